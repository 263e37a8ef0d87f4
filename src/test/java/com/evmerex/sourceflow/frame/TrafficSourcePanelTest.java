/*
 * Imports a stored query and opens the PC traffic source page. It checks 淘宝搜索's totals and share,
 * the visitor pie's top five, and the TrafficDetailFrame opened from that row. The detail's table
 * rows and chart points must fall on the same dates, and a release near the right end of its title
 * strip must dispose it.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.toolbox.common.MyPanel_Frame;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

/** A traffic source page's table, its two top-five pies and the daily detail window. */
public class TrafficSourcePanelTest {

    @Test
    public void sourcesTopFiveAndDailyDetail() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("来源测试宝贝", true));
        TrafficSourcePanel page = frame.pcSummaryPanel;
        Ui.onEdt(() -> frame.tabChange(page));
        int row = Ui.rowOf(page.table, "淘宝搜索");
        // 淘宝搜索 has 10 + day visitors a day, 735 of the 8,910 visitors of all six sources
        assertEquals(735, page.table.getValueAt(row, 1));
        // 735 / 8,910 = 0.08249, shown as a percentage: 8.249.
        assertEquals(8.249, (Double) page.table.getValueAt(row, 2), 0.001);
        // Page views are twice the visitors: 2 × 735.
        assertEquals(1470, page.table.getValueAt(row, 3));
        PieDataset visitors = ((PiePlot) page.visitChart.getChart().getPlot()).getDataset();
        assertEquals(5, visitors.getItemCount());
        // Six sources make five slices. 天猫搜索, with 60 + i visitors a day, leads, and 淘宝搜索, the
        // smallest, is left out.
        assertEquals("天猫搜索", visitors.getKey(0));
        assertFalse(visitors.getKeys().contains("淘宝搜索"));

        // Column 5 of the source's row opens the detail window.
        Ui.mouseOnCell(page.table, row, 5, MouseEvent.MOUSE_CLICKED);
        TrafficDetailFrame detail = Ui.awaitWindow(TrafficDetailFrame.class);
        JTable table = Ui.find(detail, JTable.class, t -> true);
        assertEquals(30, table.getRowCount());
        TimeSeriesCollection series = (TimeSeriesCollection) detail.chartPanel.getChart().getXYPlot().getDataset();
        assertEquals(30, series.getSeries("访客数").getItemCount());
        // each point stands on its own date, as the table row beside it
        assertEquals(Ui.date(0), table.getModel().getValueAt(0, 1));
        // The table's first date and the series' first Day are both 30 days back: date(0) and
        // day(30).
        assertEquals(new Day(Ui.day(30)), series.getSeries("访客数").getTimePeriod(0));

        MyPanel_Frame strip = Ui.find(detail, MyPanel_Frame.class, p -> true);
        // A release 10 pixels from the strip's right edge disposes the window, so it is no longer
        // displayable.
        Ui.onEdt(() -> Ui.mouse(strip, MouseEvent.MOUSE_RELEASED, strip.getWidth() - 10, 10, MouseEvent.BUTTON1));
        assertFalse(detail.isDisplayable());
    }
}
