/*
 * Drives the trend page through the Ui helpers. A stored query is imported, the page is shown, and
 * series check boxes are toggled on the event thread; after each step the chart series, the
 * summary table and the crosshair tooltip are checked against 30 days of PC and wireless visitor
 * data.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.entity.PlotEntity;
import org.junit.Test;

/** The trend page's tiles, series boxes, table rows and crosshair tooltip. */
public class DataModuleTest {

    @Test
    public void tilesSeriesBoxesAndTooltipFollowTheImportedQuery() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("趋势测试宝贝", true));
        DataModule page = frame.dataModule;
        Ui.onEdt(() -> frame.tabChange(page));
        // 总访客数 of the 30 days: PC 10..39 and wireless 20..78 step 2
        assertNotNull(Ui.find(page, JLabel.class, l -> l.getText().equals("2205")));

        // A box's full name is its series prefix plus its text, which is how 总访客数 is found.
        SeriesCheckBox box = Ui.find(page, SeriesCheckBox.class, b -> (b.seriesPrefix + b.getText()).equals("总访客数"));
        Ui.onEdt(() -> box.setSelected(true));
        // Ticking one box adds one 30-point series and one summary-table row.
        assertEquals(1, page.uvSeries.getSeriesCount());
        assertEquals(30, page.uvSeries.getSeries(0).getItemCount());
        assertEquals("总访客数", page.table.getValueAt(0, 0));
        // The 32 columns are the item name, the average, and one for each of the 30 days.
        assertEquals(32, page.table.getModel().getColumnCount());
        // 分析项, 平均, then the first day's 30 visitors under the first day's column
        assertEquals(73.5, (Double) page.table.getValueAt(0, 1), 1e-9);
        assertEquals(Ui.date(0), page.table.getColumnName(2));
        assertEquals(30, page.table.getValueAt(0, 2));
        // The last day's total is 39 + 78 = 117, in column 31.
        assertEquals(117, page.table.getValueAt(0, 31));

        SeriesCheckBox rate = Ui.find(page, SeriesCheckBox.class, b -> (b.seriesPrefix + b.getText()).equals("总转化率"));
        Ui.onEdt(() -> rate.setSelected(true));
        // prepareRenderer runs the cell renderer on row 1, the rate row; its label contains 转化率,
        // so a percent sign is added.
        String shown = Ui.onEdt(() -> ((JLabel) page.table.prepareRenderer(page.table.getCellRenderer(1, 2), 1, 2)).getText());
        assertTrue(shown, shown.endsWith("%"));
        Ui.onEdt(() -> rate.setSelected(false));

        Ui.onEdt(() -> {
            // The chart needs a size and one paint before getScreenDataArea returns a real area.
            page.chartPanel.setSize(800, 400);
            page.chartPanel.paint(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB).createGraphics());
            Rectangle2D area = page.chartPanel.getScreenDataArea();
            MouseEvent move = new MouseEvent(page.chartPanel, MouseEvent.MOUSE_MOVED, 0, 0,
                    (int) area.getCenterX(), (int) area.getCenterY(), 0, false);
            // A move to the centre of the data area over the plot entity calls the tooltip logic
            // directly.
            page.chartMouseMoved(new ChartMouseEvent(page.chartPanel.getChart(), move, new PlotEntity(area, page.chartPanel.getChart().getPlot())));
        });
        // The tooltip is found as the panel inside the chart panel with more than one child; its
        // second label names the series.
        JPanel tooltip = Ui.find(page.chartPanel, JPanel.class, p -> p.getComponentCount() > 1);
        assertNotNull(tooltip);
        assertTrue(((JLabel) tooltip.getComponent(1)).getText().startsWith("总访客数："));

        Ui.onEdt(() -> box.setSelected(false));
        // Unticking the last box clears both the chart series and the table rows.
        assertEquals(0, page.uvSeries.getSeriesCount());
        assertEquals(0, page.table.getRowCount());
    }
}
