/*
 * Passes each plain mouse move, with its position, to updateImagePopup. Drags are not reported
 * because only mouseMoved is overridden, so moving with a button held down sends no updates.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards mouse-move events on the item table to CompetitorTrendPanel.updateImagePopup.
 */
final class MouseMoveListener extends MouseMotionAdapter {

    private CompetitorTrendPanel panel;

    MouseMoveListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        this.panel.updateImagePopup(e);
    }

}
