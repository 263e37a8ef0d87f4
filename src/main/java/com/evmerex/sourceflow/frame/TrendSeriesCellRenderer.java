/*
 * Renders the trend table. Column 0 shows the series key as text, and every other column shows a
 * number rounded to two decimals, with a percent sign when the row's key contains 转化率.
 */
package com.evmerex.sourceflow.frame;

import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

final class TrendSeriesCellRenderer extends JLabel implements TableCellRenderer {

    private DataModule panel;
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");

    TrendSeriesCellRenderer(DataModule panel) {
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                         boolean hasFocus, int row, int column) {

        Color bgColor = Utils.panelBackGroundColor.darker();
        Color selectedColor = Color.WHITE;
        this.setOpaque(isSelected);
        this.setBackground(bgColor);
        this.setForeground(selectedColor);
        this.setHorizontalAlignment(SwingConstants.CENTER);

        // A null value returns before any text is set.
        if (value == null)
            return this;
        if (column == 0) {
            this.setText(value.toString());
        } else {
            // Cells other than the key must parse as double. For example, 2.5 shows as 2.5 and 3.0
            // as 3.
            double val = Double.parseDouble(value.toString());
            //判断是否是转化率
            if (table.getValueAt(row, 0).toString().contains("转化率")) {
                this.setText(decimalFormat.format(val) + "%");
            } else {
                this.setText(decimalFormat.format(val));
            }
        }
        return this;
    }
}
