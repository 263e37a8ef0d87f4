/*
 * Holds one day's order and visitor counts for two channels plus a combined total, and turns them
 * into payment conversion rates. addData sums the counts of several beans into one. initData then
 * rebuilds the total visitor count and the three rates. Because addData leaves the rates
 * untouched, initData must follow it.
 */
package com.evmerex.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 趋势分析数据Bean
 *
 */
public class ItemTrendBean  implements Serializable{
	private String date;  //日期
	/**
	 * Kept separately from the date string; neither is derived from the other here.
	 */
	private Date dDate;
	private int payOrdCnt_ALL; //全无线支付订单数
	private int uv_ALL; //全无线访问人数
	private double payRate_ALL; //全无线支付转化率
	private int payOrdCnt_PC;  //轻淘支付订单数
	private int uv_PC;  //轻淘访问人数
	private double payRate_PC;  //轻淘支付转化率
	private int payOrdCnt_WX;  //手淘支付订单数
	private int uv_WX;  //手淘访问人数
	private double payRate_WX;  //手淘支付转化率
	
	public void initData(){
		// Total visitors are always recomputed from the two channels, replacing any value passed
		// to setUv_ALL. payOrdCnt_ALL, by contrast, is used as set and is not summed here.
		uv_ALL = uv_PC + uv_WX;
		
		if (uv_PC != 0){
			// Rates are percentages: 3 orders over 150 visitors gives 2.0. A zero visitor count
			// skips the division and leaves the previous rate in place.
			payRate_PC = (double)payOrdCnt_PC*100.00d/(double)uv_PC;
		}
		
		if (uv_WX != 0){
			payRate_WX = (double)payOrdCnt_WX*100.00d/(double)uv_WX;
		}
		
		if (uv_ALL != 0){
			payRate_ALL = (double)payOrdCnt_ALL*100.00d/(double)uv_ALL;
		}
	}
	
	/**
	 * Adds m's counts into this bean field by field and leaves the date fields and rates
	 * unchanged. A null m throws NullPointerException.
	 */
	public void addData(ItemTrendBean m){
		payOrdCnt_ALL = payOrdCnt_ALL + m.payOrdCnt_ALL;
		uv_ALL = uv_ALL + m.uv_ALL;
		payOrdCnt_PC = payOrdCnt_PC + m.payOrdCnt_PC;
		uv_PC = uv_PC + m.uv_PC;
		payOrdCnt_WX = payOrdCnt_WX + m.payOrdCnt_WX;
		uv_WX = uv_WX + m.uv_WX;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getPayOrdCnt_ALL() {
		return payOrdCnt_ALL;
	}
	public void setPayOrdCnt_ALL(int payOrdCnt_ALL) {
		this.payOrdCnt_ALL = payOrdCnt_ALL;
	}
	public int getUv_ALL() {
		return uv_ALL;
	}
	public void setUv_ALL(int uv_ALL) {
		this.uv_ALL = uv_ALL;
	}
	public double getPayRate_ALL() {
		return payRate_ALL;
	}
	public void setPayRate_ALL(double payRate_ALL) {
		this.payRate_ALL = payRate_ALL;
	}
	public int getPayOrdCnt_PC() {
		return payOrdCnt_PC;
	}
	public void setPayOrdCnt_PC(int payOrdCnt_PC) {
		this.payOrdCnt_PC = payOrdCnt_PC;
	}
	public int getUv_PC() {
		return uv_PC;
	}
	public void setUv_PC(int uv_PC) {
		this.uv_PC = uv_PC;
	}
	public double getPayRate_PC() {
		return payRate_PC;
	}
	public void setPayRate_PC(double payRate_PC) {
		this.payRate_PC = payRate_PC;
	}
	public int getPayOrdCnt_WX() {
		return payOrdCnt_WX;
	}
	public void setPayOrdCnt_WX(int payOrdCnt_WX) {
		this.payOrdCnt_WX = payOrdCnt_WX;
	}
	public int getUv_WX() {
		return uv_WX;
	}
	public void setUv_WX(int uv_WX) {
		this.uv_WX = uv_WX;
	}
	public double getPayRate_WX() {
		return payRate_WX;
	}
	public void setPayRate_WX(double payRate_WX) {
		this.payRate_WX = payRate_WX;
	}

	public Date getdDate() {
		return dDate;
	}

	public void setdDate(Date dDate) {
		this.dDate = dDate;
	}
	
	
}
