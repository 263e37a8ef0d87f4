/*
 * Calls startOrStopQuery on every mouse release of any button. The panel's own state therefore
 * decides whether one release starts a query or stops the running one.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on the 开始查询 button to CompetitorTrendPanel.startOrStopQuery.
 */
final class QueryButtonListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    QueryButtonListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.panel.startOrStopQuery();
    }

}
