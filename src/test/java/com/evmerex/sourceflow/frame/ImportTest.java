/*
 * Stores queries through Ui.storeQuery and drives the 数据导入 dialog on them. An import fills the
 * overview tables and all six source and keyword pages, with row counts that follow from the 30
 * stored days. A query saved without its trend must fail with a message, and 删除 must drop both the
 * history entry and its trend data.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmerex.bean.SearchHistoryBean;
import com.evmerex.data.LocalDataStore;

import org.junit.Test;

/** 数据导入 lists the stored queries, imports one into every page, deletes one. */
public class ImportTest {

    /**
     * Scans the stored history for an entry with this uuid; returns false when there is none.
     */
    private static boolean stored(String uuid) {
        for (Object one : LocalDataStore.getInstance().getSearchHistory()) {
            if (((SearchHistoryBean) one).getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void importFillsTheOverviewAndEveryPage() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.importQuery(frame, Ui.storeQuery("导入测试宝贝", true));
        CompetitorTrendPanel panel = frame.mainPanel;
        assertEquals("导入测试宝贝", panel.itemTable.getValueAt(0, 2));
        assertEquals(31, panel.trendTable.getRowCount());
        // Model row 30, after the 30 daily rows, is the summary row.
        assertEquals("30天汇总", panel.trendTable.getModel().getValueAt(30, 0));
        // PC visitors 10..39 and orders 1..5 repeating, summed over the 30 days
        assertEquals(735, panel.trendTable.getModel().getValueAt(30, 1));
        assertEquals(90, panel.trendTable.getModel().getValueAt(30, 2));
        // Each day has six PC sources, but only the first two are kept for wireless; the keyword
        // pages hold 11 PC keywords against 3 and 4 wireless ones.
        assertEquals(Ui.PC_SOURCES.length, frame.pcSummaryPanel.table.getRowCount());
        assertEquals(2, frame.wxSummaryPanel.table.getRowCount());
        assertEquals(Ui.KEYWORDS.length, frame.pcTrafficPanel.keywordTable.getRowCount());
        assertEquals(3, frame.wxTrafficPanel.keywordTable.getRowCount());
        assertEquals(Ui.KEYWORDS.length, frame.pcKeywordPanel.table.getRowCount());
        assertEquals(4, frame.wxKeywordPanel.table.getRowCount());
    }

    @Test
    public void aStoredQueryWithoutItsTrendIsReportedAsFailed() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        // storeQuery with false saves everything except the trend, and that gap is what makes this
        // import fail.
        Ui.pressInImportDialog(frame.mainPanel, Ui.storeQuery("没有趋势的宝贝", false), "导入");
        assertEquals("数据导入失败！", Ui.awaitMessage());
    }

    @Test
    public void deleteRemovesTheStoredQuery() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        String uuid = Ui.storeQuery("待删除的宝贝", true);
        assertTrue(stored(uuid));
        Ui.pressInImportDialog(frame.mainPanel, uuid, "删除");
        // Returns only after the event queue has run the queued delete, so the store is checked
        // afterwards.
        Ui.onEdt(() -> { });
        assertFalse(stored(uuid));
        // The delete also clears the query's trend, so loading it gives an empty result.
        assertTrue(LocalDataStore.getInstance().loadItemTrend(uuid).isEmpty());
    }
}
