package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on a label to CompetitorTrendPanel.
 */
final class LabelMouseReleaseListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    LabelMouseReleaseListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.panel.labelMouseRelesed(e);
    }
}
