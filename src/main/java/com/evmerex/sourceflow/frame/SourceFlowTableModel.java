/*
 * Read-only model for TrafficSourcePanel's source table; refreshData fills its rows in column
 * order: page name, uv, uv rate, pv, pv rate, and an empty detail-link cell.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

final class SourceFlowTableModel extends DefaultTableModel {
	private Class[] columnClasses;
	private boolean[] cellEditable;

	SourceFlowTableModel(TrafficSourcePanel owner, Object[][] data,
			Object[] names) {
		super(data, names);
		// The Integer and Double classes let the table's row sorter compare these columns as
		// numbers instead of text.
		columnClasses = (new Class[] { String.class, Integer.class,
				Double.class, Integer.class, Double.class, Object.class });
		cellEditable = (new boolean[] { false, false, false, false, false,
				false });
	}

	/**
	 * Returns a class of columnth column
	 */
	@Override
	public final Class getColumnClass(int col) {
		return columnClasses[col];
	}

	/**
	 * Returns whether row,col cell is editable or not.
	 */
	@Override
	public final boolean isCellEditable(int row, int col) {
		return cellEditable[col];
	}
}
