package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on the panel to CompetitorTrendPanel.
 */
final class PanelMouseReleaseListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    PanelMouseReleaseListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.panel.panelMouseRelesed(e);
    }

}
