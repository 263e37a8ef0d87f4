/*
 * Backs the daily-detail table with a DefaultTableModel whose three columns report fixed classes
 * and are all read-only. Each answer is a lookup into the arrays below by model column index.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

/**
 * 每日详细数据表格的默认模型
 * @see DefaultTableModel
 */
final class TrafficKeywordDetailTableModel extends DefaultTableModel {
	/**列的类型*/
	private Class columnClasses[] = new Class[] {
			String.class, Object.class, Integer.class
	};
	/**列是否可编辑*/
	private boolean columnEditable[] = new boolean[] {
			false, false, false
	};
	private TrafficKeywordDetailFrame parent;

	TrafficKeywordDetailTableModel(TrafficKeywordDetailFrame owner, Object[][] dataVector, Object[] columnIdentifiers) {
		super(dataVector, columnIdentifiers);
	}
	/**获取列的类型*/
	@Override
	public final Class getColumnClass(int column) {
		return columnClasses[column];
	}
	/**列是否可编辑*/
	@Override
	public final boolean isCellEditable(int row, int column) {
		// Returning false for every column keeps a double-click from starting a cell editor.
		return columnEditable[column];
	}
}
