package com.evmerex.sourceflow.frame;

import javax.swing.table.DefaultTableModel;

//搜索关键词列表
final class KeywordTableModel extends DefaultTableModel {

    private KeywordRankPanel owner;
    /**
     * Column 1 is declared Integer so the row sorter orders counts numerically.
     */
    private Class[] columnClasses = new Class[]{String.class, Integer.class, Object.class};
    private boolean[] editable = new boolean[]{false, false, false};

    KeywordTableModel(KeywordRankPanel k, Object[][] obj, Object[] vec) {
        super(obj, vec);
    } 
    @Override
    public final Class getColumnClass(int u) {
        return columnClasses[u];
    }

    @Override
    public final boolean isCellEditable(int fx, int fy) {
        // Nothing is editable; indexes beyond column 2 throw.
        return editable[fy];
    }
}
