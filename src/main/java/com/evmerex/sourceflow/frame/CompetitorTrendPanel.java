/*
 * Shows one competitor item's base info and its daily traffic trend in two tables, with controls
 * for login, query, data import and Excel export. The constructor builds the widgets in
 * initComponents and then installs cell renderers, and the listener objects made there receive
 * this panel. startOrStopQuery needs a verified session and runs each query on a QueryWorker
 * thread. loadData reads everything stored for an item id from LocalDataStore, fills both tables,
 * keeps the loaded maps in public fields and then tells the parent frame to update. The item table
 * keeps the bean itself in a hidden first column so that the hover image popup can find it.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.io.ExcelOperator;
import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.ItemTrendBean;
import com.evmerex.data.ItemDataFetcher;
import com.evmerex.data.LocalDataStore;
import com.toolbox.common.LoginDialog;
import com.toolbox.common.MyButtonLabel;
import com.toolbox.common.MyTable;
import com.toolbox.common.Utils;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The public data fields are replaced together by each loadData, while the two tables are rebuilt
 * one row at a time.
 */
public final class CompetitorTrendPanel extends javax.swing.JPanel {

    JingZhengDuiShouFenXiFrame parentFrame;
    LocalDataStore dataRepository = LocalDataStore.getInstance();
    /**
     * Shared instance from ItemDataFetcher.getInstance. Its verified flag gates both
     * startOrStopQuery and login, and login puts the dialog's cookies into its conversation.
     */
    ItemDataFetcher loginSession = ItemDataFetcher.getInstance(this);
    public ItemBaseInfoBean itemInfo;
    /**
     * Raw List of ItemTrendBean. loadData needs at least 30 entries and reads them from index 29
     * down to 0.
     */
    public List trendList = new ArrayList();
    
    /**
     * Built fresh by each loadData as the total row that ends the trend table.
     */
    public ItemTrendBean trendSummary;
    /**
     * These six maps come from LocalDataStore: source argument 1 fills the pc fields and 2 fills
     * the wireless fields. Each loadData replaces a map outright rather than merging into it.
     */
    public Map pcSourceStats = new HashMap();
    public Map wirelessSourceStats = new HashMap();
    public Map pcSearchKeywords = new HashMap();
    public Map wirelessSearchKeywords = new HashMap();
    public Map pcOrderKeywords = new HashMap();
    public Map wirelessOrderKeywords = new HashMap();
    
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Date dateYesterday = new Date(new Date().getTime() - 86400000L);
    private Date date30DaysAgo = new Date(dateYesterday.getTime() - 86400000L * 30);
    
    /**
     * Current worker, or null before the first query and right after a stop request.
     */
    QueryWorker queryThread;
    
    public CompetitorTrendPanel(JingZhengDuiShouFenXiFrame parent) {
        // initComponents must run first, because the renderers below need table columns, which
        // exist only once the table models are set.
        initComponents();
        this.parentFrame = parent;
        this.setBackground(Utils.panelBackGroundColor);
        setupRenderers();
    }
    
    /**
     * Gives every column present at call time its own renderer instance holding this panel:
     * DataCellRenderer for the item table and ValueCellRenderer for the trend table.
     */
    private void setupRenderers() {
        for (int i = 0; i < itemTable.getColumnCount(); i++) {
            itemTable.getColumnModel().getColumn(i).setCellRenderer(new DataCellRenderer(this));
        }

        for (int i = 0; i < trendTable.getColumnCount(); i++) {
            trendTable.getColumnModel().getColumn(i).setCellRenderer(new ValueCellRenderer(this));
        }
    }

