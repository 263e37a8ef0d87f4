/*
 * Shows a fixed-size navigation label whose two icons are loaded by tab name, and on selection
 * hands the highlight over from the frame's previously selected label before asking the frame to
 * show the matching panel. The frame's selectedItem field is the shared state that lets each label
 * restore its predecessor.
 */
package com.evmerex.sourceflow.frame;

import com.toolbox.common.Utils;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

final class NavLabel extends JLabel {
    ImageIcon onIcon;
    ImageIcon offIcon;
    String tabName;
    JingZhengDuiShouFenXiFrame frame;

    public NavLabel(JingZhengDuiShouFenXiFrame frame, String tabName) {
        super();
        this.frame = frame;
        this.tabName = tabName;
        // File names are prefix plus tab name plus a digit, so a tab name X loads "导航_X1.gif" as
        // the normal icon and "导航_X2.gif" as the selected one.
        onIcon = Utils.getImageIcon(("导航_" + tabName) + "1.gif");
        offIcon = Utils.getImageIcon(("导航_" + tabName) + "2.gif");
        this.setIcon(onIcon);
        this.setSize((new Dimension(190, 40)));
        this.addMouseListener(new NavLabelMouseHandler(this, frame, tabName));
    }

    // Marks this entry as selected, restores the previous one and switches to its tab
    void select() {
        // Null on the first selection, when no label has been chosen yet, so there is nothing to
        // restore.
        if (frame.selectedItem != null) {
            frame.selectedItem.setIcon(frame.selectedItem.onIcon);
        }
        frame.selectedItem = this;
        this.setIcon(offIcon);
        // A tab name matching no case still becomes the selected item and shows its selected icon,
        // but the frame's panel stays unchanged.
        switch (tabName) {
            case "商品数据概况":
                frame.tabChange(frame.mainPanel);
                break;
            case "商品趋势分析":
                frame.tabChange(frame.dataModule);
                break;
            case "PC流量来源":
                frame.tabChange(frame.pcSummaryPanel);
                break;
            case "PC引流关键词":
                frame.tabChange(frame.pcTrafficPanel);
                break;
            case "PC成交关键词":
                frame.tabChange(frame.pcKeywordPanel);
                break;
            case "无线流量来源":
                frame.tabChange(frame.wxSummaryPanel);
                break;
            case "无线引流关键词":
                frame.tabChange(frame.wxTrafficPanel);
                break;
            case "无线成交关键词":
                frame.tabChange(frame.wxKeywordPanel);
                break;
        }
    }
}
