/*
 * Model for the keyword ranking table, in which every cell is read-only. Column 1 is declared
 * Integer, so the row sorter compares counts as numbers rather than as text.
 */
package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

//搜索关键词列表
final class KeywordTableModel extends DefaultTableModel {

    private KeywordRankPanel owner;
    private Class[] columnClasses = new Class[]{String.class, Integer.class, Object.class};
    private boolean[] editable = new boolean[]{false, false, false};

    KeywordTableModel(KeywordRankPanel owner, Object[][] data, Object[] names) {
        super(data, names);
    } 
    @Override
    public final Class getColumnClass(int column) {
        return columnClasses[column];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editable[column];
    }
}