    // Takes the value of the "id" query parameter from an item link.
    static String getItemID(String url) {
        // Example: for "item.htm?spm=a&id=123&x=1" there is no "?id=", so "&id=" is found. The
        // text after those four characters is "123&x=1", and cutting it at the next "&" gives
        // "123".
        int start = url.indexOf("?id=");
        if (start == -1) {
            start = url.indexOf("&id=");
        }
        // Adding 4 skips the four characters of "?id=" or "&id=" to land on the start of the
        // value.
        int end = start + 4;
        String tmp = url.substring(end);
        end = tmp.indexOf("&");
        // With no later "&", the id runs to the end of the string.
        if (end == -1) {
            end = tmp.length();
        }
        return tmp.substring(0, end);
    }

    /**
     * Empties both tables but keeps their models, so headers, column widths and renderers stay as
     * set up.
     */
    void initBeforQuery() {
        DefaultTableModel dtm = (DefaultTableModel) itemTable.getModel();
        dtm.setRowCount(0);
        dtm = (DefaultTableModel) trendTable.getModel();
        dtm.setRowCount(0);
    }

    /**
     * Replaces the item table's content with a single row for bi. The order of the adds must match
     * the 21 item table headers. Slot 0 is the bean itself; its column has zero width, and
     * updateImagePopup reads it back.
     */
    void loadItemBaseInfo(ItemBaseInfoBean bi) {
        DefaultTableModel dtm = (DefaultTableModel) itemTable.getModel();
        dtm.setRowCount(0);
        Vector<Object> tableLineData = new Vector<>();
        tableLineData.add(bi);
        tableLineData.add(bi.getImageSmall());
        tableLineData.add(bi.getTitle());
        tableLineData.add(bi.getWangwang());
        tableLineData.add(bi.getEndTime());

        tableLineData.add(bi.getEndWeek());
        tableLineData.add(bi.getEndLeftTime());
        tableLineData.add(bi.getUv());
        tableLineData.add(bi.getCollectCount());
        tableLineData.add(bi.getCollectRatio());
        tableLineData.add(bi.getSales());

        tableLineData.add(bi.getPriceOld());
        tableLineData.add(bi.getPriceNew());
        tableLineData.add(bi.getDiscount());
        tableLineData.add(bi.getFreight());
        tableLineData.add(bi.getSgr());

        tableLineData.add(bi.getScoreMS());
        tableLineData.add(bi.getScoreFW());
        tableLineData.add(bi.getScoreFH());
        tableLineData.add(bi.getArea());
        tableLineData.add(bi.getCategory());
        dtm.addRow(tableLineData);
        itemTable.setModel(dtm);
    }

