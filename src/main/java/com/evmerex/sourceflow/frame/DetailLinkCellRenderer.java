/*
 * Draws each cell of the keyword table as a centred white label on the panel colour, darker when
 * its row is selected. Columns 0 and 1 show their value, and column 2 shows fixed yellow link text
 * that KeywordPanel treats as the clickable detail link.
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
 * 关键词表格的展示每日详细数据超链接渲染器
 * @see JLabel
 * @see TableCellRenderer
 */
final class DetailLinkCellRenderer extends JLabel implements TableCellRenderer {
	private DecimalFormat decimalFormat = new DecimalFormat("0.##");
	private KeywordPanel panel;

	DetailLinkCellRenderer(KeywordPanel panel) {
	}
	
	/**
	 * 居中显示单元格内容，第2列显示为查看每日详情的链接文字
	 */
	@Override
	public final Component getTableCellRendererComponent(
			JTable table, Object value, 
			boolean isSelected, 
			boolean isFocused, 
			int row, 
			int col)
	{
		// One label instance is reused for every cell of its column, so colours, opacity and
		// alignment are reset on each call.
		Color fore = Color.WHITE;
		Color back = isSelected ? Utils.panelBackGroundColor.darker()
			: Utils.panelBackGroundColor;
		setOpaque(true);
		setBackground(back);
		setForeground(fore);
		setHorizontalAlignment(SwingConstants.CENTER);
		// A null value returns early with the text cleared, so none of the previous cell shows.
		if (value == null) {
			setText("");
			return this;
		}
		if (col == 0 || col == 1) {
			setText(value.toString());
		} else if (col == 2) {
			setText("查看每日详情");
			setOpaque(true);
			setSize(137, 40);
			setForeground(new Color(252, 218, 42));
		}
		return this;
	}
}
