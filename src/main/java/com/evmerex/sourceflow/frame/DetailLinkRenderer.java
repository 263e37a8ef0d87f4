/*
 * Renders the traffic-source table as centred white text on the panel background, darkened for the
 * selected row. Columns 0, 1 and 3 show their value as text, 2 and 4 show a number with a percent
 * sign, and 5 shows a fixed yellow caption whatever its value.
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

final class DetailLinkRenderer extends JLabel implements TableCellRenderer {

    private TrafficSourcePanel panel;
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");

    DetailLinkRenderer(TrafficSourcePanel panel) {
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                         boolean hasFocus, int row, int column) {

        Color bgColor;
        Color selectedColor = Color.WHITE;

        if (isSelected) {
            bgColor = Utils.panelBackGroundColor.darker();
        } else {
            bgColor = Utils.panelBackGroundColor;
        }

        this.setOpaque(true);
        this.setBackground(bgColor);
        this.setForeground(selectedColor);
        this.setHorizontalAlignment(SwingConstants.CENTER);

        // A null cell keeps the colours just set and clears the text, since the label is reused
        // for every cell.
        if (value == null) {
            this.setText("");
            return this;
        }
        if (column == 0 || column == 1 || column == 3) {
            this.setText(value.toString());
        } else if (column == 2 || column == 4) {
            // Values here are already percents and are not scaled. For example, 12.5 shows as
            // 12.5% and 30.0 as 30%.
            double val = Double.parseDouble(value.toString());
            this.setText(decimalFormat.format(val) + "%");
        } else if (column == 5) {
            // The cell value is ignored here, so any non-null value gives the same caption. The
            // yellow set below replaces the white foreground set above for this cell only.
            this.setText("查看每日详情");
            this.setOpaque(true);
            this.setSize(137, 40);
            this.setForeground(new Color(252, 218, 42));
        }

        return this;
    }
}
