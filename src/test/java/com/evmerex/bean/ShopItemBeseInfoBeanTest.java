/*
 * Checks the figures that initData derives from prices, sales, visitors and orders, the weekday
 * and time-left text, and the zero-divisor cases.
 */
package com.evmerex.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** Discount, sales amount, weekday, time left and conversion rate. */
public class ShopItemBeseInfoBeanTest {

    @Test
    public void initDataDerivesTheFigures() {
        ShopItemBeseInfoBean bean = new ShopItemBeseInfoBean();
        bean.setPriceOld(12.5);
        bean.setPriceNew(10);
        bean.setSales(4);
        bean.setUv(50);
        bean.setPayOrdCnt(2);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 3);
        end.add(Calendar.HOUR_OF_DAY, 2);
        bean.setEndTime(end.getTimeInMillis());
        bean.initData();
        // Discount is 10 / 12.5 = 0.8; 4 sales give an amount of 50; pay rate is 2 orders over 50
        // visitors = 0.04.
        assertEquals(0.8, bean.getDiscount(), 1e-9);
        assertEquals(50.0, bean.getAmountDeal(), 1e-9);
        assertEquals(0.04, bean.getPayRate(), 1e-9);
        assertEquals(bean.getWeekOfDate(end.getTime()), bean.getWeek());
        // The end is 3 days and 2 hours ahead, and only milliseconds pass before initData, so the
        // text still starts with 3天.
        assertTrue(bean.getLeafTime(), bean.getLeafTime().startsWith("3天"));
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one of each unit.
        assertEquals("1天1小时1分钟1秒", bean.dateDiff(0, 90061000L));
    }

    @Test
    public void zeroOldPriceOrZeroVisitorsLeaveTheRatiosAlone() {
        ShopItemBeseInfoBean bean = new ShopItemBeseInfoBean();
        bean.setPayOrdCnt(3);
        // Old price and visitors are both zero, so the ratios must stay exactly 0 rather than NaN
        // or infinity.
        bean.initData();
        assertEquals(0.0, bean.getDiscount(), 0);
        assertEquals(0.0, bean.getPayRate(), 0);
    }
}
