/*
 * Renders table cells with one shared, centred JLabel: white text on the panel background, darker
 * when the row is selected, with columns 3 and 5 shown as percentages.
 */
package com.evmerex.sourceflow.frame;

import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class TrafficDetailCellRenderer extends JLabel implements TableCellRenderer {
	TrafficDetailCellRenderer(TrafficDetailFrame owner) {
		percentFormat = new DecimalFormat("0.##");
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean selected, boolean focus, int row, int column) {
		Color textColor = Color.WHITE;
		Color backColor = selected ? Utils.panelBackGroundColor.darker()
				: Utils.panelBackGroundColor;
		// Colours and alignment are set again on every call because the same label is reused for
		// each cell.
		setOpaque(true);
		setBackground(backColor);
		setForeground(textColor);
		setHorizontalAlignment(JLabel.CENTER);
		if (value == null) {
			return this;
		}
		if (column == 0 || column == 1 || column == 2 || column == 4) {
			setText(value.toString());
		} else if (column == 3 || column == 5) {
			// The value is parsed from its string form; for example 12.3456 shows as "12.35%" and
			// 5.0 as "5%". Columns past 5 get no new text.
			double temp = Double.parseDouble(value.toString());
			setText(percentFormat.format(temp) + "%");
		}
		return this;
	}

	private DecimalFormat percentFormat;
	private TrafficDetailFrame owner;
}
