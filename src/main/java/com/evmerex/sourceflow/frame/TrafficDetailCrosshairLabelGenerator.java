/*
 * Labels a chart crosshair by reading its value as epoch milliseconds and formatting it as a
 * yyyy-MM-dd date in the default time zone.
 */
package com.evmerex.sourceflow.frame;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.CrosshairLabelGenerator;
import org.jfree.chart.plot.Crosshair;

final class TrafficDetailCrosshairLabelGenerator implements CrosshairLabelGenerator {
	TrafficDetailCrosshairLabelGenerator(TrafficDetailFrame owner) {
	}

	@Override
	public final String generateLabel(Crosshair crosshair) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The long cast drops any fractional milliseconds before the date is built.
		return format.format(new Date((long) crosshair.getValue()));
	}
}
