/*
 * Table model for a three-column detail table in which every cell is read-only. The columns report
 * the fixed classes String, Object and Integer, which the table's sorter and default renderers go
 * by.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

final class KeywordDetailTableModel extends DefaultTableModel {

	private KeywordDetailFrame owner;
	private Class[] columnClasses = new Class[] { String.class, Object.class, Integer.class };
	private boolean[] editable = new boolean[] { false, false, false };

	KeywordDetailTableModel(KeywordDetailFrame detailFrame, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		
	}
	
	@Override
	public final Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}


	@Override
	public final boolean isCellEditable(int row, int column) {
		return editable[column];
	}
}
