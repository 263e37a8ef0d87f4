/*
 * Bridges any ActionListener source to exportToExcel. The event is discarded, so the export runs
 * the same way whichever menu item or button fired it.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export menu action to CompetitorTrendPanel.exportToExcel.
 */
final class ExportActionListener implements ActionListener {

    private CompetitorTrendPanel panel;

    ExportActionListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.exportToExcel();
    }
}
