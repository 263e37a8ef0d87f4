/*
 * Paints cells of the keyword detail table with one reused centred label: white text on the panel
 * colour, darker when selected. Columns 3 and 5 are read as numbers and shown as percentages with
 * at most two decimals, and the other columns show their value's text.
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

final class KeywordDetailCellRenderer extends JLabel implements TableCellRenderer {
	private KeywordDetailFrame owner;
	
	    KeywordDetailCellRenderer(KeywordDetailFrame detailFrame) {
		
	}

	/**
	 * The pattern "0.##" drops trailing zeros, so 7.5 prints as "7.5" and 7.0 prints as "7".
	 */
	private DecimalFormat format = new DecimalFormat("0.##");
	    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Color foreGround = Color.WHITE;
        Color backGround;
        if (isSelected) {
            backGround = Utils.panelBackGroundColor.darker();
        } else {
            backGround = Utils.panelBackGroundColor;
        }
        setOpaque(true);
        setBackground(backGround);
        setForeground(foreGround);
        setHorizontalAlignment(SwingConstants.CENTER);

        // A null cell keeps the colours just set and clears the text this reused label last
        // showed.
        if (value == null) {
            setText("");
            return this;
        }
        double v;
        switch (column) {
            case 0:
            case 1:
            case 2:
            case 4:
                setText(value.toString());
                break;
            case 3:
            case 5:
                // The number is parsed from the value's text, so a non-numeric value here throws
                // NumberFormatException. It is printed as it stands, not scaled: 0.25 shows as
                // "0.25%".
                v = Double.parseDouble(value.toString());
                setText(format.format(v) + "%");
                break;
        }
        return this;
    }
}
