/*
 * Handles every item state change of a SeriesCheckBox, selected and deselected alike. It removes
 * the box's series from the dataset picked by chartType and the first table row with the same key.
 * When the box is checked, it rebuilds both from getSeriesData. Everything is reached through the
 * checkbox's package fields, so the checkbox's panel decides which DataModule changes.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.table.DefaultTableModel;

final class SeriesCheckBoxListener implements ItemListener {

    private DataModule panel;
    private SeriesCheckBox checkBox;

    SeriesCheckBoxListener(SeriesCheckBox checkBox, DataModule panel) {
        this.checkBox = checkBox;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // The key is read at event time from seriesPrefix plus the current text. Removing by key
        // before any re-add keeps at most one series per key.
        if (this.checkBox.chartType == 1) {//第一个图标中的checkBox
            int index = this.checkBox.panel.uvSeries.getSeriesIndex(this.checkBox.seriesPrefix + this.checkBox.getText());
            if (index != -1)
                this.checkBox.panel.uvSeries.removeSeries(index);
        } else if (this.checkBox.chartType == 2) {//第二个图标中的checkBox
            int index = this.checkBox.panel.orderSeries.getSeriesIndex(this.checkBox.seriesPrefix + this.checkBox.getText());
            if (index != -1)
                this.checkBox.panel.orderSeries.removeSeries(index);
        } else if (this.checkBox.chartType == 3) {//第3个图标中的Checkbox
            int index = this.checkBox.panel.rateSeries.getSeriesIndex(this.checkBox.seriesPrefix + this.checkBox.getText());
            if (index != -1)
                this.checkBox.panel.rateSeries.removeSeries(index);
        }

        DefaultTableModel model = (DefaultTableModel) this.checkBox.panel.table.getModel();

        int rowCount = model.getRowCount();

        // The loop must stop after one removal because removeRow shifts rows up while rowCount
        // still holds the old count.
        for (int i = 0; i < rowCount; i++) {
            if (model.getValueAt(i, 0).toString().equals(this.checkBox.seriesPrefix + this.checkBox.getText())) {
                model.removeRow(i);
                break;
            }
        }
        // Data is fetched again on every check, so the chart reflects the current state of
        // getSeriesData.
        if (this.checkBox.isSelected()) {
            List data = this.checkBox.panel.getSeriesData(this.checkBox.seriesPrefix + this.checkBox.getText());
            this.checkBox.addTableRow(data);
            this.checkBox.addChartSeries(data);
        }

        // Both overlays are cleared on every change, whether the box was checked or unchecked.
        this.checkBox.panel.crosshairOverlay.clearRangeCrosshairs();
        this.checkBox.panel.rangeOverlay.clearRangeCrosshairs();
    }
}
