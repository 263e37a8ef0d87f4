/*
 * Forwards every mouse move over the keyword table to KeywordPanel.updateCursor, which shows a
 * hand cursor over the link column.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * 关键词表格的鼠标移动监听器
 * @see MouseMotionAdapter
 */
final class KeywordMouseMotionListener extends MouseMotionAdapter {
	private KeywordPanel owner;
	
	KeywordMouseMotionListener(KeywordPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseMoved(MouseEvent e) {
		owner.updateCursor(e);
	}
}
