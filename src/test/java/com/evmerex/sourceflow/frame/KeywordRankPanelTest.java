/*
 * Imports a stored query and opens the PC order keyword page, then checks 雪纺's 30-day total, the
 * top-ten bars and the KeywordDetailFrame opened from its row. It ends by clearing cells in both
 * tables and reading the renderers' output. A reused renderer must draw an empty string for a null
 * value rather than the text of the cell drawn before.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

/** An order keyword page's table, its top-ten bars and KeywordDetailFrame. */
public class KeywordRankPanelTest {

    @Test
    public void orderKeywordsTopTenAndDailyDetail() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("成交关键词测试宝贝", true));
        KeywordRankPanel page = frame.pcKeywordPanel;
        Ui.onEdt(() -> frame.tabChange(page));
        int row = Ui.rowOf(page.table, "雪纺");
        // 雪纺 has 2 paid sub-orders a day
        assertEquals(60, page.table.getValueAt(row, 1));
        CategoryDataset bars = page.chartPanel.getChart().getCategoryPlot().getDataset();
        assertEquals(10, bars.getColumnCount());
        // The largest bar is 中长款, at 11 sub-orders a day: 11 × 30 = 330.
        assertEquals(330, bars.getValue(0, 0).intValue());

        Ui.mouseOnCell(page.table, row, 2, MouseEvent.MOUSE_CLICKED);
        KeywordDetailFrame detail = Ui.awaitWindow(KeywordDetailFrame.class);
        JTable table = Ui.find(detail, JTable.class, t -> true);
        assertEquals(30, table.getRowCount());
        // Day 0 holds 雪纺's daily value of 2.
        assertEquals(2, table.getValueAt(0, 2));
        TimeSeries series = ((TimeSeriesCollection) detail.chartPanel.getChart().getXYPlot().getDataset()).getSeries(0);
        assertEquals("支付子订单数", series.getKey());
        assertEquals(30, series.getItemCount());

        // an empty cell shows nothing of the cell drawn before it
        assertEquals("雪纺", Ui.drawn(table, 0, 0).getText());
        // Row 0 is drawn first, so row 1 follows a cell that had text.
        Ui.onEdt(() -> table.setValueAt(null, 1, 0));
        assertEquals("", Ui.drawn(table, 1, 0).getText());
        assertEquals(page.table.getValueAt(0, 0), Ui.drawn(page.table, 0, 0).getText());
        // The same check on the page's own table, whose row 0 keeps its keyword text.
        Ui.onEdt(() -> page.table.setValueAt(null, 1, 0));
        assertEquals("", Ui.drawn(page.table, 1, 0).getText());
        Ui.onEdt(detail::dispose);
    }
}
