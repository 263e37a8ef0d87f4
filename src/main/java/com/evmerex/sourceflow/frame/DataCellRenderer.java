/*
 * Turns raw values of the item table into centred white labels. Opacity follows isSelected, so the
 * darkened background is painted only on selected rows and other rows show whatever lies behind
 * the label.
 */
package com.evmerex.sourceflow.frame;

import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the item table: column 1 is an image, 4 a timestamp, 6 a duration, and 9 and 13
 * fractions shown as percents.
 */
final class DataCellRenderer extends JLabel implements TableCellRenderer {

    private CompetitorTrendPanel panel;
    /**
     * The pattern 0.## rounds to at most two decimals and drops trailing zeros, so 50.0 prints as
     * 50 and 12.5 as 12.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    DataCellRenderer(CompetitorTrendPanel panel) {
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        Color bgColor = Utils.panelBackGroundColor.darker();
        Color selectedColor = Color.WHITE;
        this.setOpaque(isSelected);
        this.setBackground(bgColor);
        this.setForeground(selectedColor);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        // The label is shared by the rows, so the last cell's image and text are cleared first.
        this.setIcon(null);
        this.setText("");

        if (column == 1) {
            if (value != null)
                this.setIcon((ImageIcon) value);
        } else if (column == 4) {
            // The value must be epoch milliseconds in string or numeric form. It is formatted in
            // the JVM's default time zone, so the same value can show different clock times on
            // different machines.
            String dt = this.dateFormat.format(new Date(Long.parseLong(value.toString())));
            this.setText(dt);
        } else if (column == 6) {
            String ret = "";
            // Integer.parseInt limits the value to 2147483647 ms, about 24 days 20 hours. Seconds
            // are dropped: 90061000 gives ss 90061, mm 1501, hh 25, dd 1, hour 1 and minute 1,
            // which shows as 1天1时1分.
            int i = Integer.parseInt(value.toString());
            int ss = i / 1000;
            int mm = ss / 60;
            int hh = mm / 60;
            int dd = hh / 24;
            int hour = hh % 24;
            int minute = mm % 60;
            ret = ret + dd + "天" + hour + "时" + minute + "分";
            this.setText(ret);
        } else if (column == 9) {
            // A stored fraction is scaled to a percent before rounding, so 0.125 becomes 12.5 and
            // shows as 12.5%.
            double val = Double.parseDouble(value.toString());
            val *= 100;
            this.setText(decimalFormat.format(val) + "%");
        } else if (column == 13) {
            // Uses the same scaling as column 9, so 0.5 shows as 50%.
            double val = Double.parseDouble(value.toString());
            val *= 100;
            this.setText(decimalFormat.format(val) + "%");
        } else {
            // A null value leaves the cell empty.
            if (value != null) {
                this.setText(value.toString());
            }
        }

        return this;
    }
}
