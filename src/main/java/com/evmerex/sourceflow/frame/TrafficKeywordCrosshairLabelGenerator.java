/*
 * Formats the chart crosshair's epoch-millisecond value as a yyyy-MM-dd label shown on the hover
 * line.
 */
package com.evmerex.sourceflow.frame;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.CrosshairLabelGenerator;
import org.jfree.chart.plot.Crosshair;

final class TrafficKeywordCrosshairLabelGenerator implements CrosshairLabelGenerator {
	private TrafficKeywordDetailFrame frame;

	TrafficKeywordCrosshairLabelGenerator(TrafficKeywordDetailFrame keywordDetailFrame) {
	}
	@Override
	public final String generateLabel(Crosshair crosshair) {
        // The double is cut to whole milliseconds, and the date is formatted in the default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date((long)crosshair.getValue()));
	}
}
