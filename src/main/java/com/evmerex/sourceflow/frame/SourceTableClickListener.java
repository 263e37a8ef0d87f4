package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards table clicks to the panel so the click logic lives in TrafficSourcePanel.
 */
final class SourceTableClickListener extends MouseAdapter {

    private TrafficSourcePanel panel;

    SourceTableClickListener(TrafficSourcePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.panel.openDetail(e);
    }
}
