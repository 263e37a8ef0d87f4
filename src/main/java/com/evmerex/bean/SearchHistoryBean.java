/*
 * Records one past query of an item, keyed by a random UUID that DataImportDialog passes to the
 * local store to load or delete it.
 */
package com.evmerex.bean;

import java.io.Serializable;
import java.util.UUID;

/**
 * 查询历史Bean
 *
 */
public class SearchHistoryBean implements Serializable {
	private String uuid = UUID.randomUUID().toString(); //查询记录ID
	private String id; //宝贝ID
	private String title; //宝贝标题
	/**
	 * Epoch milliseconds; DataImportDialog formats it as yyyy-MM-dd HH:mm:ss.
	 */
	private long searchTime; //查询时间

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getSearchTime() {
		return searchTime;
	}
	public void setSearchTime(long searchTime) {
		this.searchTime = searchTime;
	}
}
