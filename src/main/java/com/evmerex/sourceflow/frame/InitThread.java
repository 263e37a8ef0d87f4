package com.evmerex.sourceflow.frame;

/**
 * Builds the frame's panels; the frame hands it to the event thread.
 */
final class InitThread implements Runnable {

    private JingZhengDuiShouFenXiFrame frame;

    InitThread(JingZhengDuiShouFenXiFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        this.frame.initPanels();
    }
}
