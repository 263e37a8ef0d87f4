package com.evmerex.sourceflow.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export menu action to CompetitorTrendPanel.exportToExcel.
 */
final class QueryActionListener implements ActionListener {

    private CompetitorTrendPanel panel;

    QueryActionListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.exportToExcel();
    }
}
