/*
 * Binds a checkbox to one named series. On every state change the series is removed from its chart
 * dataset along with the matching table row. If the box is then checked, data is fetched again
 * from DataModule.getSeriesData and both are added back. Because removal comes first, checking
 * again does not add a second copy under the same key.
 */
package com.evmerex.sourceflow.frame;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.DefaultTableModel;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;

/**
 * Checkbox that shows or hides one series in one of three charts and its matching row in
 * DataModule.table. The series key is seriesPrefix plus the checkbox text.
 */
final class SeriesCheckBox extends JCheckBox {

    /**
     * Package-visible so that SeriesCheckBoxListener can reach the datasets and the table through
     * the checkbox.
     */
    DataModule panel;
    /**
     * 1, 2 and 3 select uvSeries, orderSeries and rateSeries. Any other value touches no
     * chart and changes only the table row.
     */
    int chartType = 1;
    /**
     * Prefixed to the checkbox text to form the key shared by the chart series and column 0 of the
     * table row. Changing the text afterwards changes the key, so an existing series would no
     * longer be found by it.
     */
    String seriesPrefix;

    public SeriesCheckBox(DataModule panel, int type, String prefix) {
        this.panel = panel;
        this.setOpaque(false);
        this.setForeground(Color.white);
        this.chartType = type;
        this.seriesPrefix = prefix;
        // setSelected calls from code fire this listener just as user clicks do.
        this.addItemListener(new SeriesCheckBoxListener(this, panel));
    }

    /**
     * getSeriesIndex returns -1 when no series has the key, and the chart is then left untouched.
     * A chartType outside 1 to 3 skips the charts entirely.
     */
    private void removeSeriesAndRow() {
        if (this.chartType == 1) {//第一个图标中的checkBox
            int index = this.panel.uvSeries.getSeriesIndex(this.seriesPrefix + this.getText());
            if (index != -1)
                this.panel.uvSeries.removeSeries(index);
        } else if (this.chartType == 2) {//第二个图标中的checkBox
            int index = this.panel.orderSeries.getSeriesIndex(this.seriesPrefix + this.getText());
            if (index != -1)
                this.panel.orderSeries.removeSeries(index);
        } else if (this.chartType == 3) {//第3个图标中的Checkbox
            int index = this.panel.rateSeries.getSeriesIndex(this.seriesPrefix + this.getText());
            if (index != -1)
                this.panel.rateSeries.removeSeries(index);
        }

        DefaultTableModel model = (DefaultTableModel) this.panel.table.getModel();

        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            // Only the first row whose column 0 equals the key is removed. The break also matters
            // because removeRow shifts later rows up while rowCount keeps the old count.
            if (model.getValueAt(i, 0).toString().equals(this.seriesPrefix + this.getText())) {
                model.removeRow(i);
                break;
            }
        }
    }

    /**
     * Does the same removal as removeSeriesAndRow, then rebuilds the row and series from freshly
     * fetched data when the box is selected. This matches what SeriesCheckBoxListener does on each
     * change.
     */
    private void toggleSeries() {

        if (this.chartType == 1) {//第一个图标中的checkBox
            int index = this.panel.uvSeries.getSeriesIndex(this.seriesPrefix + this.getText());
            if (index != -1)
                this.panel.uvSeries.removeSeries(index);
        } else if (this.chartType == 2) {//第二个图标中的checkBox
            int index = this.panel.orderSeries.getSeriesIndex(this.seriesPrefix + this.getText());
            if (index != -1)
                this.panel.orderSeries.removeSeries(index);
        } else if (this.chartType == 3) {//第3个图标中的Checkbox
            int index = this.panel.rateSeries.getSeriesIndex(this.seriesPrefix + this.getText());
            if (index != -1)
                this.panel.rateSeries.removeSeries(index);
        }

        DefaultTableModel model = (DefaultTableModel) this.panel.table.getModel();

        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            if (model.getValueAt(i, 0).toString().equals(this.seriesPrefix + this.getText())) {
                model.removeRow(i);
                break;
            }
        }
        if (this.isSelected()) {
            List data = this.panel.getSeriesData(this.seriesPrefix + this.getText());
            this.addTableRow(data);
            this.addChartSeries(data);
        }

        // Range crosshairs are cleared on both crosshair overlays of the chart.
        this.panel.crosshairOverlay.clearRangeCrosshairs();
        this.panel.rangeOverlay.clearRangeCrosshairs();
    }

    /**
     * Each element of data is a list of [Date, value]. The row is the key, the average of the
     * values, then every value in order. An empty list adds no row.
     */
    final void addTableRow(List data) {
        // For example, data [[d1, 2], [d2, 4]] gives the row [key, 3.0, 2, 4]. The average is a
        // double, while the day values keep their original objects.
        DefaultTableModel model = (DefaultTableModel) this.panel.table.getModel();

        if (!data.isEmpty()) {
            Vector row = new Vector();
            row.add(this.seriesPrefix + this.getText());
            double sum = 0;
            for (int i = 0; i < data.size(); i++) {
                // Values are parsed from their string form, so Integer, Double or numeric String
                // all work. A non-numeric value throws NumberFormatException.
                sum += Double.parseDouble(((List) data.get(i)).get(1).toString());
            }
            row.add(sum / data.size());
            for (int i = 0; i < data.size(); i++) {
                List temp = (List) data.get(i);
                row.add(temp.get(1));
            }
            model.addRow(row);
        }
    }

    final void addChartSeries(List data) {
        if (!data.isEmpty()) {
            // The series key matches the table row key, which is how the removal code finds both
            // again.
            TimeSeries series = new TimeSeries(this.seriesPrefix + this.getText());
            for (int i = 0; i < data.size(); i++) {
                List temp = (List) data.get(i);
                // Each Date is reduced to a Day in the default time zone. Two entries on the same
                // day make TimeSeries.add throw SeriesException.
                series.add(new Day((Date) temp.get(0)), Double.parseDouble(temp.get(1).toString()));
            }
            // With chartType outside 1 to 3, the series built above is discarded.
            if (this.chartType == 1) {
                this.panel.uvSeries.addSeries(series);
            } else if (this.chartType == 2) {
                this.panel.orderSeries.addSeries(series);
            } else if (this.chartType == 3) {
                this.panel.rateSeries.addSeries(series);
            }
        }
    }
}
