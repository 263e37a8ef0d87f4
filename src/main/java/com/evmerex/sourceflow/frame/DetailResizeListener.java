package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * 每日详细数据窗口能够调整大小的窗口缩放监听器
 * @see ComponentAdapter
 */
final class DetailResizeListener extends ComponentAdapter {
	private KeywordDetailFrame2 owner;
	
	DetailResizeListener(KeywordDetailFrame2 owner) {
		this.owner = owner;
	}
	
	@Override
	public final void componentResized(ComponentEvent e) {
		// Forwards the owning dialog with the event so that sizing is handled in one static place.
		KeywordDetailFrame2.chartContainerResized(owner, e);
	}
}