    /**
     * Appends one row without clearing, so callers must clear the table first. The ten values
     * follow the trend headers: the date, then visitors, orders and rate for PC, for wireless and
     * for all terminals.
     */
    void loadItemTrendBase(ItemTrendBean data) {
        DefaultTableModel dtm = (DefaultTableModel) trendTable.getModel();
        Vector<Object> tableLineData = new Vector<>();
        tableLineData.add(data.getDate());
        tableLineData.add(data.getUv_PC());
        tableLineData.add(data.getPayOrdCnt_PC());
        tableLineData.add(data.getPayRate_PC());

        tableLineData.add(data.getUv_WX());
        tableLineData.add(data.getPayOrdCnt_WX());
        tableLineData.add(data.getPayRate_WX());

        tableLineData.add(data.getUv_ALL());
        tableLineData.add(data.getPayOrdCnt_ALL());
        tableLineData.add(data.getPayRate_ALL());

        dtm.addRow(tableLineData);
        trendTable.setModel(dtm);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        imageDialog = new javax.swing.JDialog();
        imageLabel = new javax.swing.JLabel();
        exportPopup = new javax.swing.JPopupMenu();
        exportMenuItem = new javax.swing.JMenuItem();
        toolPanel = new javax.swing.JPanel();
        urlLabel = new javax.swing.JLabel();
        urlField = new javax.swing.JTextField();
        queryButton = new MyButtonLabel();
        loginButton = new MyButtonLabel();
        importButton = new MyButtonLabel();
        topSeparator = new javax.swing.JSeparator();
        statusLabel = new javax.swing.JLabel();
        trendScrollPane = new javax.swing.JScrollPane();
        trendTable = new MyTable();
        middleSeparator = new javax.swing.JSeparator();
        itemScrollPane = new javax.swing.JScrollPane();
        itemTable = new MyTable();

        // Borderless, fixed-size popup that updateImagePopup moves next to the cursor to show the
        // item image.
        imageDialog.setMinimumSize(new java.awt.Dimension(200, 200));
        imageDialog.setUndecorated(true);
        imageDialog.setResizable(false);

        javax.swing.GroupLayout imageDialogLayout = new javax.swing.GroupLayout(imageDialog.getContentPane());
        imageDialog.getContentPane().setLayout(imageDialogLayout);
        imageDialogLayout.setHorizontalGroup(
            imageDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(imageDialogLayout.createSequentialGroup()
                .addComponent(imageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        imageDialogLayout.setVerticalGroup(
            imageDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(imageDialogLayout.createSequentialGroup()
                .addComponent(imageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        exportPopup.setBackground(Utils.panelBackGroundColor);
        exportPopup.setBorder(Utils.border);

        exportMenuItem.setBackground(Utils.panelBackGroundColor);
        exportMenuItem.setForeground(new java.awt.Color(255, 255, 255));
        exportMenuItem.setText("导出到Excel");
        exportMenuItem.setOpaque(true);
        // Export is reachable only through this menu item, and showExportPopup opens its popup on
        // a right click in the trend table.
        exportMenuItem.addActionListener(new ExportActionListener(this));
        exportPopup.add(exportMenuItem);

        this.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        toolPanel.setOpaque(false);

        urlLabel.setFont(new java.awt.Font("微软雅黑", java.awt.Font.PLAIN, 12)); // NOI18N
        urlLabel.setForeground(new java.awt.Color(255, 255, 255));
        urlLabel.setText("宝贝链接：");

        urlField.setFont(new java.awt.Font("微软雅黑", java.awt.Font.PLAIN, 12)); // NOI18N

        queryButton.setBackground(new java.awt.Color(237, 85, 101));
        queryButton.setFont(new java.awt.Font("微软雅黑", java.awt.Font.BOLD, 12)); // NOI18N
        queryButton.setForeground(new java.awt.Color(255, 255, 255));
        queryButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        queryButton.setText("开始查询");
        queryButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        queryButton.setOpaque(true);
        queryButton.addMouseListener(new QueryButtonListener(this));

        loginButton.setBackground(new java.awt.Color(160, 212, 104));
        loginButton.setFont(new java.awt.Font("微软雅黑", java.awt.Font.BOLD, 12)); // NOI18N
        loginButton.setForeground(new java.awt.Color(255, 255, 255));
        loginButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        loginButton.setText("登录生意参谋");
        loginButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        loginButton.setOpaque(true);
        loginButton.addMouseListener(new LoginButtonListener(this));

        importButton.setBackground(new java.awt.Color(68, 138, 202));
        importButton.setFont(new java.awt.Font("微软雅黑", java.awt.Font.BOLD, 12)); // NOI18N
        importButton.setForeground(new java.awt.Color(255, 255, 255));
        importButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        importButton.setText("数据导入");
        importButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        importButton.setOpaque(true);
        importButton.addMouseListener(new ImportButtonListener(this));

        javax.swing.GroupLayout toolPanelLayout = new javax.swing.GroupLayout(toolPanel);
        toolPanel.setLayout(toolPanelLayout);
        toolPanelLayout.setHorizontalGroup(
            toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(urlLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(urlField, javax.swing.GroupLayout.PREFERRED_SIZE, 551, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loginButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        toolPanelLayout.setVerticalGroup(
            toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createSequentialGroup()
                .addGap(0, 14, Short.MAX_VALUE)
                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(urlLabel)
                    .addComponent(urlField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(queryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(loginButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        topSeparator.setBackground(new java.awt.Color(105, 117, 128));
        topSeparator.setForeground(new java.awt.Color(105, 117, 128));

        statusLabel.setFont(new java.awt.Font("微软雅黑", java.awt.Font.PLAIN, 12)); // NOI18N
        statusLabel.setForeground(new java.awt.Color(255, 255, 255));
        statusLabel.setText("就绪");

        trendScrollPane.setOpaque(false);

        // Sorting is on, so the view row order can differ from the insertion order. exportToExcel
        // reads through the view and so saves the rows in the order shown.
        trendTable.setAutoCreateRowSorter(true);
        trendTable.setBackground(Utils.panelBackGroundColor);
        trendTable.setModel(new TrendTableModel(this, 
            new Object [][] { },
            new String [] {
                "日期", "PC端访客数", "PC端订单", "PC转化率", "无线端访客数", "无线端订单", "无线转化率", "所有终端访客数", "所有终端订单", "综合转化率"
            }));
        trendTable.setFillsViewportHeight(true);
        trendTable.setRowHeight(25);
        trendTable.getTableHeader().setReorderingAllowed(false);
        trendTable.addMouseListener(new TrendTablePopupListener(this));
        trendScrollPane.setViewportView(trendTable);

        middleSeparator.setBackground(new java.awt.Color(105, 117, 128));
        middleSeparator.setForeground(new java.awt.Color(105, 117, 128));

        itemTable.setBackground(Utils.panelBackGroundColor);
        itemTable.setModel(new ItemTableModel(
            this,
            new Object [][] { },
            new String [] {
                "bean","主图", "商品名称", "旺旺", "下架时间", "下架周", "下架剩余", "浏览量", "收藏量", "收藏比", "成交量", "原价", "折扣价", "折扣", "运费", "好评率", "描述分", "服务分", "发货分", "地区", "类目"
            }
        ));
        // With auto resize off, the 21 columns keep their widths and the scroll pane scrolls
        // sideways instead.
        itemTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        itemTable.setFillsViewportHeight(true);
        itemTable.setRowHeight(100);
        // Columns cannot be dragged, so view indices equal model indices. updateImagePopup relies
        // on this when it tests column 1 and reads column 0.
        itemTable.getTableHeader().setReorderingAllowed(false);
        itemTable.addMouseMotionListener(new MouseMoveListener(this));
        itemTable.addMouseListener(new MouseExitListener(this));
        itemScrollPane.setViewportView(itemTable);
        // Column 0 holds the bean. Setting its minimum, preferred and maximum widths to zero hides
        // it while keeping it in the model.
        if (itemTable.getColumnModel().getColumnCount() > 0) {
            itemTable.getColumnModel().getColumn(0).setMinWidth(0);
            itemTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            itemTable.getColumnModel().getColumn(0).setMaxWidth(0);
            itemTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            itemTable.getColumnModel().getColumn(2).setPreferredWidth(250);
            itemTable.getColumnModel().getColumn(3).setPreferredWidth(150);
            itemTable.getColumnModel().getColumn(4).setPreferredWidth(120);
        }

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(middleSeparator)
            .addComponent(topSeparator)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(trendScrollPane)
                    .addComponent(statusLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemScrollPane, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(middleSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(trendScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(topSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(statusLabel))
        );
    }

    /**
     * One button toggles the query. If a worker is live, this sets that worker's finished flag and
     * drops the reference. Otherwise it starts a new QueryWorker on the trimmed link text.
     */
    void startOrStopQuery() {
        if (!loginSession.getVerified()) {
            Utils.ShowInformation("请先登录生意参谋！");
            return;
        }
        if (queryThread != null && !queryThread.finished) {
            queryThread.finished = true;
            queryThread = null;
        } else {
            // A new query starts only while the button shows its start label; with any other label
            // this call does nothing.
            if (!queryButton.getText().equals("开始查询")) {
                return;
            }
            String url = urlField.getText().trim();
            if (url.equals("")) {
                Utils.ShowInformation("宝贝链接不能为空！");
                return;
            }
            // The work runs on its own thread, so the event thread is not held for the query.
            queryThread = new QueryWorker(this, url);
            queryThread.start();
        }
    }

    void login() {
        // The button label doubles as the logged-in marker. After a verified session it is
        // changed, and any label other than the original login text makes the method return early.
        if (loginSession.getVerified()) {
            loginButton.setText("已登录生意参谋");
        }
        if (!loginButton.getText().equals("登录生意参谋")) {
            return;
        }
        LoginDialog dialog = LoginDialog.getInstance(null, true, Utils.businessURL);
        DialogUtils.CenterDialog(dialog);
        // cookie and nowURL are read from the dialog after CenterDialog returns. A null cookie
        // aborts without touching the session.
        String cookie = dialog.cookie;
        String url = dialog.nowURL;
        if (cookie == null) {
            return;
        }
        // Each name/value pair from splitCookie is stored in the session's conversation before
        // loadToken runs with the dialog's last URL.
        Map<String, String> cookies = Utils.splitCookie(cookie);
        Set<String> keys = cookies.keySet();
        for (String now : keys) {
            loginSession.getConversation().putCookie(now, cookies.get(now));
        }
        // The session is marked verified and the label is changed only when loadToken succeeds. On
        // failure the cookies stay in the conversation, but startOrStopQuery still refuses to run.
        if (!loginSession.loadToken(url)) {
            return;
        }
        loginSession.setVerified(true);
        loginButton.setText("已登录生意参谋");
    }

    void updateImagePopup(MouseEvent evt) {
        // For a point over a data row in column 1, this shows that row's bean image 5 pixels right
        // of and below the cursor. Anywhere else, including outside any row, it hides the popup.
        int col = itemTable.columnAtPoint(evt.getPoint());
        int row = itemTable.rowAtPoint(evt.getPoint());
        if (col == 1 && row != -1) {
            // Column 0 of the model always holds the ItemBaseInfoBean added by loadItemBaseInfo.
            ItemBaseInfoBean bi = (ItemBaseInfoBean) itemTable.getValueAt(row, 0);
            imageLabel.setIcon(bi.getImage());
            imageDialog.setLocation(evt.getXOnScreen() + 5, evt.getYOnScreen() + 5);
            imageDialog.setVisible(true);
        } else {
            imageDialog.setVisible(false);
        }
    }

    void hideImagePopup() {
        imageDialog.setVisible(false);
    }

    void showImportDialog() {
        DataImportDialog dialog = DataImportDialog.getInstance(this);
        DialogUtils.CenterDialog(dialog);
    }

    void showExportPopup(java.awt.event.MouseEvent evt) {
        // Only the right button (BUTTON3) opens the popup, at the click point inside the trend
        // table; other buttons are ignored.
        if (evt.getButton() != MouseEvent.BUTTON3) {
            return;
        }
        exportPopup.show(trendTable, evt.getX(), evt.getY());
    }

    void exportToExcel() {
        // With an empty trend table nothing is exported and no chooser appears.
        if (trendTable.getRowCount() == 0) {
            return;
        }
        JFileChooser dialog = new JFileChooser();
        // Removing the all-files filter leaves the xls/xlsx filter as the only choice.
        dialog.removeChoosableFileFilter(dialog.getAcceptAllFileFilter());
        dialog.setFileFilter(new FileNameExtensionFilter("Excel文件", "xls", "xlsx"));
        int result = dialog.showSaveDialog(this);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = dialog.getSelectedFile().getPath();
        // Any path not ending in ".xls" gets that suffix added, so "report" becomes "report.xls"
        // and "report.xlsx" becomes "report.xlsx.xls".
        if (!path.endsWith(".xls")) {
            path = path + ".xls";
        }
        // Sheet data is a list of rows: the column names first, then each row's cells in view
        // order.
        List sheetData = new ArrayList();
        List firstRow = new ArrayList();
        for (int i = 0; i < trendTable.getColumnCount(); i++) {
            firstRow.add(trendTable.getColumnName(i));
        }
        sheetData.add(firstRow);
        for (int i = 0; i < trendTable.getRowCount(); i++) {
            List line = new ArrayList();
            for (int j = 0; j < trendTable.getColumnCount(); j++) {
                line.add(trendTable.getValueAt(i, j));
            }
            sheetData.add(line);
        }
        // The map key names the sheet and the index list gives the sheet order. The text returned
        // by exportOut is shown to the user as is.
        HashMap data = new HashMap();
        data.put("竞争对手分析-趋势分析", sheetData);
        ArrayList index = new ArrayList();
        index.add("竞争对手分析-趋势分析");
        ExcelOperator eo = new ExcelOperator(path);
        Utils.ShowInformation(eo.exportOut(data, index));
    }

    // Loads the stored data of the item and fills both tables; false when anything fails.
    public final boolean loadData(String id) {
        try {
            // Only the trend table is cleared here; loadItemBaseInfo clears the item table itself.
            DefaultTableModel dtm = (DefaultTableModel) trendTable.getModel();
            dtm.setRowCount(0);
            // Item info is shown before the trend rows, so an exception at a later step leaves the
            // item table filled, the trend table partial and returns false.
            itemInfo = dataRepository.loadItemBaseInfo(id);
            loadItemBaseInfo(itemInfo);
            trendList = dataRepository.loadItemTrend(id);
            pcSourceStats = dataRepository.loadSrcFlow(id, 1);
            wirelessSourceStats = dataRepository.loadSrcFlow(id, 2);
            pcSearchKeywords = dataRepository.loadSeKeyWord(id, 1);
            wirelessSearchKeywords = dataRepository.loadSeKeyWord(id, 2);
            pcOrderKeywords = dataRepository.loadKeyWordOrder(id, 1);
            wirelessOrderKeywords = dataRepository.loadKeyWordOrder(id, 2);
            trendSummary = new ItemTrendBean();
            trendSummary.setDate("30天汇总");
            ItemTrendBean trend;
            // Going from index 29 down to 0 shows the list's 30th entry first and its first entry
            // last. A list shorter than 30 throws, and the catch turns that into false.
            for (int i=29;i>=0;i--) {
                trend = (ItemTrendBean) trendList.get(i);
                loadItemTrendBase(trend);
                trendSummary.addData(trend);
            }
            // initData runs once, after all 30 days have gone in through addData and before the
            // total is appended as row 31.
            trendSummary.initData();
            loadItemTrendBase(trendSummary);
            // The parent frame is told only after every field here has been replaced.
            parentFrame.updateData();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    // Counts down ten minutes on the status label, one step per minute.
    public final void showCaptchaWait() {
        // Blocks the calling thread for ten minutes in all, and the label counts 10, 9, down to 1
        // minutes. On the Swing event thread the panel would freeze for that whole time.
        int minutes = 10;
        for (int i=0;i<minutes;i++) {
            statusLabel.setText("出现了验证码，" + (minutes-i) + "分钟后继续查询");
            try {
                Thread.sleep(1000 * 60);
            } catch (InterruptedException e) {}
        }
    }

    private javax.swing.JMenuItem exportMenuItem;
    javax.swing.JPopupMenu exportPopup;
    /**
     * A single dialog is reused for every hover; only its icon, location and visibility change.
     */
    javax.swing.JDialog imageDialog;
    javax.swing.JLabel imageLabel;
    private javax.swing.JLabel importButton;
    private javax.swing.JScrollPane itemScrollPane;
    JTable itemTable;
    javax.swing.JLabel loginButton;
    private javax.swing.JSeparator middleSeparator;
    JLabel queryButton;
    JLabel statusLabel;
    private javax.swing.JPanel toolPanel;
    private javax.swing.JSeparator topSeparator;
    private javax.swing.JScrollPane trendScrollPane;
    JTable trendTable;
    javax.swing.JTextField urlField;
    private javax.swing.JLabel urlLabel;
}
