package com.evmerex.sourceflow.frame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards mouse-move events on the panel to CompetitorTrendPanel.
 */
final class MouseMoveListener extends MouseMotionAdapter {

    private CompetitorTrendPanel panel;

    MouseMoveListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        this.panel.mouseOnPanelMoved(e);
    }

}
