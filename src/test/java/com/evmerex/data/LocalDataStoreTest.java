/*
 * Runs against the shared LocalDataStore instance. It resolves category ids to ">>"-joined paths,
 * inserts, lists and deletes search history by uuid, and saves and loads an item's base info and
 * per-device keyword orders under a query's uuid.
 */
package com.evmerex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.KeyWordOrderBean;
import com.evmerex.bean.SearchHistoryBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Category paths, search history and an item's stored query parts. */
public class LocalDataStoreTest {

    private final LocalDataStore store = LocalDataStore.getInstance();

    /**
     * Scans the whole history list for the uuid; null means no row with it remains.
     */
    private SearchHistoryBean stored(String uuid) {
        for (Object one : store.getSearchHistory()) {
            if (((SearchHistoryBean) one).getUuid().equals(uuid)) {
                return (SearchHistoryBean) one;
            }
        }
        return null;
    }

    @Test
    public void categoryPathClimbsToTheTopCategory() {
        // A child id gives its ancestors joined by ">>", a top-level id gives just its own name,
        // and an unknown id gives no path.
        assertEquals("女装/女士精品>>连衣裙", store.getCategoryPath("50010850"));
        assertEquals("男装", store.getCategoryPath("30"));
        assertEquals("", store.getCategoryPath("404"));
    }

    @Test
    public void historyIsSavedListedAndDeleted() {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setId("520000000001");
        // The apostrophe checks that text containing a quote is stored and read back unchanged.
        bean.setTitle("店主's 连衣裙");
        bean.setSearchTime(1765000000000L);
        assertTrue(store.insertSearchHistory(bean));
        SearchHistoryBean listed = stored(bean.getUuid());
        assertEquals("店主's 连衣裙", listed.getTitle());
        assertEquals(1765000000000L, listed.getSearchTime());
        assertTrue(store.deleteByUuid(bean.getUuid()));
        assertNull(stored(bean.getUuid()));
    }

    @Test
    public void queryPartsLoadBackPerDevice() {
        SearchHistoryBean key = new SearchHistoryBean();
        ItemBaseInfoBean item = new ItemBaseInfoBean();
        item.setTitle("存储测试");
        // The uuid of a bean never inserted into history still works as the key for its stored
        // parts.
        assertTrue(store.saveItemBaseInfo(key.getUuid(), item));
        assertEquals("存储测试", store.loadItemBaseInfo(key.getUuid()).getTitle());
        KeyWordOrderBean order = new KeyWordOrderBean();
        order.setKeyword("雪纺");
        order.setValue(7);
        Map pc = new HashMap();
        pc.put("2026-12-01", Arrays.asList(order));
        // Device 1's orders are grouped by date; device 2 was never saved, so its load comes back
        // empty and not null.
        assertTrue(store.saveKeyWordOrder(key.getUuid(), 1, pc));
        List loaded = (List) store.loadKeyWordOrder(key.getUuid(), 1).get("2026-12-01");
        assertEquals(7, ((KeyWordOrderBean) loaded.get(0)).getValue());
        assertTrue(store.loadKeyWordOrder(key.getUuid(), 2).isEmpty());
        // An unknown uuid gives null base info, and a query with no saved trend gives an empty
        // trend.
        assertNull(store.loadItemBaseInfo("no such query"));
        assertFalse(store.loadItemTrend(key.getUuid()).size() > 0);
    }
}
