/*
 * Calls resizeChart on its KeywordRankPanel each time the component it listens to is resized,
 * keeping the chart sized to its container.
 */
package com.evmerex.sourceflow.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PanelResizeListener extends ComponentAdapter {

	private KeywordRankPanel owner;

	PanelResizeListener(KeywordRankPanel krp) {
		owner = krp;
	}

    
    @Override
    public final void componentResized(ComponentEvent componentEvent) {
        owner.resizeChart();
    }
    
}
