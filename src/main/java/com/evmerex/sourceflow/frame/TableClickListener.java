/*
 * Passes every mouse click on the table to openDetail, which acts only on clicks in the detail
 * column.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableClickListener extends MouseAdapter {

	private KeywordRankPanel owner;
	
	TableClickListener(KeywordRankPanel krp) {
		owner = krp;
	}

	@Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        owner.openDetail(mouseEvent);
    }
}
