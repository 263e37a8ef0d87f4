/*
 * Asks DataModule to resize its chart whenever the watched component is resized. The event itself
 * carries nothing to the panel.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class TrendResizeListener extends ComponentAdapter {

    private DataModule panel;

    TrendResizeListener(DataModule panel) {
        this.panel = panel;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        this.panel.resizeChart();
    }

}
