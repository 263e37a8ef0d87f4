/*
 * Paints every cell of the keyword ranking table with one reused centred label: white text on the
 * shared panel colour, a darker shade when the row is selected. Columns 0 and 1 show their value's
 * text, and column 2 shows a fixed yellow caption that acts as the detail link. KeywordRankPanel
 * installs one instance on each column.
 */
package com.evmerex.sourceflow.frame;

import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

//关键词展示标签及"查看每日详情"标签设置

final class ActionCellRenderer extends JLabel implements TableCellRenderer {

	private KeywordRankPanel owner;
	private DecimalFormat format;
	
	ActionCellRenderer(KeywordRankPanel krp) {
		format = new DecimalFormat("0.##");
	}
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Colours, opacity and alignment are set again on each call because the same label paints
        // every cell, so a yellow link cell would otherwise tint the cells drawn after it.
        Color foreGround = Color.WHITE;
        Color backGround;
        if (isSelected) {
            backGround = Utils.panelBackGroundColor.darker();
        } else {
            backGround = Utils.panelBackGroundColor;
        }
        setOpaque(true);
        setBackground(backGround);
        setForeground(foreGround);
        setHorizontalAlignment(SwingConstants.CENTER);

        // A null cell is cleared, so this reused label shows no text from the cell before.
        if (value == null) {
            setText("");
            return this;
        }
        switch (column) {
            case 0:
            case 1:
                setText(value.toString());
                break;
            case 2:
                // Column 2 ignores its model value, an empty string placeholder, and always shows
                // this caption, painted yellow so it reads as a link.
                setText("查看每日详情");
                setOpaque(true);
                setSize(137, 40);
                setForeground(new Color(252, 218, 42));
                break;

        }
        return this;
    }
	
	
}
