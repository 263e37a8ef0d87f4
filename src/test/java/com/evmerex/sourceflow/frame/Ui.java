/*
 * Helpers that every test here uses to drive the program through Swing as a user would. Work on
 * components goes through onEdt, which blocks until the event thread has run it. Actions that may
 * open a dialog are queued with invokeLater instead, and their window or message box is then found
 * with await, which polls every 50 ms for up to a minute. storeQuery writes a 30-day query
 * straight into LocalDataStore, with values chosen so that totals, shares and top-N orders can be
 * worked out by hand, and importQuery loads such a query through the import dialog.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.ItemTrendBean;
import com.evmerex.bean.KeyWordOrderBean;
import com.evmerex.bean.SeKeyWordBean;
import com.evmerex.bean.SearchHistoryBean;
import com.evmerex.bean.SrcFlowBean;
import com.evmerex.data.LocalDataStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/** Drives the program as its user does: its start, stored queries, clicks and message boxes. */
final class Ui {

    /**
     * Six PC sources. Source j has 10 × (j + 1) + i visitors on day i, so the last one has the
     * most.
     */
    static final String[] PC_SOURCES = {"淘宝搜索", "直接访问", "淘宝站内其他", "购物车", "我的淘宝", "天猫搜索"};
    /**
     * Eleven keywords. Keyword j has j + 1 + i visitors on day i and j + 1 paid sub-orders every
     * day.
     */
    static final String[] KEYWORDS = {"连衣裙", "雪纺", "夏季", "新款", "女装", "长裙", "碎花", "修身", "显瘦", "韩版", "中长款"};

    /** The program as its start opens it, with every page built. */
    static JingZhengDuiShouFenXiFrame frame() throws Exception {
        // Gets the shared instance and centres it on the event thread; every case that calls
        // frame() works on that one instance.
        onEdt(() -> DialogUtils.CenterFrame(JingZhengDuiShouFenXiFrame.getInstance()));
        JingZhengDuiShouFenXiFrame frame = JingZhengDuiShouFenXiFrame.getInstance();
        // wxKeywordPanel is used as the sign that the pages are built, since callers read page
        // fields right after.
        await(() -> frame.wxKeywordPanel != null);
        return frame;
    }

    static void onEdt(Runnable task) throws Exception {
        EventQueue.invokeAndWait(task);
    }

    /**
     * A checked exception from the Callable is wrapped in a RuntimeException, which invokeAndWait
     * then reports to the caller as an InvocationTargetException.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        return result.get();
    }

    /**
     * Up to 1200 checks 50 ms apart, about 60 s, then one last check; throws an AssertionError if
     * the condition is still false.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met");
        }
    }

    static Date day(int daysBack) {
        // Counts back 86,400,000 ms per day from now, so day(30) is 30 days ago at the current
        // time of day.
        return new Date(new Date().getTime() - 86400000L * daysBack);
    }

    /** Day i of the stored query, 0 the oldest, 29 yesterday. */
    static String date(int i) {
        // As yyyy-MM-dd, date(0) formats day(30) and date(29) formats day(1).
        return new SimpleDateFormat("yyyy-MM-dd").format(day(30 - i));
    }

