/*
 * Read-only table model built with a TrafficDetailFrame owner, declaring six columns typed String,
 * Object, Integer, Double, Integer, Double, none of them editable.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

final class DailyDetailTableModel extends DefaultTableModel {
	private Class[] columnClasses;
	private boolean[] cellEditable;

	DailyDetailTableModel(TrafficDetailFrame owner, Object[][] data,
			Object[] names) {
		super(data, names);
		columnClasses = new Class[] { String.class, Object.class,
				Integer.class, Double.class, Integer.class, Double.class };
		cellEditable = new boolean[] { false, false, false, false, false, false };
	}

	@Override
	public final Class getColumnClass(int col) {
		// Indexes the array directly, so a column index of 6 or more throws
		// ArrayIndexOutOfBoundsException.
		return columnClasses[col];
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return cellEditable[col];
	}
}
