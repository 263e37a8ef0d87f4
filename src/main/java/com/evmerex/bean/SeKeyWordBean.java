/*
 * Holds one search keyword and its visitor count as a plain serializable pair with no derived
 * values.
 */
package com.evmerex.bean;

import java.io.Serializable;

/**
 * 查询关键词Bean
 *
 */
public class SeKeyWordBean implements Serializable {
	private String keyword;
	private int uv;

	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getUv() {
		return uv;
	}
	public void setUv(int uv) {
		this.uv = uv;
	}

}
