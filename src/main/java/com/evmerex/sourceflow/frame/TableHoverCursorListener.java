/*
 * Forwards each mouse move over the component it is attached to into
 * TrafficSourcePanel.updateCursor, which picks the hover cursor.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TableHoverCursorListener extends MouseMotionAdapter {
	TableHoverCursorListener(TrafficSourcePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseMoved(MouseEvent arg0) {
		owner.updateCursor(arg0);
	}

	private TrafficSourcePanel owner;
}
