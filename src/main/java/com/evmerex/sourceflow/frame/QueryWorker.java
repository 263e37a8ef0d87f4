/*
 * Runs an item query on its own thread. It clears the panel's per-day maps, fetches the item's
 * base information, then walks thirty days of trend data. For each day it fetches PC and wireless
 * traffic sources, search keywords and order keywords, pausing 1.5 to 3.5 seconds before every
 * request. Results go straight into fields of the shared CompetitorTrendPanel, which also supplies
 * the login session and data repository. Setting finished ends the day loop at its next check, and
 * the days fetched so far are still summarised and saved. A null fetch result shows the session's
 * error message and skips saving.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.ItemTrendBean;
import com.evmerex.bean.SearchHistoryBean;
import com.evmerex.bean.SrcFlowBean;
import com.evmerex.data.ItemDataFetcher;
import com.evmerex.data.LocalDataStore;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Being a Thread, a query begins with start(), and run then executes away from the event thread.
 */
final class QueryWorker extends Thread {

    private CompetitorTrendPanel panel;
    private String url;
    /**
     * Volatile so that a stop request written by another thread is seen by the loop's checks. run
     * sets it to true again at its end.
     */
    volatile boolean finished = false;

    public QueryWorker(CompetitorTrendPanel panel, String url) {
        this.panel = panel;
        this.url = url;
    }