    /** Stores a query of 30 days through LocalDataStore's save methods, as QueryWorker does. */
    static String storeQuery(String title, boolean withTrend) {
        LocalDataStore store = LocalDataStore.getInstance();
        SearchHistoryBean history = new SearchHistoryBean();
        // Every stored query has the same item id; only the uuid read back from history tells them
        // apart.
        history.setId("520000000001");
        history.setTitle(title);
        history.setSearchTime(new Date().getTime());
        store.insertSearchHistory(history);
        ItemBaseInfoBean item = new ItemBaseInfoBean();
        item.setId(history.getId());
        item.setTitle(title);
        item.setImage(new ImageIcon(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)));
        item.setPriceOld(100);
        item.setPriceNew(80);
        item.setUv(200);
        item.setCollectCount(50);
        item.setEndTime(new Date().getTime() + 86400000L * 2);
        item.initData();
        store.saveItemBaseInfo(history.getUuid(), item);
        List trend = new ArrayList();
        Map pcSources = new HashMap();
        Map wxSources = new HashMap();
        Map pcKeywords = new HashMap();
        Map wxKeywords = new HashMap();
        Map pcOrders = new HashMap();
        Map wxOrders = new HashMap();
        // On day i: PC orders are i % 5 + 1 (1..5, summing to 90), wireless orders i % 7 + 2, PC
        // visitors 10 + i (summing to 735) and wireless visitors 20 + 2i.
        for (int i = 0; i < 30; i++) {
            ItemTrendBean bean = new ItemTrendBean();
            bean.setDate(date(i));
            bean.setdDate(day(30 - i));
            bean.setPayOrdCnt_PC(i % 5 + 1);
            bean.setPayOrdCnt_WX(i % 7 + 2);
            bean.setPayOrdCnt_ALL(bean.getPayOrdCnt_PC() + bean.getPayOrdCnt_WX());
            bean.setUv_PC(10 + i);
            bean.setUv_WX(20 + 2 * i);
            bean.initData();
            trend.add(bean);
            List sources = new ArrayList();
            List keywords = new ArrayList();
            List orders = new ArrayList();
            for (int j = 0; j < PC_SOURCES.length; j++) {
                SrcFlowBean source = new SrcFlowBean();
                source.setPageName(PC_SOURCES[j]);
                source.setUv(10 * (j + 1) + i);
                // Page views are always twice the visitors.
                source.setPv(2 * (10 * (j + 1) + i));
                sources.add(source);
            }
            for (int j = 0; j < KEYWORDS.length; j++) {
                SeKeyWordBean keyword = new SeKeyWordBean();
                keyword.setKeyword(KEYWORDS[j]);
                keyword.setUv(j + 1 + i);
                keywords.add(keyword);
                KeyWordOrderBean order = new KeyWordOrderBean();
                order.setKeyword(KEYWORDS[j]);
                order.setValue(j + 1);
                orders.add(order);
            }
            pcSources.put(date(i), sources);
            // The wireless maps take the first 2 sources, 3 keywords and 4 order keywords of each
            // day, copied into new lists.
            wxSources.put(date(i), new ArrayList(sources.subList(0, 2)));
            pcKeywords.put(date(i), keywords);
            wxKeywords.put(date(i), new ArrayList(keywords.subList(0, 3)));
            pcOrders.put(date(i), orders);
            wxOrders.put(date(i), new ArrayList(orders.subList(0, 4)));
        }
        // Without the trend, everything else is still saved, which gives a query whose import
        // fails.
        if (withTrend) {
            store.saveItemTrend(history.getUuid(), trend);
        }
        // Type 1 receives the maps built as PC data and type 2 the shorter wireless ones, each
        // keyed by the date string.
        store.saveSrcFlow(history.getUuid(), 1, pcSources);
        store.saveSrcFlow(history.getUuid(), 2, wxSources);
        store.saveSeKeyWord(history.getUuid(), 1, pcKeywords);
        store.saveSeKeyWord(history.getUuid(), 2, wxKeywords);
        store.saveKeyWordOrder(history.getUuid(), 1, pcOrders);
        store.saveKeyWordOrder(history.getUuid(), 2, wxOrders);
        return history.getUuid();
    }

    /** Opens 数据导入, selects the stored query and presses the named button. */
    static void pressInImportDialog(CompetitorTrendPanel panel, String uuid, String button) throws Exception {
        // Queued with invokeLater so that a dialog or message the button opens does not block the
        // caller; callers flush or await afterwards.
        EventQueue.invokeLater(() -> {
            DataImportDialog dialog = DataImportDialog.getInstance(panel);
            List history = LocalDataStore.getInstance().getSearchHistory();
            // The row index comes from the store's history list, so the dialog's historyTable must
            // list the history in the same order; an unknown uuid selects nothing.
            for (int row = 0; row < history.size(); row++) {
                if (((SearchHistoryBean) history.get(row)).getUuid().equals(uuid)) {
                    dialog.historyTable.setRowSelectionInterval(row, row);
                }
            }
            ((JButton) find(dialog, JButton.class, b -> b.getText().equals(button))).doClick();
        });
    }

    static void importQuery(JingZhengDuiShouFenXiFrame frame, String uuid) throws Exception {
        pressInImportDialog(frame.mainPanel, uuid, "导入");
        // An empty task on the event thread returns only after the queued import has run.
        onEdt(() -> { });
    }

    /** Waits for the message box the program shows, returns its text and closes it. */
    static String awaitMessage() throws Exception {
        AtomicReference<JOptionPane> pane = new AtomicReference<>();
        await(() -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                // Only showing windows are searched, and the first JOptionPane found is taken.
                JOptionPane found = window.isShowing() ? find(window, JOptionPane.class, p -> true) : null;
                if (found != null) {
                    pane.set(found);
                    return true;
                }
            }
            return false;
        }));
        String message = pane.get().getMessage().toString();
        // Setting the value on the pane closes its dialog, as pressing OK does.
        onEdt(() -> pane.get().setValue(JOptionPane.OK_OPTION));
        return message;
    }

    static <W extends Window> W awaitWindow(Class<W> type) throws Exception {
        AtomicReference<W> result = new AtomicReference<>();
        await(() -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                // When several showing windows match, the last one in getWindows' order is
                // returned.
                if (type.isInstance(window) && window.isShowing()) {
                    result.set(type.cast(window));
                }
            }
            return result.get() != null;
        }));
        return result.get();
    }

    /**
     * Searches depth-first over the children of root, with root itself excluded. A match is
     * returned before its own children are searched, and null is returned when nothing matches.
     */
    static <C extends Component> C find(Container root, Class<C> type, Predicate<C> test) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                C found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view row whose first column holds name. */
    static int rowOf(JTable table, String name) {
        for (int row = 0; row < table.getRowCount(); row++) {
            // Uses view coordinates, so the index follows any sorting; returns -1 when no row
            // matches.
            if (table.getValueAt(row, 0).equals(name)) {
                return row;
            }
        }
        return -1;
    }

    /** The label the table's renderer gives for a cell. */
    static JLabel drawn(JTable table, int row, int column) throws Exception {
        // prepareRenderer returns the component configured for the cell, the same one the table
        // paints, so stale text or icons from earlier cells show up here; the cast needs a JLabel
        // renderer.
        return onEdt(() -> (JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column));
    }

    static void mouseOnCell(JTable table, int row, int column, int id) throws Exception {
        onEdt(() -> {
            Rectangle cell = table.getCellRect(row, column, true);
            // Two pixels inside the cell's top-left corner. A move carries no button, and every
            // other event carries the left one.
            mouse(table, id, cell.x + 2, cell.y + 2, id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1);
        });
    }

    static void mouse(Component target, int id, int x, int y, int button) {
        // Sent with dispatchEvent, so listeners run at once on the calling thread. Only a BUTTON3
        // event is flagged as a popup trigger, with click count 1 and no modifiers.
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, x, y, 1,
                button == MouseEvent.BUTTON3, button));
    }
}
