/*
 * Relays resize events to TrafficSourcePanel.resizeCharts. The event itself is not passed on, so
 * resizeCharts gets no size information from it.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ChartResizeListener extends ComponentAdapter {

    private TrafficSourcePanel panel;

    ChartResizeListener(TrafficSourcePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        this.panel.resizeCharts();
    }

}
