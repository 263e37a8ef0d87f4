/*
 * Relays resize events of whatever component it is registered on, together with the original
 * event, to the frame's bottomPanelComponentResized handler.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class BottomResizeListener extends ComponentAdapter {

    private JingZhengDuiShouFenXiFrame frame;

    BottomResizeListener(JingZhengDuiShouFenXiFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        this.frame.bottomPanelComponentResized(e);
    }

}
