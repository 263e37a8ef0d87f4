package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on the chart to CompetitorTrendPanel.
 */
final class ChartMouseReleaseListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    ChartMouseReleaseListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.panel.chartMouseRelesed(e);
    }

}
