/*
 * Imports a stored query and opens the PC traffic keyword page. 连衣裙's 30-day visitor sum, the
 * top-ten bar chart over the 11 stored keywords and the daily detail window opened from the table
 * are all checked against numbers derived from Ui.storeQuery.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

/** A traffic keyword page's table, its top-ten bars and the keyword's daily detail. */
public class KeywordPanelTest {

    @Test
    public void keywordsTopTenAndDailyDetail() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("引流关键词测试宝贝", true));
        KeywordPanel page = frame.pcTrafficPanel;
        Ui.onEdt(() -> frame.tabChange(page));
        int row = Ui.rowOf(page.keywordTable, "连衣裙");
        // 连衣裙 has 1 + day visitors a day
        assertEquals(465, page.keywordTable.getValueAt(row, 1));
        CategoryDataset bars = page.chartPanel.getChart().getCategoryPlot().getDataset();
        // 11 keywords give ten bars. The first is 中长款, the last keyword, whose 11 + i visitors a
        // day are the most.
        assertEquals(10, bars.getColumnCount());
        assertEquals("中长款", bars.getColumnKey(0));

        // Clicking column 2 of the keyword's row opens its TrafficKeywordDetailFrame.
        Ui.mouseOnCell(page.keywordTable, row, 2, MouseEvent.MOUSE_CLICKED);
        TrafficKeywordDetailFrame detail = Ui.awaitWindow(TrafficKeywordDetailFrame.class);
        JTable table = Ui.find(detail, JTable.class, t -> true);
        assertEquals(30, table.getRowCount());
        assertEquals("访客数", table.getColumnName(2));
        // The oldest day, i = 0, gives 1 visitor.
        assertEquals(1, table.getModel().getValueAt(0, 2));
        TimeSeries series = ((TimeSeriesCollection) detail.chartPanel.getChart().getXYPlot().getDataset()).getSeries(0);
        assertEquals("访客数", series.getKey());
        assertEquals(30, series.getItemCount());
        // Disposed so a later awaitWindow does not find this window still showing.
        Ui.onEdt(detail::dispose);
    }
}
