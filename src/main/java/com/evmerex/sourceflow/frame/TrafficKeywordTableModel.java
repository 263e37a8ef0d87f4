/*
 * Backs the keyword table with three read-only columns: the keyword as String, the visitor count
 * as Integer and the detail link as Object.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

/**
 * 关键词信息表格的默认模型
 * @see DefaultTableModel
 */
final class TrafficKeywordTableModel extends DefaultTableModel {
	/**列的类型*/
	private Class columnClasses[] = new Class[] {
			String.class, Integer.class, Object.class
	};
	/**列是否可编辑*/
	private boolean columnEditable[] = new boolean[] {
			false, false, false
	};
	private KeywordPanel parent;

	TrafficKeywordTableModel(KeywordPanel owner, Object[][] dataVector, Object[] columnIdentifiers) {
		super(dataVector, columnIdentifiers);
	}
	/**获取列的类型*/
	@Override
	public final Class getColumnClass(int column) {
		// Reporting Integer for column 1 lets the table's auto-created row sorter compare visitor
		// counts as numbers rather than as text.
		return columnClasses[column];
	}
	/**列是否可编辑*/
	@Override
	public final boolean isCellEditable(int row, int column) {
		return columnEditable[column];
	}
}
