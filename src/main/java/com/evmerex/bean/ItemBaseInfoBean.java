/*
 * Holds one item's attributes (prices, visitors, favourites, shop scores, end time, image) and
 * derives a few display values from them. Callers fill the fields through the setters and then
 * call initData, which computes the discount ratio, the favourite ratio, the weekday name of the
 * end time and the milliseconds left until it. Later setter calls do not refresh those derived
 * fields, so initData must run again after any input changes. setImage also keeps a 100x100
 * thumbnail in step with the full image.
 */
package com.evmerex.bean;

import java.awt.Image;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import javax.swing.ImageIcon;

public class ItemBaseInfoBean implements Serializable {
	private String id;  //宝贝ID
	private String shopID; //店铺ID
	private String title = "";   //宝贝标题
	private String imageURL = ""; //图片地址
	private ImageIcon image; //宝贝图片
	private ImageIcon imageSmall; //宝贝小图片
	private String wangwang; //旺旺ID
	/**
	 * Defaults to the moment the bean is created, so if the end time is never set, initData
	 * reports that day's weekday and a remaining time of zero or slightly below.
	 */
	private long endTime = (new Date()).getTime();  //结束时间
	private String endWeek;  //结束日期的星期
	private long endLeftTime; //离结束时间的毫秒数
	private int uv; //访客数
	private int collectCount = 0 ; //收藏人数
	private double collectRatio; //收藏率
	private int sales = 0; //总购买次数
	private double priceOld = 0.00d; //原价
	private double priceNew = 0.00d; //现价
	private double discount = 0.00d; //折扣
	private double freight = 0.00d; //邮费
	private String sgr; //商品评价
	private double scoreMS = 0.00d; //店铺评分，描述相符
	private double scoreFH = 0.00d; //店铺评分，发货速度
	private double scoreFW = 0.00d; //店铺评分，服务态度
	private String area; //销售地点省份
	private String category = ""; //主营类目
	private String categoryID = ""; //主营类目ID
	private String url;//宝贝url
	private String content;//宝贝详情页内容
	/**
	 * Each new bean gets a fresh random value that is independent of id; it only changes through
	 * setUuid.
	 */
	private String uuid = UUID.randomUUID().toString();
	
	public void initData(){
		// Discount is a ratio, not a percentage: priceNew 80 over priceOld 100 gives 0.8. A zero
		// original price skips the division and leaves discount at its current value, which is 0
		// by default.
		if (priceOld != 0.00d){
			discount = priceNew/priceOld;
		}
		
		// The ratio is only set when there are visitors and favourites do not exceed them. For
		// example, 5 of 200 gives 0.025, while 250 of 200 leaves collectRatio unchanged.
		if (uv != 0 && collectCount <= uv){
			collectRatio = (double)collectCount/(double)uv;
		}
		
		initEndWeek();
		// Measured against the clock at the moment initData runs, so it is negative once endTime
		// has passed and does not count down on its own.
		endLeftTime = endTime - (new Date()).getTime();
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK (1 is Sunday through 7 Saturday) to a short weekday name. The date
	 * is read in the JVM's default time zone, so the same endTime can fall on different days on
	 * machines set to different zones.
	 */
	private void initEndWeek(){
		Calendar calendar = Calendar.getInstance();  
		calendar.setTime(new Date(endTime));

		int iDay = (int)calendar.get(Calendar.DAY_OF_WEEK);
		switch(iDay){
		case 1:
			endWeek = "周日";
			break;
		case 2:
			endWeek = "周一";
			break;
		case 3:
			endWeek = "周二";
			break;
		case 4:
			endWeek = "周三";
			break;
		case 5:
			endWeek = "周四";
			break;
		case 6:
			endWeek = "周五";
			break;
		case 7:
			endWeek = "周六";
			break;
		}
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public ImageIcon getImage() {
		return image;
	}
	public void setImage(ImageIcon image) {
		this.image = image;
		// Scales to exactly 100x100, so non-square images are stretched. Passing null throws
		// NullPointerException from image.getImage(); by then image is already assigned, while
		// imageSmall keeps its previous value.
		this.imageSmall = new ImageIcon(image.getImage().getScaledInstance(100, 100 , Image.SCALE_DEFAULT));
	}
	public String getWangwang() {
		return wangwang;
	}
	public void setWangwang(String wangwang) {
		this.wangwang = wangwang;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public String getEndWeek() {
		return endWeek;
	}

	/**
	 * A value set here is replaced by the next initData call, which always recomputes endWeek and
	 * endLeftTime.
	 */
	public void setEndWeek(String endWeek) {
		this.endWeek = endWeek;
	}

	public long getEndLeftTime() {
		return endLeftTime;
	}

	public void setEndLeftTime(long endLeftTime) {
		this.endLeftTime = endLeftTime;
	}

	public int getUv() {
		return uv;
	}

	public void setUv(int uv) {
		this.uv = uv;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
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

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getScoreMS() {
		return scoreMS;
	}

	public void setScoreMS(double scoreMS) {
		this.scoreMS = scoreMS;
	}

	public double getScoreFH() {
		return scoreFH;
	}

	public void setScoreFH(double scoreFH) {
		this.scoreFH = scoreFH;
	}

	public double getScoreFW() {
		return scoreFW;
	}

	public void setScoreFW(double scoreFW) {
		this.scoreFW = scoreFW;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getSgr() {
		return sgr;
	}

	public void setSgr(String sgr) {
		this.sgr = sgr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getCollectRatio() {
		return collectRatio;
	}

	public void setCollectRatio(double collectRatio) {
		this.collectRatio = collectRatio;
	}

	public ImageIcon getImageSmall() {
		return imageSmall;
	}

	/**
	 * Setting the thumbnail directly lets it differ from image; the next setImage call rebuilds
	 * it.
	 */
	public void setImageSmall(ImageIcon imageSmall) {
		this.imageSmall = imageSmall;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
