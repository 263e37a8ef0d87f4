/*
 * Passes each mouse release on the trend table to the owning panel's showExportPopup.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on the trend table to CompetitorTrendPanel.showExportPopup.
 */
final class TrendTablePopupListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    TrendTablePopupListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // No button or popup-trigger check is made here; every release, whatever its button, is
        // forwarded.
        this.panel.showExportPopup(e);
    }
}
