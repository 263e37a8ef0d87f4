/*
 * Builds and runs a single undecorated competitor-analysis window: a fixed left drawer of
 * navigation labels beside a content area that shows one panel at a time. The constructor lays out
 * the frame, puts the trend panel into the content area, queues creation of the data and
 * per-channel panels on the event thread, then fills the drawer. tabChange swaps the visible
 * panel, updateData refreshes the data module and the six channel panels in a fixed order, and two
 * resize handlers keep the drawer and content area sized to the frame. A static field holds the
 * one instance, created lazily by getInstance and cleared by formWindowClosed.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.toolbox.common.MyPanel_Frame;
import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 竞争对手分析模块主窗口
 *
 */
public class JingZhengDuiShouFenXiFrame extends JFrame {

    /**
     * Shared by getInstance and formWindowClosed; null means the next getInstance call builds a
     * fresh window.
     */
    private static JingZhengDuiShouFenXiFrame instance;
    /**
     * First panel shown in the content area, and the object passed to every panel built in
     * initPanels.
     */
    CompetitorTrendPanel mainPanel;
    DataModule dataModule;
    /**
     * These six channel panels stay null until initPanels runs; each pair differs only in the "PC"
     * or "WX" tag it receives.
     */
    TrafficSourcePanel pcSummaryPanel;
    TrafficSourcePanel wxSummaryPanel;
    KeywordPanel pcTrafficPanel;
    KeywordPanel wxTrafficPanel;
    KeywordRankPanel pcKeywordPanel;
    KeywordRankPanel wxKeywordPanel;
    private JPanel drawerBoxPanel;
    NavLabel selectedItem = null;
    private NavLabel productOverviewItem;
    private NavLabel productTrendItem;
    private NavLabel pcTrafficSourceItem;
    private NavLabel pcTrafficKeywordItem;
    private NavLabel pcDealKeywordItem;
    private NavLabel wxTrafficSourceItem;
    private NavLabel wxTrafficKeywordItem;
    private NavLabel wxDealKeywordItem;

    private JLabel bannerLabel;
    private JPanel framePanel;
    private JPanel drawerPanel;
    private JPanel contentPanel;

    public JingZhengDuiShouFenXiFrame() {
        initComponents();
        this.getContentPane().setBackground(Utils.panelBackGroundColor);
        Utils.setFrameIcon(this, "竞争对手分析icon.png");
        this.mainPanel = new CompetitorTrendPanel(this);
        // contentPanel already has its 1174 by 739 bounds from initComponents, so the trend panel
        // fills it from the start.
        this.mainPanel.setBounds(0, 0, this.contentPanel.getWidth(), this.contentPanel.getHeight());
        this.contentPanel.add(this.mainPanel);
        // The panels are built on the event thread right after this constructor's event, so they
        // exist before any click or query can reach updateData.
        java.awt.EventQueue.invokeLater(new InitThread(this));
        // Sets the frame to 1300 by 768 after pack, replacing the size pack computed.
        this.framePanel.setSize(1300, 768);
        this.setSize(1300, 768);
        this.initDrawerBoxPanel();
    }

    /**
     * Stacks the entries at x 0 with a 44-pixel step, starting at y 106 directly under the
     * 106-pixel-high banner, so the ninth entry lands at 106 + 8 × 44 = 502. The two analysis
     * entries are kept only as locals, so no other method can reach them.
     */
    private void initDrawerBoxPanel() {
        productOverviewItem = new NavLabel(this, "商品数据概况");
        productOverviewItem.setLocation(0, 106);
        // the overview entry is selected by default
        productOverviewItem.select();
        drawerPanel.add(productOverviewItem);
        this.productTrendItem = new NavLabel(this, "商品趋势分析");
        this.productTrendItem.setLocation(0, 150);
        drawerPanel.add(this.productTrendItem);
        NavLabel pcAnalysisItem = new NavLabel(this, "PC端分析");
        pcAnalysisItem.setLocation(0, 194);
        drawerPanel.add(pcAnalysisItem);
        this.pcTrafficSourceItem = new NavLabel(this, "PC流量来源");
        this.pcTrafficSourceItem.setLocation(0, 238);
        drawerPanel.add(this.pcTrafficSourceItem);
        this.pcTrafficKeywordItem = new NavLabel(this, "PC引流关键词");
        this.pcTrafficKeywordItem.setLocation(0, 282);
        drawerPanel.add(this.pcTrafficKeywordItem);
        this.pcDealKeywordItem = new NavLabel(this, "PC成交关键词");
        this.pcDealKeywordItem.setLocation(0, 326);
        drawerPanel.add(this.pcDealKeywordItem);
        NavLabel wxAnalysisItem = new NavLabel(this, "无线端分析");
        wxAnalysisItem.setLocation(0, 370);
        drawerPanel.add(wxAnalysisItem);
        this.wxTrafficSourceItem = new NavLabel(this, "无线流量来源");
        this.wxTrafficSourceItem.setLocation(0, 414);
        drawerPanel.add(this.wxTrafficSourceItem);
        this.wxTrafficKeywordItem = new NavLabel(this, "无线引流关键词");
        this.wxTrafficKeywordItem.setLocation(0, 458);
        drawerPanel.add(this.wxTrafficKeywordItem);
        this.wxDealKeywordItem = new NavLabel(this, "无线成交关键词");
        this.wxDealKeywordItem.setLocation(0, 502);
        drawerPanel.add(this.wxDealKeywordItem);
        // Reinstalls the panel's UI delegate, which also revalidates and repaints it so the labels
        // added after pack show up.
        drawerPanel.updateUI();
    }

