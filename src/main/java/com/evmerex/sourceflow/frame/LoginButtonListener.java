package com.evmerex.sourceflow.frame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse-release events on the 登录生意参谋 button to CompetitorTrendPanel.login.
 */
final class LoginButtonListener extends MouseAdapter {

    private CompetitorTrendPanel panel;

    LoginButtonListener(CompetitorTrendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.panel.login();
    }

}
