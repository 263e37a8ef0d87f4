/*
 * Pairs a keyword with its paid sub-order count; KeywordDetailFrame matches beans by exact keyword
 * equality and charts the count per day.
 */
package com.evmerex.bean;

import java.io.Serializable;

/**
 * 成交关键词Bean
 *
 */
public class KeyWordOrderBean implements Serializable {
	private String keyword; //关键词
	private int value; //支付子订单数

	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
}
