/*
 * Relays resize events of the component it is attached to, together with the event itself, to the
 * frame's parentPanelComponentResized handler.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ParentResizeListener extends ComponentAdapter {

    private JingZhengDuiShouFenXiFrame frame;

    ParentResizeListener(JingZhengDuiShouFenXiFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        this.frame.parentPanelComponentResized(e);
    }

}
