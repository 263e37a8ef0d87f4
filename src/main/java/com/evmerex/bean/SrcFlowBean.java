/*
 * Holds one traffic source's page views, visitors and their shares as plain mutable values;
 * nothing here computes a share from the counts.
 */
package com.evmerex.bean;

import java.io.Serializable;

/**
 * 流量来源Bean
 *
 */
public class SrcFlowBean implements Serializable {
	private String pageName; //来源名称
	private int pv; //浏览量
	private int uv; //访客数
	/**
	 * Stored exactly as set; the code fixes no scale, fraction or percent, for either rate.
	 */
	private double pvRate; //浏览量占比
	private double uvRate; //访客数占比

	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public int getPv() {
		return pv;
	}
	public void setPv(int pv) {
		this.pv = pv;
	}
	public int getUv() {
		return uv;
	}
	public void setUv(int uv) {
		this.uv = uv;
	}
	public double getPvRate() {
		return pvRate;
	}
	public void setPvRate(double pvRate) {
		this.pvRate = pvRate;
	}
	public double getUvRate() {
		return uvRate;
	}
	public void setUvRate(double uvRate) {
		this.uvRate = uvRate;
	}
}
