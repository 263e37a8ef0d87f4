/*
 * Labels a crosshair by reading its axis value as epoch milliseconds and printing that day as
 * yyyy-MM-dd in the default time zone.
 */
package com.evmerex.sourceflow.frame;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.CrosshairLabelGenerator;
import org.jfree.chart.plot.Crosshair;

final class KeywordDetailCrosshairLabelGenerator implements CrosshairLabelGenerator {

	private KeywordDetailFrame owner;
	
	KeywordDetailCrosshairLabelGenerator(KeywordDetailFrame detailFrame) {
		
	}
	//十字线标签显示日期
	@Override
	public final String generateLabel(Crosshair crosshair) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) crosshair.getValue()));
	}

}
