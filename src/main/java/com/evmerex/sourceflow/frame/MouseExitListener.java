/*
 * Hides the image popup whenever the pointer leaves the component this is registered on. The event
 * is not forwarded, so hiding does not depend on where the pointer went.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-exit events to the panel's hideImagePopup handler.
 */
final class MouseExitListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    MouseExitListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        this.panel.hideImagePopup();
    }

}
