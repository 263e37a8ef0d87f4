/*
 * Passes each resize of the component it listens to, along with the frame it was built with, to
 * KeywordDetailFrame.handleResize.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

//关键词详情窗口大小变化监听
final class KeywordDetailResizeListener extends ComponentAdapter {

	private KeywordDetailFrame owner;
	
	KeywordDetailResizeListener(KeywordDetailFrame detailFrame) {
		owner = detailFrame;
	}
	
	@Override
	public final void componentResized(ComponentEvent componentEvent) {
		KeywordDetailFrame.handleResize(owner, componentEvent);
	}
}
