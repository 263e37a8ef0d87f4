/*
 * Forwards windowClosed to the frame's formWindowClosed. AWT sends this event after the window is
 * disposed, not when the user first asks to close it.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {

    private JingZhengDuiShouFenXiFrame frame;

    WindowCloseListener(JingZhengDuiShouFenXiFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void windowClosed(WindowEvent e) {
        this.frame.formWindowClosed(e);
    }

}
