/*
 * Supplies a fixed class per column so the table can pick renderers and sorting by type, and makes
 * every cell read-only.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

//宝贝信息表格：第0列为宝贝Bean，第1列为主图
final class ItemTableModel extends DefaultTableModel {
	private Class[] columnClasses = new Class[] { Object.class, Object.class, String.class, String.class,
			Long.class, String.class, Long.class, Integer.class, Integer.class, Double.class, Integer.class,
			Double.class, Double.class, Double.class, Double.class, String.class, Double.class, Double.class,
			Double.class, String.class, String.class };

	/**
	 * owner is not kept.
	 */
	ItemTableModel(CompetitorTrendPanel owner, Object[][] data, Object[] names) {
		super(data, names);
	}

	@Override
	public final Class getColumnClass(int col) {
		// Indexed directly: a model with more than the 21 listed columns throws
		// ArrayIndexOutOfBoundsException.
		return columnClasses[col];
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}
}
