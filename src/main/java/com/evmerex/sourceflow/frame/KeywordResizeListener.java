/*
 * Calls KeywordPanel.resizeChart whenever the chart holder panel is resized, so the chart panel is
 * re-bounded to its new size.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * 关键词图表区域的缩放监听器
 * @see ComponentAdapter
 */
final class KeywordResizeListener extends ComponentAdapter {
	private KeywordPanel owner;
	
	KeywordResizeListener(KeywordPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void componentResized(ComponentEvent e) {
		owner.resizeChart();
	}
}
