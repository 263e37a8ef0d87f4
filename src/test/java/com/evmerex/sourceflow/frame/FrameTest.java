/*
 * Checks the main window's look and its navigation: each NavLabel, released with the left button,
 * must show its page and become the frame's selectedItem, and the two section headers fall back to
 * the overview page. It also builds a second frame and runs updateData on it before any query, and
 * drags the title strip to move the window. Ui.frame returns the shared instance, so the window's
 * state carries from case to case.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.toolbox.common.MyPanel_Frame;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

/** The start opens the main window, and its navigation shows each page. */
public class FrameTest {

    /**
     * Depth-first search of the frame for the first NavLabel whose tabName equals name; returns
     * null when none matches.
     */
    private static NavLabel nav(JingZhengDuiShouFenXiFrame frame, String name) {
        return Ui.find(frame, NavLabel.class, label -> label.tabName.equals(name));
    }

    @Test
    public void startOpensTheOverviewAndTheNavigationShowsEachPage() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        assertTrue(frame.isUndecorated());
        assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
        assertTrue(frame.isShowing());
        String[] names = {"商品趋势分析", "PC流量来源", "PC引流关键词", "PC成交关键词", "无线流量来源", "无线引流关键词", "无线成交关键词", "商品数据概况"};
        // Indexed alongside names: the label at names[i] must show pages[i].
        JPanel[] pages = {frame.dataModule, frame.pcSummaryPanel, frame.pcTrafficPanel, frame.pcKeywordPanel,
                frame.wxSummaryPanel, frame.wxTrafficPanel, frame.wxKeywordPanel, frame.mainPanel};
        for (int i = 0; i < names.length; i++) {
            NavLabel label = nav(frame, names[i]);
            Ui.onEdt(() -> Ui.mouse(label, MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1));
            assertTrue(names[i], pages[i].isShowing());
            // The clicked label itself is kept as the selection, so assertSame holds.
            assertSame(label, frame.selectedItem);
        }
        // Either header selects 商品数据概况 and shows mainPanel, whichever page was shown before.
        for (String header : new String[] {"PC端分析", "无线端分析"}) {
            Ui.onEdt(() -> Ui.mouse(nav(frame, header), MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1));
            assertTrue(frame.mainPanel.isShowing());
            assertSame(nav(frame, "商品数据概况"), frame.selectedItem);
        }
    }

    @Test
    public void thePagesAreReadyForTheFirstUpdate() throws Exception {
        // Built directly rather than through getInstance, so updateData runs on pages that have
        // never held data; the case passes if nothing is thrown.
        JingZhengDuiShouFenXiFrame fresh = Ui.onEdt(() -> new JingZhengDuiShouFenXiFrame());
        Ui.onEdt(fresh::updateData);
    }

    @Test
    public void titleStripMovesTheWindow() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        MyPanel_Frame strip = Ui.find(frame, MyPanel_Frame.class, p -> true);
        Point before = Ui.onEdt(() -> frame.getLocation());
        Ui.onEdt(() -> {
            // Press at (100, 10) and drag to (130, 30): a move of 30 right and 20 down, which the
            // window's location must follow exactly.
            Ui.mouse(strip, MouseEvent.MOUSE_PRESSED, 100, 10, MouseEvent.BUTTON1);
            Ui.mouse(strip, MouseEvent.MOUSE_DRAGGED, 130, 30, MouseEvent.BUTTON1);
            Ui.mouse(strip, MouseEvent.MOUSE_RELEASED, 130, 30, MouseEvent.BUTTON1);
        });
        assertEquals(new Point(before.x + 30, before.y + 20), Ui.onEdt(() -> frame.getLocation()));
    }
}