    @Override
    public final void run() {
        this.panel.initBeforQuery();
        this.panel.queryButton.setText("停止查询");

        // The maps are cleared before fetching, so a stopped run saves only the days fetched this
        // time and no leftovers from an earlier query.
        this.panel.pcSourceStats.clear();
        this.panel.wirelessSourceStats.clear();
        this.panel.pcSearchKeywords.clear();
        this.panel.wirelessSearchKeywords.clear();
        this.panel.pcOrderKeywords.clear();
        this.panel.wirelessOrderKeywords.clear();

        // History and data are saved only when queryAllData returns true. A stop during the loop
        // still returns true, so a partial run is saved.
        if (queryAllData()) {
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setId(this.panel.itemInfo.getId());
            bean.setTitle(this.panel.itemInfo.getTitle());
            bean.setSearchTime(new Date().getTime());

            LocalDataStore dataStore = this.panel.dataRepository;
            // String values are quoted after escapeSql, while the search time is a number and goes
            // in unquoted. The bean's uuid keys every save below, tying the history row to its
            // data.
            String sql = String.format("insert into historyTab(uuid,id,title,searchTime) values('%s','%s','%s',%s)",
                    escapeSql(bean.getUuid()), escapeSql(bean.getId()), escapeSql(bean.getTitle()),
                    Long.valueOf(bean.getSearchTime()));
            dataStore.db.executeUpdate(sql);
            this.panel.dataRepository.saveItemBaseInfo(bean.getUuid(), this.panel.itemInfo);
            this.panel.dataRepository.saveItemTrend(bean.getUuid(), this.panel.trendList);
            // The integer separates platforms: 1 for the PC maps and 2 for the wireless ones,
            // matching the code passed to loadTrafficSources.
            this.panel.dataRepository.saveSrcFlow(bean.getUuid(), 1, this.panel.pcSourceStats);
            this.panel.dataRepository.saveSrcFlow(bean.getUuid(), 2, this.panel.wirelessSourceStats);
            this.panel.dataRepository.saveSeKeyWord(bean.getUuid(), 1, this.panel.pcSearchKeywords);
            this.panel.dataRepository.saveSeKeyWord(bean.getUuid(), 2, this.panel.wirelessSearchKeywords);
            this.panel.dataRepository.saveKeyWordOrder(bean.getUuid(), 1, this.panel.pcOrderKeywords);
            this.panel.dataRepository.saveKeyWordOrder(bean.getUuid(), 2, this.panel.wirelessOrderKeywords);
        }

        // Reached on both the success and the failure return of queryAllData, so the status label
        // and button text go back to their idle values either way.
        this.panel.statusLabel.setText("就绪");
        this.panel.queryButton.setText("开始查询");

        finished = true;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // Null stays null, which String.format writes as the text null inside the quotes.
        // Otherwise each quote is doubled, so it's becomes it''s.
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * Returns false at the first fetch that yields null, after showing the session error. Returns
     * true when the loop ends, whether all thirty days were fetched or finished cut it short.
     */
    private boolean queryAllData() {
        String message;

        message = "正在查询基础信息";
        this.panel.statusLabel.setText(message);

        // Each load call returns the bean to use next, so itemInfo is reassigned after every step
        // rather than assumed to change in place.
        this.panel.itemInfo = new ItemBaseInfoBean();

        this.panel.itemInfo.setId(this.panel.getItemID(this.url));
        this.panel.itemInfo.setUrl(this.url);
        this.panel.itemInfo = this.panel.loginSession.loadItemDetail(this.panel.itemInfo);
        this.panel.itemInfo = this.panel.loginSession.loadSales(1, this.panel.itemInfo);
        this.panel.itemInfo = this.panel.loginSession.loadShopScores(this.panel.itemInfo);
        this.panel.itemInfo = this.panel.loginSession.loadUvAndCollect(this.panel.itemInfo);
        this.panel.itemInfo = this.panel.loginSession.loadEndTime(this.panel.itemInfo);

        message = "正在下载主图";
        this.panel.statusLabel.setText(message);

        this.panel.itemInfo.setImage(ItemDataFetcher.loadThumbnail(this.panel.itemInfo.getImageURL()));


        // The category path is looked up in the local repository from the category id, and
        // initData runs before loadItemBaseInfo shows the bean.
        this.panel.itemInfo.setCategory(this.panel.dataRepository.getCategoryPath(this.panel.itemInfo.getCategoryID()));
        this.panel.itemInfo.initData();
        this.panel.loadItemBaseInfo(this.panel.itemInfo);

        message = "正在查询趋势信息";
        this.panel.statusLabel.setText(message);

        this.panel.trendList = this.panel.loginSession.loadPayTrend(this.panel.itemInfo);

        if (this.panel.trendList == null) {
            DialogUtils.ShowInformation(this.panel.loginSession.getErrorMessage());
            return false;
        }

        // trendSummary gathers every day that reaches addData below, and its date field carries
        // the label 30天汇总 in place of a real date.
        this.panel.trendSummary = new ItemTrendBean();
        this.panel.trendSummary.setDate("30天汇总");

        // Walks indices 29 down to 0, so trendList must hold at least thirty entries. With fewer,
        // get throws IndexOutOfBoundsException.
        for (int i = 29; i >= 0; i--) {
            if (finished)
                break;
            ItemTrendBean trendBean = (ItemTrendBean) this.panel.trendList.get(i);

            try {
                message = "查询PC端访客信息" + trendBean.getDate();
                this.panel.statusLabel.setText(message);
                // Math.random is in [0, 1), so the pause runs from 1500 ms to just under 3500 ms.
                // A draw of 0.5 gives 2500 ms.
                long sleep = 1500 + (long) (2000 * Math.random());

                // An interrupt during the pause is swallowed and the loop carries on. Only the
                // finished flag stops it.
                sleep(sleep);
            } catch (InterruptedException ex) {
            }

            // Checking after every pause means a stop requested during the wait skips the pending
            // request.
            if (finished)
                break;
            List trafficSourceStat = this.panel.loginSession.loadTrafficSources(this.panel.itemInfo,
                    "day", trendBean.getDate(), trendBean.getDate(), 1);
            if (trafficSourceStat == null) {
                DialogUtils.ShowInformation(this.panel.loginSession.getErrorMessage());
                return false;
            }

            // Per-day results are keyed by the trend date string.
            this.panel.pcSourceStats.put(trendBean.getDate(), trafficSourceStat);

            // The day's PC visitor total is the sum of getUv over every source row. An empty list
            // gives 0.
            int sum = 0;
            Iterator iterator = trafficSourceStat.iterator();
            while (iterator.hasNext()) {
                SrcFlowBean bean = (SrcFlowBean) iterator.next();
                sum += bean.getUv();
            }

            trendBean.setUv_PC(sum);

            if (finished)
                break;

            try {
                message = "查询无线端访客信息" + trendBean.getDate();
                this.panel.statusLabel.setText(message);
                long sleep = 1500 + (long) (2000 * Math.random());
                sleep(sleep);
            } catch (InterruptedException ex) {
            }
            if (finished)
                break;
            trafficSourceStat = this.panel.loginSession.loadTrafficSources(this.panel.itemInfo,
                    "day", trendBean.getDate(), trendBean.getDate(), 2);
            if (trafficSourceStat == null) {
                DialogUtils.ShowInformation(this.panel.loginSession.getErrorMessage());
                return false;
            }

            this.panel.wirelessSourceStats.put(trendBean.getDate(), trafficSourceStat);

            sum = 0;
            iterator = trafficSourceStat.iterator();
            while (iterator.hasNext()) {
                SrcFlowBean bean = (SrcFlowBean) iterator.next();
                sum += bean.getUv();
            }

            trendBean.setUv_WX(sum);

            // initData runs only after both visitor totals are set, and the day then joins the
            // summary. A stop before this point leaves the day out of the summary, though its PC
            // sources may already be stored.
            trendBean.initData();
            this.panel.loadItemTrendBase(trendBean);

            this.panel.trendSummary.addData(trendBean);

            if (finished)
                break;
            try {
                message = "查询引流关键词" + trendBean.getDate();
                this.panel.statusLabel.setText(message);
                long sleep = 1500 + (long) (2000 * Math.random());
                sleep(sleep);
            } catch (InterruptedException ex) {
            }
            if (finished)
                break;
            List keyword = this.panel.loginSession.loadSearchKeywords(this.panel.itemInfo,
                    "day", trendBean.getDate(), trendBean.getDate());
            if (keyword == null) {
                DialogUtils.ShowInformation(this.panel.loginSession.getErrorMessage());
                return false;
            }
            // One keyword fetch covers both platforms: element 0 goes to the PC map and element 1
            // to the wireless map.
            this.panel.pcSearchKeywords.put(trendBean.getDate(), keyword.get(0));
            this.panel.wirelessSearchKeywords.put(trendBean.getDate(), keyword.get(1));


            if (finished)
                break;

            try {
                message = "查询成交关键词" + trendBean.getDate();
                this.panel.statusLabel.setText(message);
                long sleep = 1500 + (long) (2000 * Math.random());
                sleep(sleep);
            } catch (InterruptedException ex) {
            }
            if (finished)
                break;
            keyword = this.panel.loginSession.loadOrderKeywords(this.panel.itemInfo, "day",
                    trendBean.getDate(), trendBean.getDate());
            if (keyword == null) {
                DialogUtils.ShowInformation(this.panel.loginSession.getErrorMessage());
                return false;
            }
            // The same index order as the search keywords applies: 0 is PC and 1 is wireless.
            this.panel.pcOrderKeywords.put(trendBean.getDate(), keyword.get(0));
            this.panel.wirelessOrderKeywords.put(trendBean.getDate(), keyword.get(1));

        }

        // The summary is finished and shown even when the loop stopped early, and then it covers
        // only the days added so far.
        this.panel.trendSummary.initData();
        this.panel.loadItemTrendBase(this.panel.trendSummary);

        this.panel.parentFrame.updateData();

        return true;
    }
}
