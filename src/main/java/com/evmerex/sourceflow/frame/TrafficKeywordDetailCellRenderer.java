/*
 * Draws cells of the daily-detail table as centred white labels on the panel colour, darker when
 * selected. Columns 0, 1, 2 and 4 are printed as text, and columns 3 and 5 as percentages.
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

/**
 * 每日详细数据表格的百分比渲染器
 * @see JLabel
 * @see TableCellRenderer
 */
final class TrafficKeywordDetailCellRenderer extends JLabel implements TableCellRenderer {
	private DecimalFormat decimalFormat = new DecimalFormat("0.##");
	private TrafficKeywordDetailFrame owner;

	TrafficKeywordDetailCellRenderer(TrafficKeywordDetailFrame owner) {
	}
	 
	/**
	 * 居中显示单元格内容，第3、5列按百分比格式显示
	 */
	@Override
	public final Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean isFocused, int row, 
			int col) 
	{
		Color fore = Color.WHITE;
		Color back = isSelected ? Utils.panelBackGroundColor.darker()
			: Utils.panelBackGroundColor;
		setOpaque(true);
		setBackground(back);
		setForeground(fore);
		setHorizontalAlignment(SwingConstants.CENTER);
		if (value == null) {
			return this;
		}
		if (col == 0 || col == 1 
			|| col == 2 || col == 4) 
		{
			setText(value.toString());
		} else if (col == 3 || col == 5) {
			// The value is taken to be a percentage already and is only formatted, not scaled:
			// 12.5 shows as "12.5%" and 7.0 as "7%". Text that is not a number makes parseDouble
			// throw.
			double d = Double.parseDouble(value.toString());
			setText(decimalFormat.format(d) + "%");
		}
		return this;
	}
}
