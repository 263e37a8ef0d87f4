/*
 * Renders a table as centred white labels, with the darkened background painted only when the row
 * is selected. Columns 3, 6 and 9 show numbers that are already percents, and every other column
 * shows plain text.
 */
package com.evmerex.sourceflow.frame;

import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

final class ValueCellRenderer extends JLabel implements TableCellRenderer {

    private CompetitorTrendPanel panel;
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private SimpleDateFormat dateFormat;

    ValueCellRenderer(CompetitorTrendPanel panel) {
        new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        Color bgColor = Utils.panelBackGroundColor.darker();
        Color selectedColor = Color.WHITE;
        this.setOpaque(isSelected);
        this.setBackground(bgColor);
        this.setForeground(selectedColor);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setText(value.toString());

        if (column == 3 || column == 6 || column == 9) {
            // These values are not scaled, so 45.678 shows as 45.68% and 12 as 12%.
            double i = Double.parseDouble(value.toString());
            this.setText(decimalFormat.format(i) + "%");
        } else {
            this.setText(value.toString());
        }

        return this;
    }
}
