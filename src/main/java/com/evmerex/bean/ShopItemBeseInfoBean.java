/*
 * Holds one shop item's listing figures and derives display values from them in initData: the
 * discount ratio, the sales amount, the weekday name and remaining-time text for the end time, and
 * the payment conversion ratio. Fields are filled through the setters first. initData reads the
 * clock when it runs, so week and leafTime reflect that moment and are not refreshed later.
 * getWeekOfDate and dateDiff are public and can also be called on their own.
 */
package com.evmerex.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * 店铺宝贝基本信息Bean
 */
public class ShopItemBeseInfoBean {
	private String title = ""; //名称
	private String itemID; //宝贝ID
	private String wangwang; //旺旺
	private double priceOld = 0.00d; //原价
	private double priceNew = 0.00d; //现价
	private double discount = 0.00d; //折扣
	private int sales = 0; //销量
	private double amountDeal = 0.00d; //销售额
	private String category = ""; //主营类目
	private double score = 0.00d; //店铺评分
	/**
	 * Defaults to creation time, so an unset end time yields a leafTime near zero.
	 */
	private long endTime = (new Date()).getTime();  //结束时间
	private String week;  //结束时间的星期
	private String leafTime;  //剩余时间
	private int payOrdCnt; //支付订单数
	private int uv; //访客数
	private double payRate; //转化率
	private double freight = 0.00d; //邮费
	private int similar = 0; //同类宝贝数
	private int samestyle = 0; //相同属性宝贝数
	private String similarURL = ""; //同类宝贝地址
	private String categoryID = ""; //主营类目ID
	private String href = "";//宝贝图片url
	
	public void initData(){
		if (priceOld != 0.00d){
			// Ratio of new to old price, e.g. 80 over 100 gives 0.8. It is skipped when priceOld
			// is 0, which keeps the previous discount.
			discount = priceNew/priceOld;
		}
		
		// Uses the original price, not priceNew: 50 sales at a priceOld of 20.0 give 1000.0.
		amountDeal = priceOld*sales;
		
		week = getWeekOfDate(new Date(endTime));
		leafTime = dateDiff((new Date()).getTime(), endTime);
		
		if (uv != 0){
			// A plain ratio rather than a percentage: 3 orders over 150 visitors give 0.02. Zero
			// visitors leave payRate unchanged.
			payRate = (double)payOrdCnt/(double)uv;
		}
	}
	
	/**
	 * 根据日期取得星期几
	 * @param date
	 * @return
	 */
	public String getWeekOfDate(Date date) {
        // Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar calendar = Calendar.getInstance();
        // A null date falls back to the current day from Calendar.getInstance, read in the JVM's
        // default time zone.
        if (date != null) {
            calendar.setTime(date);
        }
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }
	
	 /** 
     * 计算两个时间的差（endTime - nowTime），格式为“X天X小时X分钟X秒”
     * @param nowTime 当前时间（毫秒）
     * @param endTime 结束时间（毫秒）
     * @return String  
     */  
     public String dateDiff(long nowTime , long endTime) {  
          
         // When endTime is earlier than nowTime the difference is negative. Java's truncating
         // division and remainder then make every part negative, e.g. -1天-1小时-1分钟-1秒.
         long diff = endTime - nowTime;
         // Each unit comes from the remainder left after the larger ones. For example, 90061000 ms
         // gives 1天1小时1分钟1秒, and milliseconds under one second are dropped.
         long days = diff / ( 24 * 60 * 60 * 1000);  
         long hours = (diff % ( 24 * 60 * 60 * 1000 ) / ( 60 * 60 * 1000 ));  
         long minutes = (diff % ( 24 * 60 * 60 * 1000 ) % ( 60 * 60 * 1000 ) / ( 60 * 1000 ));  
         long seconds = (diff % ( 24 * 60 * 60 * 1000 ) % ( 60 * 60 * 1000 ) % ( 60 * 1000 ) / 1000 );  
         String sTime = days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
         return sTime;
     }  
	 
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public double getPriceOld() {
		return priceOld;
	}
	public void setPriceOld(double priceOld) {
		this.priceOld = priceOld;
	}
	public double getPriceNew() {
		return priceNew;
	}
	public void setPriceNew(double priceNew) {
		this.priceNew = priceNew;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public int getSales() {
		return sales;
	}
	public void setSales(int sales) {
		this.sales = sales;
	}
	public double getAmountDeal() {
		return amountDeal;
	}
	/**
	 * initData overwrites amountDeal, week and leafTime. It also overwrites discount and payRate,
	 * except when priceOld or uv is zero, in which case a value set here is kept.
	 */
	public void setAmountDeal(double amountDeal) {
		this.amountDeal = amountDeal;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public double getFreight() {
		return freight;
	}
	public void setFreight(double freight) {
		this.freight = freight;
	}
	public int getSimilar() {
		return similar;
	}
	public void setSimilar(int similar) {
		this.similar = similar;
	}
	public int getSamestyle() {
		return samestyle;
	}
	public void setSamestyle(int samestyle) {
		this.samestyle = samestyle;
	}
	public String getSimilarURL() {
		return similarURL;
	}

	public void setSimilarURL(String similarURL) {
		this.similarURL = similarURL;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getWangwang() {
		return wangwang;
	}

	public void setWangwang(String wangwang) {
		this.wangwang = wangwang;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getLeafTime() {
		return leafTime;
	}

	public void setLeafTime(String leafTime) {
		this.leafTime = leafTime;
	}

	public int getPayOrdCnt() {
		return payOrdCnt;
	}

	public void setPayOrdCnt(int payOrdCnt) {
		this.payOrdCnt = payOrdCnt;
	}

	public int getUv() {
		return uv;
	}

	public void setUv(int uv) {
		this.uv = uv;
	}

	public double getPayRate() {
		return payRate;
	}

	public void setPayRate(double payRate) {
		this.payRate = payRate;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
	
}
