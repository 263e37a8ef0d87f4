/*
 * Turns a mouse release on a navigation label into selecting that label, except for the two
 * section-header names.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NavLabelMouseHandler extends MouseAdapter {
    private NavLabel label;
    private JingZhengDuiShouFenXiFrame frame;
    private String tabName;

    NavLabelMouseHandler(NavLabel label, JingZhengDuiShouFenXiFrame frame, String name) {
        this.label = label;
        tabName = name;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    /**
     * Selection fires on release rather than press or click; entering and exiting the label do
     * nothing.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        // Section headers are not selectable
        if (!tabName.equals("PC端分析") && !tabName.equals("无线端分析")) {
            label.select();
            return;
        }
    }
}
