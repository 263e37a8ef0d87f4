/*
 * Runs a full query against the analytics session held by the overview panel. It covers refusal
 * before login, the login dialog, the query worker filling and saving every page, the service's
 * code check, and the session's listing steps on their own. Each case starts from Ui.frame's
 * shared window and panel: b_ leaves the session logged in for c_ to e_, and d_ reuses the item c_
 * loaded into itemInfo. Buttons are JLabels driven by a left-button release, queued with
 * invokeLater so the dialogs they open don't hold the test thread.
 */
package com.evmerex.sourceflow.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.ItemTrendBean;
import com.evmerex.bean.SearchHistoryBean;
import com.evmerex.data.ItemDataFetcher;
import com.evmerex.data.LocalDataStore;
import com.toolbox.common.CheckCodeDialog;
import com.toolbox.common.LoginDialog;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Logging in, querying an item from 开始查询, and the analytics service's code check, against the
 * stand-in of stubs/. The session is shared, so the cases run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QueryTest {

    /**
     * The item id in this URL, 543210987601, is the id c_ looks for in the saved history.
     */
    static final String ITEM = "https://item.taobao.com/item.htm?id=543210987601";

    /**
     * Queued rather than sent with invokeAndWait, since the release may open a dialog that the
     * caller then waits for with awaitWindow or awaitMessage.
     */
    private static void release(JLabel button) throws Exception {
        EventQueue.invokeLater(() -> Ui.mouse(button, MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1));
    }

    /** Presses 登录生意参谋 and answers the login dialog with a cookie, or cancels it when null. */
    private static void login(CompetitorTrendPanel panel, String cookie) throws Exception {
        // A null cookie presses 取消. Any other value, the empty string included, is typed into the
        // dialog's text area and confirmed with 确定.
        release(panel.loginButton);
        LoginDialog dialog = Ui.awaitWindow(LoginDialog.class);
        Ui.onEdt(() -> {
            if (cookie != null) {
                Ui.find(dialog, JTextArea.class, a -> true).setText(cookie);
            }
            Ui.find(dialog, JButton.class, b -> b.getText().equals(cookie == null ? "取消" : "确定")).doClick();
        });
        // Lets the events queued by the dialog's button run before the caller reads the session.
        Ui.onEdt(() -> { });
    }

    @Test
    public void a_queryBeforeLoginIsRefused() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        Ui.onEdt(() -> frame.mainPanel.urlField.setText(ITEM));
        // With no logged-in session, the query is refused with a message rather than started.
        release(frame.mainPanel.queryButton);
        assertEquals("请先登录生意参谋！", Ui.awaitMessage());
    }

    @Test
    public void b_loginTakesTheSessionCookie() throws Exception {
        CompetitorTrendPanel panel = Ui.frame().mainPanel;
        // Cancelling and an empty cookie both leave the session unverified and the button's text
        // unchanged.
        login(panel, null);
        login(panel, "");
        assertFalse(panel.loginSession.getVerified());
        assertEquals("登录生意参谋", panel.loginButton.getText());
        // A non-empty cookie line verifies the session and renames the button; the later cases
        // rely on this.
        login(panel, "cookie2=1f2e3d; _tb_token_=abc123; sgcookie=E100");
        assertTrue(panel.loginSession.getVerified());
        assertEquals("已登录生意参谋", panel.loginButton.getText());
    }

    @Test
    public void c_queryFillsTheOverviewAndEveryPageAndIsSaved() throws Exception {
        JingZhengDuiShouFenXiFrame frame = Ui.frame();
        CompetitorTrendPanel panel = frame.mainPanel;
        // A URL of one space counts as empty.
        Ui.onEdt(() -> panel.urlField.setText(" "));
        release(panel.queryButton);
        assertEquals("宝贝链接不能为空！", Ui.awaitMessage());

        Ui.onEdt(() -> panel.urlField.setText(ITEM));
        release(panel.queryButton);
        // One wireless order keyword marks the query as far enough along to be stopped. The button
        // reads 停止查询 while the query runs and 开始查询 once it has stopped.
        Ui.await(() -> panel.wirelessOrderKeywords.size() == 1);
        assertEquals("停止查询", panel.queryButton.getText());
        release(panel.queryButton);
        Ui.await(() -> panel.queryButton.getText().equals("开始查询"));

        assertEquals("夏季新款碎花连衣裙女", panel.itemTable.getValueAt(0, 2));
        assertEquals("女装/女士精品>>连衣裙", panel.itemInfo.getCategory());
        assertTrue(panel.itemInfo.getSales() > 0);
        assertEquals("30天汇总", panel.trendTable.getModel().getValueAt(panel.trendTable.getRowCount() - 1, 0));
        // Entry 29 of trendList is the table's first model row, so the list and the table run in
        // opposite orders.
        ItemTrendBean day = (ItemTrendBean) panel.trendList.get(29);
        assertEquals(day.getDate(), panel.trendTable.getModel().getValueAt(0, 0));
        assertTrue(day.getUv_PC() > 0 && day.getUv_WX() > 0);
        assertTrue(frame.pcSummaryPanel.table.getRowCount() > 0);
        assertTrue(frame.wxTrafficPanel.keywordTable.getRowCount() > 0);
        assertTrue(frame.pcKeywordPanel.table.getRowCount() > 0);

        SearchHistoryBean saved = null;
        for (Object one : LocalDataStore.getInstance().getSearchHistory()) {
            // The history entry is found by the item id taken from ITEM, and its uuid keys the
            // saved source flow and trend.
            if (((SearchHistoryBean) one).getId().equals("543210987601")) {
                saved = (SearchHistoryBean) one;
            }
        }
        assertNotNull(saved);
        assertTrue(LocalDataStore.getInstance().loadSrcFlow(saved.getUuid(), 2).containsKey(day.getDate()));
        assertEquals(30, LocalDataStore.getInstance().loadItemTrend(saved.getUuid()).size());
    }

    @Test
    public void d_codeCheckShowsTheImageCountsDownAndSendsAgain() throws Exception {
        CompetitorTrendPanel panel = Ui.frame().mainPanel;
        ItemBaseInfoBean item = panel.itemInfo;
        // The first pay trend, fetched at the program's own pacing, is the reference for the one
        // fetched after the code check.
        List first = panel.loginSession.loadPayTrend(item);
        AtomicReference<List> again = new AtomicReference<>();
        // a burst faster than the program's own pacing, until the service asks for a code check
        Thread burst = new Thread(() -> {
            // Stops after 10 calls, or at the first result fetched while the status label has left
            // 就绪.
            for (int i = 0; i < 10 && again.get() == null; i++) {
                List result = panel.loginSession.loadPayTrend(item);
                if (!panel.statusLabel.getText().equals("就绪")) {
                    again.set(result);
                }
            }
        });
        burst.start();
        CheckCodeDialog dialog = Ui.awaitWindow(CheckCodeDialog.class);
        assertNotNull(Ui.find(dialog, JLabel.class, l -> l.getIcon() != null));
        // Presses the dialog's first button, found depth-first.
        Ui.onEdt(() -> Ui.find(dialog, JButton.class, b -> true).doClick());
        Ui.await(() -> panel.statusLabel.getText().startsWith("出现了验证码"));
        // Repeats interrupt and a 50 ms join until the burst thread has ended, so it does not
        // outlive the case.
        while (burst.isAlive()) {
            burst.interrupt();
            burst.join(50);
        }
        assertEquals("出现了验证码，1分钟后继续查询", panel.statusLabel.getText());
        // Day 29's total pay orders match: the call sent again after the check returns the same
        // data as before it.
        assertEquals(((ItemTrendBean) first.get(29)).getPayOrdCnt_ALL(),
                ((ItemTrendBean) again.get().get(29)).getPayOrdCnt_ALL());
    }

    @Test
    public void e_listingStepsKeepToTheItemAndReportWhatTheyMiss() throws Exception {
        ItemDataFetcher session = Ui.frame().mainPanel.loginSession;
        // a title with a plus sign is searched for as it stands
        ItemBaseInfoBean item = new ItemBaseInfoBean();
        item.setId("623456789005");
        item.setUrl("https://item.taobao.com/item.htm?id=623456789005");
        // loadItemDetail's result feeds loadSales, and the assertions read the same bean, so both
        // steps fill it in place.
        session.loadSales(1, session.loadItemDetail(item));
        assertEquals("运动套装男T恤+短裤速干", item.getTitle());
        assertEquals("3500005555", item.getShopID());
        assertTrue(item.getSales() > 0);

        // an item the search does not list takes no other item's sales
        ItemBaseInfoBean unlisted = new ItemBaseInfoBean();
        unlisted.setId("543210987600");
        unlisted.setTitle("夏季新款碎花连衣裙女");
        // A title matching the item c_ queried is not enough: with a different id, the sales stay
        // 0.
        assertEquals(0, session.loadSales(1, unlisted).getSales());

        // a Tmall page without its date leaves the end time unset
        ItemBaseInfoBean tmall = new ItemBaseInfoBean();
        tmall.setUrl("https://detail.tmall.com/item.htm?id=601234567802");
        tmall.setContent("<html><body></body></html>");
        // Whatever end time a new bean holds is the value that must come back unchanged.
        long unset = tmall.getEndTime();
        assertEquals(unset, session.loadEndTime(tmall).getEndTime());
    }
}
