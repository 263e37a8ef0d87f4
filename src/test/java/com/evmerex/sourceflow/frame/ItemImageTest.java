/*
 * Imports a stored query whose item has a 300×300 image, hovers the image cell to show imageDialog
 * and exits the table to hide it. It then reads the cell renderer's output before and after
 * loading a bare item. A renderer reused from the earlier drawing must not keep the former icon or
 * title.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evmerex.bean.ItemBaseInfoBean;

import java.awt.event.MouseEvent;

import org.junit.Test;

/** Hovering the item's main image shows the full image; leaving the table hides it. */
public class ItemImageTest {

    @Test
    public void hoverShowsTheFullImageAndLeavingHidesIt() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("主图测试宝贝", true));
        CompetitorTrendPanel panel = frame.mainPanel;
        Ui.onEdt(() -> frame.tabChange(panel));
        // A MOUSE_MOVED event 2 pixels inside row 0, column 1, sent with no button.
        Ui.mouseOnCell(panel.itemTable, 0, 1, MouseEvent.MOUSE_MOVED);
        assertTrue(panel.imageDialog.isVisible());
        // assertSame: the dialog shows the item's own ImageIcon instance.
        assertSame(((ItemBaseInfoBean) panel.itemTable.getValueAt(0, 0)).getImage(), panel.imageLabel.getIcon());
        Ui.onEdt(() -> Ui.mouse(panel.itemTable, MouseEvent.MOUSE_EXITED, 0, 0, MouseEvent.NOBUTTON));
        assertFalse(panel.imageDialog.isVisible());

        // the next item, without image or title, shows none of this one's
        assertNotNull(Ui.drawn(panel.itemTable, 0, 1).getIcon());
        assertEquals("主图测试宝贝", Ui.drawn(panel.itemTable, 0, 2).getText());
        // An item set up with initData only, with no image or title assigned.
        ItemBaseInfoBean bare = new ItemBaseInfoBean();
        bare.initData();
        Ui.onEdt(() -> panel.loadItemBaseInfo(bare));
        assertNull(Ui.drawn(panel.itemTable, 0, 1).getIcon());
        assertEquals("", Ui.drawn(panel.itemTable, 0, 2).getText());
    }
}
