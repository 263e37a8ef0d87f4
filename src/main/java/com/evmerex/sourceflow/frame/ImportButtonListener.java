/*
 * Reacts to the release of any mouse button, not only the left one. No event details are passed
 * on, so showImportDialog cannot tell which button or position triggered it.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on the 数据导入 button to CompetitorTrendPanel.showImportDialog.
 */
final class ImportButtonListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    ImportButtonListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.panel.showImportDialog();
    }

}
