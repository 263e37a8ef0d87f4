/*
 * Read-only table model for the trend summary, in which column 0 holds each analysis item's name
 * as String and every other column reports Double.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

//趋势分析表格：第0列为分析项名称，其余各列为数值
final class TrendSeriesTableModel extends DefaultTableModel {

	TrendSeriesTableModel(DataModule owner, Object[][] data, Object[] names) {
		super(data, names);
	}

	@Override
	public final Class getColumnClass(int col) {
		return col == 0 ? String.class : Double.class;
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}
}
