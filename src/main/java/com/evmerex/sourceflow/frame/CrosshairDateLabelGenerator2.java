package com.evmerex.sourceflow.frame;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.CrosshairLabelGenerator;
import org.jfree.chart.plot.Crosshair;

/**
 * Labels the domain crosshair with its value, read as epoch ms, formatted as yyyy-MM-dd.
 */
final class CrosshairDateLabelGenerator2 implements CrosshairLabelGenerator {
	private KeywordDetailFrame2 frame;

	CrosshairDateLabelGenerator2(KeywordDetailFrame2 keywordDetailFrame) {
	}
	@Override
	public final String generateLabel(Crosshair crosshair) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date((long)crosshair.getValue()));
	}
}
