/*
 * Passes each resize of the component it listens to on to the static
 * TrafficKeywordDetailFrame.chartContainerResized, together with the frame given at construction.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * 每日详细数据窗口能够调整大小的窗口缩放监听器
 * @see ComponentAdapter
 */
final class TrafficKeywordDetailResizeListener extends ComponentAdapter {
	private TrafficKeywordDetailFrame owner;
	
	TrafficKeywordDetailResizeListener(TrafficKeywordDetailFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void componentResized(ComponentEvent e) {
		TrafficKeywordDetailFrame.chartContainerResized(owner, e);
	}
}
