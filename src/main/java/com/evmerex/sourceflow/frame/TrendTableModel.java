/*
 * Read-only table model for the competitor trend table, with ten fixed column classes: the date as
 * String, counts as Integer, and each conversion rate as Double.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

//趋势表格：日期，然后PC、无线、所有终端的访客数、订单、转化率
final class TrendTableModel extends DefaultTableModel {
	/**
	 * The array is indexed by column number, so a column index of 10 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Class[] columnClasses = new Class[] { String.class, Integer.class, Integer.class, Double.class,
			Integer.class, Integer.class, Double.class, Integer.class, Integer.class, Double.class };

	TrendTableModel(CompetitorTrendPanel owner, Object[][] data, Object[] names) {
		super(data, names);
	}

	@Override
	public final Class getColumnClass(int col) {
		return columnClasses[col];
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}
}
