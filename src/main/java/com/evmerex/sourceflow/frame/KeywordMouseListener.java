/*
 * Forwards every click on the keyword table to KeywordPanel.showDetail, which decides whether the
 * click landed on a detail link.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 关键词表格的鼠标监听器
 * @see MouseAdapter
 */
final class KeywordMouseListener extends MouseAdapter
{
	private KeywordPanel owner;
	
	KeywordMouseListener(KeywordPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		owner.showDetail(e);
	}
}