    /**
     * Must run before updateData, which calls into all seven objects built here and would throw
     * NullPointerException on any field still null.
     */
    final void initPanels() {
        this.dataModule = new DataModule(this.mainPanel);
        this.pcSummaryPanel = new TrafficSourcePanel(this.mainPanel, "PC");
        this.wxSummaryPanel = new TrafficSourcePanel(this.mainPanel, "WX");
        this.pcTrafficPanel = new KeywordPanel(this.mainPanel, "PC");
        this.wxTrafficPanel = new KeywordPanel(this.mainPanel, "WX");
        this.pcKeywordPanel = new KeywordRankPanel(this.mainPanel, "PC");
        this.wxKeywordPanel = new KeywordRankPanel(this.mainPanel, "WX");
    }

    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(() -> DialogUtils.CenterFrame(getInstance()));
    }

    /**
     * No locking is done; main calls this from the event thread.
     */
    public static JingZhengDuiShouFenXiFrame getInstance() {
        if (instance == null) {
            instance = new JingZhengDuiShouFenXiFrame();
        }
        return instance;
    }

    /**
     * Removing everything first keeps exactly one child in contentPanel, which
     * parentPanelComponentResized depends on when it resizes component 0. The new panel is sized
     * to the current content area before it is added.
     */
    final void tabChange(JPanel panel) {
        this.contentPanel.removeAll();
        panel.setBounds(0, 0, this.contentPanel.getWidth(), this.contentPanel.getHeight());
        this.contentPanel.add(panel);
        this.contentPanel.updateUI();
    }

    /**
     * Refreshes the data module first, then the PC and WX panels of each kind in pairs; each kind
     * has its own refresh method name.
     */
    public void updateData() {
        this.dataModule.refresh();
        this.pcSummaryPanel.refreshData();
        this.wxSummaryPanel.refreshData();
        this.pcTrafficPanel.reload();
        this.wxTrafficPanel.reload();
        this.pcKeywordPanel.refresh();
        this.wxKeywordPanel.refresh();
    }

    private void initComponents() {

        this.framePanel = new MyPanel_Frame(this, "竞争对手分析大师");
        this.drawerPanel = new JPanel();
        this.bannerLabel = new JLabel();
        this.contentPanel = new JPanel();

        // Closing the window ends the whole application.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setTitle("竞争对手分析大师");
        this.setUndecorated(true);
        this.addWindowListener(new WindowCloseListener(this));

        this.framePanel.setOpaque(false);
        this.framePanel.addComponentListener(new BottomResizeListener(this));
        // Absolute layout: child sizes come only from setBounds here and from
        // bottomPanelComponentResized.
        this.framePanel.setLayout(null);

        this.drawerPanel.setBackground(new Color(20, 29, 37));
        this.drawerPanel.setLayout(null);

        this.bannerLabel.setIcon(Utils.getImageIcon("竞争对手分析Banner.png"));
        this.drawerPanel.add(this.bannerLabel);
        this.bannerLabel.setBounds(0, 0, 190, 106);

        this.framePanel.add(this.drawerPanel);
        // The drawer sits at x 2, y 28 and is 190 wide, so contentPanel starts at x 192, just
        // right of it.
        this.drawerPanel.setBounds(2, 28, 190, 650);

        this.contentPanel.setOpaque(false);
        this.contentPanel.addComponentListener(new ParentResizeListener(this));

        GroupLayout panelLayout = new GroupLayout(contentPanel);
        this.contentPanel.setLayout(panelLayout);
        // Zero minimum and Short.MAX_VALUE maximum let the content area shrink or grow freely;
        // 1174 is only its preferred width.
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1174, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        this.framePanel.add(this.contentPanel);
        this.contentPanel.setBounds(192, 28, 1174, 739);

        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(framePanel, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(framePanel, GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Does nothing while the content area is empty; otherwise stretches its single child to the
     * new size.
     */
    final void parentPanelComponentResized(ComponentEvent event) {
        if (this.contentPanel.getComponentCount() == 0) {
            return;
        }
        this.contentPanel.getComponents()[0].setSize(this.contentPanel.getWidth(), this.contentPanel.getHeight());
        this.contentPanel.updateUI();
    }

    final void bottomPanelComponentResized(ComponentEvent event) {
        // Takes 27 and 4 off the frame height, and the drawer width plus 4 off its width; a 1300
        // by 768 framePanel gives a 190 by 737 drawer and a 1106 by 737 content area. Resizing
        // contentPanel can in turn fire its own component listener.
        this.drawerPanel.setSize(190, this.framePanel.getHeight() - 27 - 4);
        this.contentPanel.setSize(this.framePanel.getWidth() - this.drawerPanel.getWidth() - 4, this.framePanel.getHeight() - 27 - 4);
    }

    final void formWindowClosed(WindowEvent event) {
        // Clearing the reference lets getInstance build a new window after this one closes.
        instance = null;
    }

}
