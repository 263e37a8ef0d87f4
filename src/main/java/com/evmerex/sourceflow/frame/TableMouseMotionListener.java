/*
 * Passes each mouse move over the table to updateCursor, which shows a hand cursor over the detail
 * column.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TableMouseMotionListener extends MouseMotionAdapter {

	private KeywordRankPanel owner;
	
	TableMouseMotionListener(KeywordRankPanel krp) {
		owner = krp;
	}
	@Override
	public final void mouseMoved(MouseEvent e) {
		owner.updateCursor(e);
	}
}
