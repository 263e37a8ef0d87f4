/*
 * Applies the dark theme to a table's text, grid, selection text and header colours; the body
 * background is not set here.
 */
package com.toolbox.common;

import java.awt.Color;

import javax.swing.JTable;

/**
 * A JTable in the tool box's dark theme.
 */
public class MyTable extends JTable {

    public MyTable() {
        setForeground(Color.WHITE);
        setGridColor(new Color(105, 117, 128));
        setSelectionForeground(Color.WHITE);
        getTableHeader().setBackground(Utils.panelBackGroundColor.brighter());
        getTableHeader().setForeground(Color.WHITE);
    }
}
