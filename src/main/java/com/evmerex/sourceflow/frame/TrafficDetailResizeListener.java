/*
 * Calls TrafficDetailFrame.updateChartBounds on every resize of the component it is attached to,
 * so the frame's charts follow that size.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class TrafficDetailResizeListener extends ComponentAdapter {
	TrafficDetailResizeListener(TrafficDetailFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void componentResized(ComponentEvent arg0) {
		owner.updateChartBounds();
	}

	private TrafficDetailFrame owner;
}
