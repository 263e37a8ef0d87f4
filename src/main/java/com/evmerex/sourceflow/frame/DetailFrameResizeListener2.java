package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DetailFrameResizeListener2 extends ComponentAdapter {
	DetailFrameResizeListener2(TrafficDetailFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void componentResized(ComponentEvent arg0) {
		// Only forwards the resize so the owning frame can lay out its chart again.
		owner.updateChartBounds();
	}

	private TrafficDetailFrame owner;
}
