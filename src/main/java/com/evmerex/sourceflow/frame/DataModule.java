/*
 * Builds a trend panel with nine summary tiles, a time-series chart, a grid of check boxes and a
 * table that has one column per day. The constructor must run initComponents first, then
 * buildTableModel and buildChart, because the later steps use the table and chartHolder that
 * initComponents creates. refresh copies the summary bean and the daily list from the owning
 * CompetitorTrendPanel into the tiles and unchecks every box. getSeriesData turns the daily list into
 * date/value rows for one named metric. The three dataset collections are package-visible, and
 * chartMouseMoved reads them on every mouse move to place the crosshair and rebuild a floating
 * tooltip panel.
 */
package com.evmerex.sourceflow.frame;

import com.evmerex.bean.ItemTrendBean;
import com.toolbox.common.MyTable;
import com.toolbox.common.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.Crosshair;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

/**
 * The panel registers itself as the ChartMouseListener of its own ChartPanel, so chartMouseMoved
 * receives every mouse move over the chart.
 */
public final class DataModule extends JPanel implements ChartMouseListener {

    /**
     * Owning frame; refresh reads its trendSummary and trendList fields, so it must be set before
     * refresh is called.
     */
    private CompetitorTrendPanel frame;
    /**
     * Daily rows read by getSeriesData; every element is cast to ItemTrendBean. It starts empty,
     * and refresh replaces it with the frame's list rather than copying into it.
     */
    private List beans = new ArrayList();
    /**
     * Aggregate bean shown in the summary tiles; while it is null, refresh and updateLabels leave
     * the tiles unchanged.
     */
    private ItemTrendBean currentBean;
    /**
     * Day-level pattern shared by the table headers and the tooltip date line, so a header and a
     * tooltip for the same day print the same text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The pattern keeps at most two decimals and drops trailing zeros, so 3.456 prints as 3.46 and
     * 2.0 prints as 2. It has no grouping, so 12345 stays 12345.
     */
    private DecimalFormat rateFormat = new DecimalFormat("0.##");
    /**
     * Yesterday at the current time of day; the int product 24 * 3600 * 1000 = 86,400,000 still
     * fits in an int.
     */
    private Date endDate = new Date(new Date().getTime() - 24 * 3600 * 1000);
    /**
     * The 30L makes the product long; 30 * 86,400,000 = 2,592,000,000 is larger than
     * Integer.MAX_VALUE and would wrap as an int. This field depends on endDate being initialised
     * first, which field order guarantees.
     */
    private Date startDate = new Date(endDate.getTime() - 30L * 24 * 3600 * 1000);
    /**
     * Created by buildChart; stays null until then, which is why resizeChart checks it.
     */
    ChartPanel chartPanel;
    /**
     * Plot taken from the chart in buildChart; chartMouseMoved uses its domain axis to turn a
     * screen x into a time value.
     */
    private XYPlot plot;
    /**
     * Replaced in buildChart by a new overlay holding the domain crosshair, so this initial
     * instance is never attached to the panel.
     */
    CrosshairOverlay crosshairOverlay = new CrosshairOverlay();
    /**
     * Also replaced in buildChart. The shown code adds no crosshair to it before it is attached as
     * a second overlay.
     */
    CrosshairOverlay rangeOverlay = new CrosshairOverlay();
    /**
     * Renderer for dataset 0; chartMouseMoved reads its per-series paint so that tooltip text
     * matches the line colour.
     */
    private XYLineAndShapeRenderer uvRenderer; // 第一个系列用默认渲染器
    private XYLineAndShapeRenderer orderRenderer; // 第二个系列用默认渲染器
    private XYLineAndShapeRenderer rateRenderer; // 第三个系列用默认渲染器
    /**
     * Dataset 0, passed straight to ChartFactory, so it uses the default range axis. It starts
     * empty; this code adds no series.
     */
    TimeSeriesCollection uvSeries = new TimeSeriesCollection();
    /**
     * Dataset 1, shown against the order axis at range index 1.
     */
    TimeSeriesCollection orderSeries = new TimeSeriesCollection();
    /**
     * Dataset 2, shown against the rate axis at range index 2; its tooltip values get a percent
     * sign.
     */
    TimeSeriesCollection rateSeries = new TimeSeriesCollection();
    /**
     * Bordered container in which the ChartPanel sits with a 1-pixel inset; a TrendResizeListener
     * watches its size.
     */
    JPanel chartHolder;
    /**
     * Not part of the layout: chartMouseMoved fills it, sizes it, and adds it to the chartPanel or
     * removes it from there on each move.
     */
    private JPanel tooltipPanel;
    private JLabel totalUvLabel1;
    private JLabel totalOrderLabel1;
    private JLabel totalRateLabel1;
    private JLabel pcUvLabel1;
    private JLabel pcOrderLabel1;
    private JLabel pcRateLabel1;
    private JLabel wxUvLabel1;
    private JLabel wxOrderLabel1;
    private JLabel wxRateLabel1;
    private JPanel summaryPanel;
    private JPanel pcUvPanel1;
    private JPanel pcOrderPanel1;
    private JPanel pcRatePanel1;
    private JPanel wxUvPanel1;
    private JPanel wxOrderPanel1;
    private JPanel wxRatePanel1;
    private JPanel checkBoxesPanel;
    private JPanel totalGroupPanel;
    private JPanel pcGroupPanel;
    private JPanel wxGroupPanel;
    private JPanel totalUvPanel1;
    private JPanel totalOrderPanel1;
    private JPanel totalRatePanel1;
    private JScrollPane tableScroll;
    private JSeparator separator;
    private JCheckBox pcOrderBox;
    private JLabel pcOrderLabel2;
    private JCheckBox pcUvBox;
    private JLabel pcUvLabel2;
    private JCheckBox pcRateBox;
    private JLabel pcRateLabel2;
    /**
     * Package-visible; buildTableModel replaces its model with the dated header model.
     */
    JTable table;
    private JCheckBox wxOrderBox;
    private JLabel wxOrderLabel2;
    private JCheckBox wxUvBox;
    private JLabel wxUvLabel2;
    private JCheckBox wxRateBox;
    private JLabel wxRateLabel2;
    private JCheckBox totalOrderBox;
    private JLabel totalOrderLabel2;
    private JCheckBox totalUvBox;
    private JLabel totalUvLabel2;
    private JCheckBox totalRateBox;
    private JLabel totalRateLabel2;

    /**
     * The frame is stored only after initComponents has run, so nothing built there may call
     * refresh during construction.
     */
    public DataModule(CompetitorTrendPanel frame) {
        // Creates every component, including table and chartHolder, which the next two steps use.
        initComponents();
        this.frame = frame;
        this.setBackground(Utils.panelBackGroundColor);
        // 创建表格模型
        buildTableModel();
        // Needs chartHolder, and must run after initComponents. The chart axis and the table
        // headers both take their dates from the same startDate and endDate fields.
        buildChart();

    }

    /**
     * Pulls the latest data from the frame, fills the nine value labels and unchecks all nine
     * series boxes. It does the same work as updateLabels followed by clearSelections.
     */
    public final void refresh() {
        // The frame fields are read at each call, so the frame must set them before it calls
        // refresh.
        this.currentBean = frame.trendSummary;
        this.beans = frame.trendList;
        // With no summary the value labels keep their previous text, or "0" on first display.
        if (currentBean != null) {
            totalUvLabel2.setText(currentBean.getUv_ALL() + "");
            totalOrderLabel2.setText(currentBean.getPayOrdCnt_ALL() + "");
            // Rates are printed with rateFormat plus a percent sign; a rate of 12.5 shows as
            // "12.5%".
            totalRateLabel2.setText(rateFormat.format(currentBean.getPayRate_ALL()) + "%");

            pcUvLabel2.setText(currentBean.getUv_PC() + "");
            pcOrderLabel2.setText(currentBean.getPayOrdCnt_PC() + "");
            pcRateLabel2.setText(rateFormat.format(currentBean.getPayRate_PC()) + "%");

            wxUvLabel2.setText(currentBean.getUv_WX() + "");
            wxOrderLabel2.setText(currentBean.getPayOrdCnt_WX() + "");
            wxRateLabel2.setText(rateFormat.format(currentBean.getPayRate_WX()) + "%");
        }
        // 取消全部勾选
        totalUvBox.setSelected(false);
        totalOrderBox.setSelected(false);
        totalRateBox.setSelected(false);
        pcUvBox.setSelected(false);
        pcOrderBox.setSelected(false);
        pcRateBox.setSelected(false);
        wxUvBox.setSelected(false);
        wxOrderBox.setSelected(false);
        wxRateBox.setSelected(false);
    }

    /**
     * Unchecks all nine series boxes, the same as the end of refresh.
     */
    private void clearSelections() {
        totalUvBox.setSelected(false);
        totalOrderBox.setSelected(false);
        totalRateBox.setSelected(false);
        pcUvBox.setSelected(false);
        pcOrderBox.setSelected(false);
        pcRateBox.setSelected(false);
        wxUvBox.setSelected(false);
        wxOrderBox.setSelected(false);
        wxRateBox.setSelected(false);
    }

    /**
     * Builds a chart with one shared date axis and three datasets, each with its own range axis
     * and renderer, then places it in chartHolder. It also sets up mouse tracking through a domain
     * crosshair overlay.
     */
    private void buildChart() {
        // 创建图表
        JFreeChart chart = ChartFactory.createTimeSeriesChart(
                "商品趋势分析", // Main
                "日期", // X-axis Label
                "访客数", // Y-axis Label
                uvSeries, // Dataset
                true, // Show Legend
                true,
                false
        );
        // The same font family is used for every chart text below, so changing it here restyles
        // the title, axes and legend together.
        String fontName = "微软雅黑";
        chart.getTitle().setFont(new Font(fontName, Font.BOLD, 18));
        // 配置这个图表Plot本身的属性。
        plot = (XYPlot) chart.getPlot();
        // x轴可以拖动，y轴不可拖动
        plot.setDomainPannable(true);
        // Only the time axis pans; the value axes keep their ranges while the user drags.
        plot.setRangePannable(false);
        // 分别为x轴和y轴开启十字轴。
        plot.setDomainCrosshairVisible(true);
        // Turns on the plot's own crosshairs; the separate Crosshair object below, which follows
        // the mouse, is drawn by the overlay.
        plot.setRangeCrosshairVisible(true);
        // 设置 X 轴为时间轴
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        // A zero lower margin makes the first day sit on the left edge of the plot instead of
        // after padding.
        domainAxis.setLowerMargin(0d);
        domainAxis.setDateFormatOverride(new SimpleDateFormat("yyyy-MM-dd"));
        // A fixed range of 30 days ending yesterday; with the range set, the axis no longer sizes
        // itself from the data.
        domainAxis.setRange(startDate, endDate);
        domainAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
        domainAxis.setTickLabelFont(new Font(fontName, Font.PLAIN, 14));
        // 设置 Y 轴字体
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
        rangeAxis.setTickLabelFont(new Font(fontName, Font.PLAIN, 14));
        // 设置第二个系列的轴
        NumberAxis orderAxis = new NumberAxis("订单量");
        // Orders are not forced to start at zero, so small day-to-day changes fill the axis
        // height.
        orderAxis.setAutoRangeIncludesZero(false);
        orderAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
        orderAxis.setTickLabelFont(new Font(fontName, Font.PLAIN, 14));
        // Axis index 1 is drawn next to the default axis; each dataset is tied to an axis index by
        // mapDatasetToRangeAxis.
        plot.setRangeAxis(1, orderAxis);
        // Dataset index 1 must match the renderer index 1 set later, or these series would use the
        // plot's fallback renderer.
        plot.setDataset(1, orderSeries);
        // Without this mapping dataset 1 would be scaled on axis 0 together with the visitor
        // counts.
        plot.mapDatasetToRangeAxis(1, 1);
        // 设置第三个系列的轴
        NumberAxis rateAxis = new NumberAxis("转换率");
        // Rates also float freely rather than being anchored at zero.
        rateAxis.setAutoRangeIncludesZero(false);
        rateAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
        rateAxis.setTickLabelFont(new Font(fontName, Font.PLAIN, 14));
        plot.setRangeAxis(2, rateAxis);
        plot.setDataset(2, rateSeries);
        // Dataset 2 is scaled on axis 2, so rate values do not share a scale with counts.
        plot.mapDatasetToRangeAxis(2, 2);
        // 设置图例项的字体大小
        chart.getLegend().setItemFont(new Font(fontName, Font.PLAIN, 14));
        chart.getLegend().setFrame(BlockBorder.NONE);
        chart.getLegend().setHorizontalAlignment(HorizontalAlignment.CENTER);
        // In this generator, {0} is the series key, {1} the x value formatted as a date and {2}
        // the y value with up to two decimals; the uv and order renderers share this one instance.
        StandardXYToolTipGenerator toolTipGenerator = new StandardXYToolTipGenerator("{0}:{1}={2}", new SimpleDateFormat("yyyy-MM-dd"), new DecimalFormat("0.##"));
        // 第一个系列使用默认渲染器
        uvRenderer = new XYLineAndShapeRenderer();
        // Draws a marker at every data point in addition to the connecting line.
        uvRenderer.setBaseShapesVisible(true);
        // Each series is stroked as one path, which joins the segments smoothly.
        uvRenderer.setDrawSeriesLineAsPath(true);
        // With auto-population off, all series use the single base stroke instead of getting
        // different strokes from the drawing supplier.
        uvRenderer.setAutoPopulateSeriesStroke(false);
        // A 1-pixel stroke. The false argument skips sending a change event, because the renderer
        // is not yet attached to a plot.
        uvRenderer.setBaseStroke(new BasicStroke(1), false);
        // Hover tooltips on points use the shared generator.
        uvRenderer.setBaseToolTipGenerator(toolTipGenerator);

        orderRenderer = new XYLineAndShapeRenderer();
        orderRenderer.setBaseShapesVisible(true);
        orderRenderer.setDrawSeriesLineAsPath(true);
        orderRenderer.setAutoPopulateSeriesStroke(false);
        orderRenderer.setBaseStroke(new BasicStroke(1), false);
        orderRenderer.setBaseToolTipGenerator(toolTipGenerator);

        rateRenderer = new XYLineAndShapeRenderer();
        rateRenderer.setBaseShapesVisible(true);
        rateRenderer.setDrawSeriesLineAsPath(true);
        rateRenderer.setAutoPopulateSeriesStroke(false);
        rateRenderer.setBaseStroke(new BasicStroke(1), false);
        // The rate renderer has its own generator so that the value gets a percent sign, for
        // example "key:date=3.46%".
        rateRenderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}:{1}={2}%", new SimpleDateFormat("yyyy-MM-dd"), new DecimalFormat("0.##")));

        // Renderer indexes 0 to 2 line up with dataset indexes 0 to 2, and chartMouseMoved relies
        // on this when it looks up series colours.
        plot.setRenderer(0, uvRenderer);
        plot.setRenderer(1, orderRenderer);
        plot.setRenderer(2, rateRenderer);

        // 皮肤适配
        chart.setBackgroundPaint(Utils.panelBackGroundColor);
        chart.getTitle().setPaint(Color.WHITE);
        // A darker plot background separates the data area from the panel colour around it.
        chart.getXYPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker()); // 背景区域
        chart.getLegend().setBackgroundPaint(Utils.panelBackGroundColor.brighter()); // 图例
        chart.getLegend().setItemPaint(Color.WHITE); // 图例标签
        // x轴
        domainAxis.setAxisLinePaint(Color.WHITE);
        domainAxis.setLabelPaint(Color.WHITE);
        domainAxis.setTickLabelPaint(Color.WHITE);
        // y轴
        rangeAxis.setAxisLinePaint(Color.WHITE);
        rangeAxis.setLabelPaint(Color.WHITE);
        rangeAxis.setTickLabelPaint(Color.WHITE);
        // y1轴
        orderAxis.setAxisLinePaint(Color.WHITE);
        orderAxis.setLabelPaint(Color.WHITE);
        orderAxis.setTickLabelPaint(Color.WHITE);
        // y2轴
        rateAxis.setAxisLinePaint(Color.WHITE);
        rateAxis.setLabelPaint(Color.WHITE);
        rateAxis.setTickLabelPaint(Color.WHITE);
        // 新建一个x轴十字线
        domainCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0f));
        // 设置十字线标签样式
        domainCrosshair.setLabelVisible(true);
        domainCrosshair.setLabelBackgroundPaint(Color.WHITE);
        domainCrosshair.setLabelGenerator(new TrendCrosshairLabelGenerator(this));
        // 新建crosshairOverlay对象
        crosshairOverlay = new CrosshairOverlay();
        // 把x轴十字线放进crosshairOverlay对象中。
        crosshairOverlay.addDomainCrosshair(domainCrosshair);

        // This second overlay is attached to the panel, but no crosshair is added to it here.
        rangeOverlay = new CrosshairOverlay();
        // 建立图表展示区域chartPanel
        chartPanel = new ChartPanel(chart);
        // 对panel添加鼠标监听。
        chartPanel.addChartMouseListener(this);
        // The overlay draws domainCrosshair at whatever value chartMouseMoved last set.
        chartPanel.addOverlay(crosshairOverlay);
        chartPanel.addOverlay(rangeOverlay);
        // The mouse wheel zooms the chart; together with domain panning it lets the user change
        // the visible date range.
        chartPanel.setMouseWheelEnabled(true);
        // Uses the holder size at the moment of construction, with a 1-pixel inset on each side;
        // resizeChart applies the same inset later.
        chartPanel.setBounds(1, 1, chartHolder.getWidth() - 2, chartHolder.getHeight() - 2);
        // 将图表添加到面板
        chartHolder.add(chartPanel);
    }

    /**
     * Builds the header "分析项", then "平均", then one column per day from startDate + 1 day through
     * endDate. The 30-day gap therefore gives 30 date columns and 32 columns in all. The model
     * starts with zero rows.
     */
    private void buildTableModel() {
        // 创建表头
        Vector header = new Vector();
        header.add("分析项");
        header.add("平均");
        // Starts one day after startDate, so startDate itself has no column.
        Date date = new Date(startDate.getTime() + 24 * 3600 * 1000);
        // The loop includes endDate because of the equals test. Each step adds exactly 86,400,000
        // ms, so the times of day stay the same as endDate's and the last step lands exactly on
        // endDate.
        while (date.before(endDate) || date.equals(endDate)) {
            header.add(dateFormat.format(date));
            date = new Date(date.getTime() + 24 * 3600 * 1000);
        }
        // Replaces the model installed in initComponents, which also discards its columns, so the
        // renderers below must be set after this call.
        table.setModel(new DefaultTableModel(header, 0));
        // 设置表格列单元格模型
        for (int i = 0; i < table.getColumnCount(); i++) {
            //设置表格渲染
            TableColumn tableColumn = table.getColumnModel().getColumn(i);
            // Each column gets its own TrendSeriesCellRenderer instance that receives this panel.
            tableColumn.setCellRenderer(new TrendSeriesCellRenderer(this));
            // 设置列宽
            tableColumn.setPreferredWidth(100);
        }

    }

    /**
     * Copies the nine summary values from currentBean into the value labels, using the same
     * formatting as refresh; it returns early when there is no summary.
     */
    private void updateLabels() {
        if (currentBean == null) {
            return;
        }

        totalUvLabel2.setText(currentBean.getUv_ALL() + "");
        totalOrderLabel2.setText(currentBean.getPayOrdCnt_ALL() + "");
        totalRateLabel2.setText(rateFormat.format(currentBean.getPayRate_ALL()) + "%");

        pcUvLabel2.setText(currentBean.getUv_PC() + "");
        pcOrderLabel2.setText(currentBean.getPayOrdCnt_PC() + "");
        pcRateLabel2.setText(rateFormat.format(currentBean.getPayRate_PC()) + "%");

        wxUvLabel2.setText(currentBean.getUv_WX() + "");
        wxOrderLabel2.setText(currentBean.getPayOrdCnt_WX() + "");
        wxRateLabel2.setText(rateFormat.format(currentBean.getPayRate_WX()) + "%");
    }

    /**
     * Creates and lays out every component: the summary tile row, a separator, the chart holder
     * beside the check-box groups, and the table at the bottom. The layout is done with
     * GroupLayout, except that the tiles use absolute positions.
     */
    private void initComponents() {

        // Created here but never added to a container; chartMouseMoved attaches it to the
        // chartPanel only while the mouse is over data.
        tooltipPanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new MyTable();
        checkBoxesPanel = new JPanel();
        totalGroupPanel = new JPanel();
        // Within each group the second argument runs 1, 2, 3 for the three boxes, and the third
        // argument names the group, so the nine boxes form a 3 by 3 grid.
        totalUvBox = new SeriesCheckBox(this, 1, "总");
        totalOrderBox = new SeriesCheckBox(this, 2, "总");
        totalRateBox = new SeriesCheckBox(this, 3, "总");
        pcGroupPanel = new JPanel();
        pcUvBox = new SeriesCheckBox(this, 1, "PC");
        pcOrderBox = new SeriesCheckBox(this, 2, "PC");
        pcRateBox = new SeriesCheckBox(this, 3, "PC");
        wxGroupPanel = new JPanel();
        wxUvBox = new SeriesCheckBox(this, 1, "无线");
        wxOrderBox = new SeriesCheckBox(this, 2, "无线");
        wxRateBox = new SeriesCheckBox(this, 3, "无线");
        chartHolder = new JPanel();
        summaryPanel = new JPanel();
        totalUvPanel1 = new JPanel();
        totalUvLabel1 = new JLabel();
        totalUvLabel2 = new JLabel();
        totalOrderPanel1 = new JPanel();
        totalOrderLabel1 = new JLabel();
        totalOrderLabel2 = new JLabel();
        totalRatePanel1 = new JPanel();
        totalRateLabel1 = new JLabel();
        totalRateLabel2 = new JLabel();
        pcUvPanel1 = new JPanel();
        pcUvLabel1 = new JLabel();
        pcUvLabel2 = new JLabel();
        pcOrderPanel1 = new JPanel();
        pcOrderLabel1 = new JLabel();
        pcOrderLabel2 = new JLabel();
        pcRatePanel1 = new JPanel();
        pcRateLabel1 = new JLabel();
        pcRateLabel2 = new JLabel();
        wxUvPanel1 = new JPanel();
        wxUvLabel1 = new JLabel();
        wxUvLabel2 = new JLabel();
        wxOrderPanel1 = new JPanel();
        wxOrderLabel1 = new JLabel();
        wxOrderLabel2 = new JLabel();
        wxRatePanel1 = new JPanel();
        wxRateLabel1 = new JLabel();
        wxRateLabel2 = new JLabel();
        separator = new JSeparator();

        //======== tooltipPanel ========
        {
            // The preferred size of 351 x 230 set below is only a default; chartMouseMoved calls
            // setSize with sizes computed from its labels.
            tooltipPanel.setBackground(Utils.panelBackGroundColor);
            tooltipPanel.setBorder(BorderFactory.createEtchedBorder());

            GroupLayout tooltipPanelLayout = new GroupLayout(tooltipPanel);
            tooltipPanel.setLayout(tooltipPanelLayout);
            tooltipPanelLayout.setHorizontalGroup(
                    tooltipPanelLayout.createParallelGroup()
                            .addGap(0, 351, Short.MAX_VALUE)
            );
            tooltipPanelLayout.setVerticalGroup(
                    tooltipPanelLayout.createParallelGroup()
                            .addGap(0, 230, Short.MAX_VALUE)
            );
        }

        //======== this ========
        setBorder(BorderFactory.createEtchedBorder());

        //======== tableScroll ========
        {
            // The scroll pane and the chart box borders use the shared Utils border so that they
            // match the rest of the application.
            tableScroll.setBorder(Utils.border);
            tableScroll.setOpaque(false);

            //---- table ----
            table.setAutoCreateRowSorter(true);
            table.setBackground(Utils.panelBackGroundColor);
            // A placeholder model with 33 fixed headers; buildTableModel replaces it during
            // construction.
            table.setModel(new TrendSeriesTableModel(this,
                    new Object[][]{
                    },
                    new String[]{
                            "\u5206\u6790\u9879", "\u603b\u6570", "\u5e73\u5747", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"
                    }
            ));
            // With auto-resize off, columns keep their width and the scroll pane scrolls sideways;
            // 32 columns at 100 px give 3200 px.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setFillsViewportHeight(true);
            // A row height of 25 with the table area fixed at 148 px shows about five rows before
            // vertical scrolling starts.
            table.setRowHeight(25);
            // Columns cannot be reordered, so column indexes always match model indexes for the
            // renderers.
            table.getTableHeader().setReorderingAllowed(false);
            tableScroll.setViewportView(table);
        }

        //======== checkBoxesPanel ========
        {
            checkBoxesPanel.setOpaque(false);

            //======== totalGroupPanel ========
            {
                totalGroupPanel.setBorder(BorderFactory.createTitledBorder(Utils.border, "\u7efc\u5408", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                        new Font("\u5b8b\u4f53", Font.PLAIN, 12), new Color(255, 255, 255)));
                totalGroupPanel.setOpaque(false);

                //---- totalUvBox ----
                totalUvBox.setForeground(new Color(252, 218, 42));
                totalUvBox.setText("\u8bbf\u5ba2\u6570");
                totalUvBox.setOpaque(false);

                //---- totalOrderBox ----
                totalOrderBox.setForeground(new Color(252, 218, 42));
                totalOrderBox.setText("\u8ba2\u5355\u91cf");
                totalOrderBox.setOpaque(false);

                //---- totalRateBox ----
                totalRateBox.setForeground(new Color(252, 218, 42));
                totalRateBox.setText("\u8f6c\u5316\u7387");
                totalRateBox.setOpaque(false);

                GroupLayout totalGroupPanelLayout = new GroupLayout(totalGroupPanel);
                totalGroupPanel.setLayout(totalGroupPanelLayout);
                totalGroupPanelLayout.setHorizontalGroup(
                        totalGroupPanelLayout.createParallelGroup()
                                .addGroup(totalGroupPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(totalGroupPanelLayout.createParallelGroup()
                                                .addComponent(totalUvBox)
                                                .addComponent(totalOrderBox)
                                                .addComponent(totalRateBox))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                totalGroupPanelLayout.setVerticalGroup(
                        totalGroupPanelLayout.createParallelGroup()
                                .addGroup(totalGroupPanelLayout.createSequentialGroup()
                                        .addComponent(totalUvBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totalOrderBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totalRateBox))
                );
            }

            //======== pcGroupPanel ========
            {
                pcGroupPanel.setBorder(BorderFactory.createTitledBorder(Utils.border, "PC", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                        new Font("\u5b8b\u4f53", Font.PLAIN, 12), new Color(255, 255, 255)));
                pcGroupPanel.setOpaque(false);

                //---- pcUvBox ----
                pcUvBox.setForeground(new Color(252, 218, 42));
                pcUvBox.setText("\u8bbf\u5ba2\u6570");
                pcUvBox.setOpaque(false);

                //---- pcOrderBox ----
                pcOrderBox.setForeground(new Color(252, 218, 42));
                pcOrderBox.setText("\u8ba2\u5355\u91cf");
                pcOrderBox.setOpaque(false);

                //---- pcRateBox ----
                pcRateBox.setForeground(new Color(252, 218, 42));
                pcRateBox.setText("\u8f6c\u5316\u7387");
                pcRateBox.setOpaque(false);

                GroupLayout pcGroupPanelLayout = new GroupLayout(pcGroupPanel);
                pcGroupPanel.setLayout(pcGroupPanelLayout);
                pcGroupPanelLayout.setHorizontalGroup(
                        pcGroupPanelLayout.createParallelGroup()
                                .addGroup(pcGroupPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(pcGroupPanelLayout.createParallelGroup()
                                                .addComponent(pcUvBox)
                                                .addComponent(pcOrderBox)
                                                .addComponent(pcRateBox))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                pcGroupPanelLayout.setVerticalGroup(
                        pcGroupPanelLayout.createParallelGroup()
                                .addGroup(pcGroupPanelLayout.createSequentialGroup()
                                        .addComponent(pcUvBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pcOrderBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pcRateBox))
                );
            }

            //======== wxGroupPanel ========
            {
                wxGroupPanel.setBorder(BorderFactory.createTitledBorder(Utils.border, "\u65e0\u7ebf", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                        new Font("\u5b8b\u4f53", Font.PLAIN, 12), new Color(255, 255, 255)));
                wxGroupPanel.setOpaque(false);

                //---- wxUvBox ----
                wxUvBox.setForeground(new Color(252, 218, 42));
                wxUvBox.setText("\u8bbf\u5ba2\u6570");
                wxUvBox.setOpaque(false);

                //---- wxOrderBox ----
                wxOrderBox.setForeground(new Color(252, 218, 42));
                wxOrderBox.setText("\u8ba2\u5355\u91cf");
                wxOrderBox.setOpaque(false);

                //---- wxRateBox ----
                wxRateBox.setForeground(new Color(252, 218, 42));
                wxRateBox.setText("\u8f6c\u5316\u7387");
                wxRateBox.setOpaque(false);

                GroupLayout wxGroupPanelLayout = new GroupLayout(wxGroupPanel);
                wxGroupPanel.setLayout(wxGroupPanelLayout);
                wxGroupPanelLayout.setHorizontalGroup(
                        wxGroupPanelLayout.createParallelGroup()
                                .addGroup(wxGroupPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(wxGroupPanelLayout.createParallelGroup()
                                                .addComponent(wxUvBox)
                                                .addComponent(wxOrderBox)
                                                .addComponent(wxRateBox))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                wxGroupPanelLayout.setVerticalGroup(
                        wxGroupPanelLayout.createParallelGroup()
                                .addGroup(wxGroupPanelLayout.createSequentialGroup()
                                        .addComponent(wxUvBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(wxOrderBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(wxRateBox))
                );
            }

            // The three groups are stacked in the order total, PC, wireless, and each stretches to
            // the same width.
            GroupLayout checkBoxesPanelLayout = new GroupLayout(checkBoxesPanel);
            checkBoxesPanel.setLayout(checkBoxesPanelLayout);
            checkBoxesPanelLayout.setHorizontalGroup(
                    checkBoxesPanelLayout.createParallelGroup()
                            .addComponent(wxGroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pcGroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalGroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            // The trailing gap from 0 to Short.MAX_VALUE takes up the extra height, which keeps
            // the groups packed at the top.
            checkBoxesPanelLayout.setVerticalGroup(
                    checkBoxesPanelLayout.createParallelGroup()
                            .addGroup(checkBoxesPanelLayout.createSequentialGroup()
                                    .addComponent(totalGroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(pcGroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(wxGroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 205, Short.MAX_VALUE))
            );
        }

        //======== chartHolder ========
        {
            // An empty titled border just draws a frame; resizeChart's 1-pixel inset keeps the
            // chart inside it.
            chartHolder.setBorder(BorderFactory.createTitledBorder(""));
            // Reacts to holder size changes, so the chart can be resized when the window changes.
            chartHolder.addComponentListener(new TrendResizeListener(this));

            GroupLayout chartHolderLayout = new GroupLayout(chartHolder);
            chartHolder.setLayout(chartHolderLayout);
            chartHolderLayout.setHorizontalGroup(
                    chartHolderLayout.createParallelGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
            );
            chartHolderLayout.setVerticalGroup(
                    chartHolderLayout.createParallelGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
            );
        }

        //======== summaryPanel ========
        {
            // Each of the nine tiles below is a coloured 100 x 70 panel with no layout manager; a
            // caption at y 10 and a value at y 35 each fill the 100 px width.
            summaryPanel.setOpaque(false);

            //======== totalUvPanel1 ========
            {
                totalUvPanel1.setBackground(new Color(237, 85, 101));
                // A null layout means the setBounds calls below alone decide where the labels go.
                totalUvPanel1.setLayout(null);

                //---- totalUvLabel1 ----
                totalUvLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                totalUvLabel1.setForeground(new Color(255, 255, 255));
                totalUvLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                totalUvLabel1.setText("\u603b\u8bbf\u5ba2\u6570");
                totalUvPanel1.add(totalUvLabel1);
                // Caption row: 100 x 25 at y 10.
                totalUvLabel1.setBounds(0, 10, 100, 25);

                //---- totalUvLabel2 ----
                totalUvLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                totalUvLabel2.setForeground(new Color(255, 255, 255));
                totalUvLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                totalUvLabel2.setText("0");
                totalUvPanel1.add(totalUvLabel2);
                // Value row at y 35; refresh and updateLabels overwrite the "0" placeholder.
                totalUvLabel2.setBounds(0, 35, 100, 25);
            }

            //======== totalOrderPanel1 ========
            {
                totalOrderPanel1.setBackground(new Color(252, 110, 81));
                totalOrderPanel1.setLayout(null);

                //---- totalOrderLabel1 ----
                totalOrderLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                totalOrderLabel1.setForeground(new Color(255, 255, 255));
                totalOrderLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                totalOrderLabel1.setText("\u603b\u8ba2\u5355\u91cf");
                totalOrderPanel1.add(totalOrderLabel1);
                totalOrderLabel1.setBounds(0, 10, 100, 25);

                //---- totalOrderLabel2 ----
                totalOrderLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                totalOrderLabel2.setForeground(new Color(255, 255, 255));
                totalOrderLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                totalOrderLabel2.setText("0");
                totalOrderPanel1.add(totalOrderLabel2);
                totalOrderLabel2.setBounds(0, 35, 100, 25);
            }

            //======== totalRatePanel1 ========
            {
                totalRatePanel1.setBackground(new Color(255, 206, 84));
                totalRatePanel1.setLayout(null);

                //---- totalRateLabel1 ----
                totalRateLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                totalRateLabel1.setForeground(new Color(255, 255, 255));
                totalRateLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                totalRateLabel1.setText("\u603b\u8f6c\u5316\u7387");
                totalRatePanel1.add(totalRateLabel1);
                totalRateLabel1.setBounds(0, 10, 100, 25);

                //---- totalRateLabel2 ----
                totalRateLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                totalRateLabel2.setForeground(new Color(255, 255, 255));
                totalRateLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                totalRateLabel2.setText("0");
                totalRatePanel1.add(totalRateLabel2);
                totalRateLabel2.setBounds(0, 35, 100, 25);
            }

            //======== pcUvPanel1 ========
            {
                pcUvPanel1.setBackground(new Color(160, 212, 104));
                pcUvPanel1.setLayout(null);

                //---- pcUvLabel1 ----
                pcUvLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                pcUvLabel1.setForeground(new Color(255, 255, 255));
                pcUvLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                pcUvLabel1.setText("PC\u8bbf\u5ba2\u6570");
                pcUvPanel1.add(pcUvLabel1);
                pcUvLabel1.setBounds(0, 10, 100, 25);

                //---- pcUvLabel2 ----
                pcUvLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                pcUvLabel2.setForeground(new Color(255, 255, 255));
                pcUvLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                pcUvLabel2.setText("0");
                pcUvPanel1.add(pcUvLabel2);
                pcUvLabel2.setBounds(0, 35, 100, 25);
            }

            //======== pcOrderPanel1 ========
            {
                pcOrderPanel1.setBackground(new Color(72, 207, 173));
                pcOrderPanel1.setLayout(null);

                //---- pcOrderLabel1 ----
                pcOrderLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                pcOrderLabel1.setForeground(new Color(255, 255, 255));
                pcOrderLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                pcOrderLabel1.setText("PC\u8ba2\u5355\u91cf");
                pcOrderPanel1.add(pcOrderLabel1);
                pcOrderLabel1.setBounds(0, 10, 100, 25);

                //---- pcOrderLabel2 ----
                pcOrderLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                pcOrderLabel2.setForeground(new Color(255, 255, 255));
                pcOrderLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                pcOrderLabel2.setText("0");
                pcOrderPanel1.add(pcOrderLabel2);
                pcOrderLabel2.setBounds(0, 35, 100, 25);
            }

            //======== pcRatePanel1 ========
            {
                pcRatePanel1.setBackground(new Color(79, 193, 233));
                pcRatePanel1.setLayout(null);

                //---- pcRateLabel1 ----
                pcRateLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                pcRateLabel1.setForeground(new Color(255, 255, 255));
                pcRateLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                pcRateLabel1.setText("PC\u8f6c\u5316\u7387");
                pcRatePanel1.add(pcRateLabel1);
                pcRateLabel1.setBounds(0, 10, 100, 25);

                //---- pcRateLabel2 ----
                pcRateLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                pcRateLabel2.setForeground(new Color(255, 255, 255));
                pcRateLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                pcRateLabel2.setText("0");
                pcRatePanel1.add(pcRateLabel2);
                pcRateLabel2.setBounds(0, 35, 100, 25);
            }

            //======== wxUvPanel1 ========
            {
                wxUvPanel1.setBackground(new Color(68, 138, 202));
                wxUvPanel1.setLayout(null);

                //---- wxUvLabel1 ----
                wxUvLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                wxUvLabel1.setForeground(new Color(255, 255, 255));
                wxUvLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                wxUvLabel1.setText("\u65e0\u7ebf\u8bbf\u5ba2\u6570");
                wxUvPanel1.add(wxUvLabel1);
                wxUvLabel1.setBounds(0, 10, 100, 25);

                //---- wxUvLabel2 ----
                wxUvLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                wxUvLabel2.setForeground(new Color(255, 255, 255));
                wxUvLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                wxUvLabel2.setText("0");
                wxUvPanel1.add(wxUvLabel2);
                wxUvLabel2.setBounds(0, 35, 100, 25);
            }

            //======== wxOrderPanel1 ========
            {
                wxOrderPanel1.setBackground(new Color(95, 82, 160));
                wxOrderPanel1.setLayout(null);

                //---- wxOrderLabel1 ----
                wxOrderLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                wxOrderLabel1.setForeground(new Color(255, 255, 255));
                wxOrderLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                wxOrderLabel1.setText("\u65e0\u7ebf\u8ba2\u5355\u91cf");
                wxOrderPanel1.add(wxOrderLabel1);
                wxOrderLabel1.setBounds(0, 10, 100, 25);

                //---- wxOrderLabel2 ----
                wxOrderLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                wxOrderLabel2.setForeground(new Color(255, 255, 255));
                wxOrderLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                wxOrderLabel2.setText("0");
                wxOrderPanel1.add(wxOrderLabel2);
                wxOrderLabel2.setBounds(0, 35, 100, 25);
            }

            //======== wxRatePanel1 ========
            {
                wxRatePanel1.setBackground(new Color(75, 58, 160));
                wxRatePanel1.setLayout(null);

                //---- wxRateLabel1 ----
                wxRateLabel1.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                wxRateLabel1.setForeground(new Color(255, 255, 255));
                wxRateLabel1.setHorizontalAlignment(SwingConstants.CENTER);
                wxRateLabel1.setText("\u65e0\u7ebf\u8f6c\u5316\u7387");
                wxRatePanel1.add(wxRateLabel1);
                wxRateLabel1.setBounds(0, 10, 100, 25);

                //---- wxRateLabel2 ----
                wxRateLabel2.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
                wxRateLabel2.setForeground(new Color(255, 255, 255));
                wxRateLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                wxRateLabel2.setText("0");
                wxRatePanel1.add(wxRateLabel2);
                wxRateLabel2.setBounds(0, 35, 100, 25);
            }

            // The nine tiles sit in one row after a 22 px lead gap, with standard unrelated gaps
            // between them. The row is about 9 x 100 px plus the gaps, so a narrow window can cut
            // it off.
            GroupLayout summaryPanelLayout = new GroupLayout(summaryPanel);
            summaryPanel.setLayout(summaryPanelLayout);
            summaryPanelLayout.setHorizontalGroup(
                    summaryPanelLayout.createParallelGroup()
                            .addGroup(summaryPanelLayout.createSequentialGroup()
                                    .addGap(22, 22, 22)
                                    .addComponent(totalUvPanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(totalOrderPanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(totalRatePanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(pcUvPanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(pcOrderPanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(pcRatePanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(wxUvPanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(wxOrderPanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(wxRatePanel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addContainerGap(16, Short.MAX_VALUE))
            );
            // All tiles share one vertical band 70 px high.
            summaryPanelLayout.setVerticalGroup(
                    summaryPanelLayout.createParallelGroup()
                            .addGroup(summaryPanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(summaryPanelLayout.createParallelGroup()
                                            .addComponent(wxRatePanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(wxOrderPanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(wxUvPanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(pcRatePanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(pcOrderPanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(pcUvPanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(totalRatePanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(totalOrderPanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(totalUvPanel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        //---- separator ----
        separator.setBackground(new Color(105, 117, 128));
        separator.setForeground(new Color(105, 117, 128));

        // Top-level layout: horizontally, the summary row is fixed at its preferred size, the
        // chart and check boxes share a row, and the table spans the width below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The chart holder stretches, while the check-box column stays at its preferred width, so
        // any extra width goes to the chart.
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(tableScroll)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(checkBoxesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                )
                        .addComponent(separator, GroupLayout.Alignment.TRAILING)
        );
        // Vertically, the order is summary, a 10 px separator, then the chart and check boxes,
        // which stretch together, then the table at a fixed 148 px.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(checkBoxesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }

    // 调整图表大小
    void resizeChart() {
        // Guards calls made before buildChart has created the chart panel.
        if (chartPanel != null) {
            // Keeps the same 1-pixel inset on each side as buildChart, so the panel does not cover
            // the holder's border.
            chartPanel.setBounds(1, 1, chartHolder.getWidth() - 2, chartHolder.getHeight() - 2); // 调整大小
            // updateUI reinstalls the look-and-feel delegate and repaints, so the new bounds are
            // shown at once.
            chartHolder.updateUI(); // 刷新组件
        }
    }
    /**
     * Vertical line that follows the mouse; buildChart creates it and chartMouseMoved moves it.
     */
    private Crosshair domainCrosshair;

    /**
     * Clicks on the chart are ignored.
     */
    @Override
    public final void chartMouseClicked(ChartMouseEvent event) {

    }

    /**
     * On every move, converts the mouse x to a time value, moves the crosshair there and rebuilds
     * the tooltip. The tooltip has a date line and one coloured line for each series whose data
     * period contains that time. The tooltip is shown only over the plot with at least one match.
     */
    @Override
    public final void chartMouseMoved(ChartMouseEvent event) {
        // 获取 ChartPanel 上的绘图区域（排除坐标轴）
        Rectangle2D dataArea = chartPanel.getScreenDataArea();
        // Uses the domain axis on each call, so the conversion follows the current pan or zoom.
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        double triggerX = event.getTrigger().getX();
        // Turns the screen x inside dataArea into the axis value in epoch milliseconds; moving the
        // mouse to the left edge gives the lower bound of the current range.
        double domainValue = axis.java2DToValue(triggerX, dataArea, RectangleEdge.BOTTOM);
        // Setting the value makes the overlay redraw the line at the mouse position.
        domainCrosshair.setValue(domainValue);
        // Clears last move's labels so that they do not pile up.
        tooltipPanel.removeAll();
        // The cast drops the fraction of a millisecond; the date uses the same pattern as the
        // table headers.
        String dateStr = dateFormat.format(new Date((long) domainValue));
        JLabel dateLabel = new JLabel(dateStr);
        // Width of the text plus 2 px; labels in this panel are placed with explicit bounds.
        int w = dateLabel.getFontMetrics(dateLabel.getFont()).stringWidth(dateStr) + 2;
        // maxWidth tracks the widest line so far, and the final panel width is that plus 20.
        int maxWidth = w < 0 ? 0 : w;
        dateLabel.setBounds(10, 5, w, 20);
        dateLabel.setForeground(Color.WHITE);
        // The first series line starts at y 30, below the date line at y 5, and each matched
        // series adds 25. With three matches the panel is 30 + 3 x 25 = 105 px high.
        int height = 30;
        tooltipPanel.add(dateLabel);
        // Series index i here is the same index used for the renderer colour, because each dataset
        // has its own renderer.
        for (int i = 0; i < uvSeries.getSeriesCount(); i++) {
            TimeSeries series = uvSeries.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                RegularTimePeriod period = item.getPeriod();
                long start = period.getFirstMillisecond();
                long end = period.getLastMillisecond();
                // A data item matches when the mouse time lies within the item's period, both ends
                // included. For a day period, any time on that day matches.
                if (start <= domainValue && end >= domainValue) {
                    String text = series.getKey() + "：" + rateFormat.format(item.getValue());
                    JLabel label = new JLabel(text);
                    w = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
                    // Keeps the widest width; if the lines measure 80, 120 and 95 px, the panel is
                    // 140 px wide.
                    maxWidth = maxWidth > w ? maxWidth : w;
                    label.setBounds(10, height, w, 20);
                    // The cast to Color requires the series paint to be a Color.
                    label.setForeground((Color) uvRenderer.getSeriesPaint(i));
                    // The next matched series goes 25 px lower, which leaves a 5 px gap between 20
                    // px labels.
                    height = height + 25;
                    tooltipPanel.add(label);
                    break; // 匹配成功即可跳出当前系列
                }
            }
        }
        // The same scan for the order dataset, using colours from orderRenderer.
        for (int i = 0; i < orderSeries.getSeriesCount(); i++) {
            TimeSeries series = orderSeries.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                RegularTimePeriod period = item.getPeriod();
                long start = period.getFirstMillisecond();
                long end = period.getLastMillisecond();
                if (start <= domainValue && end >= domainValue) {
                    String text = series.getKey() + "：" + rateFormat.format(item.getValue());
                    JLabel label = new JLabel(text);
                    w = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
                    maxWidth = maxWidth > w ? maxWidth : w;
                    label.setBounds(10, height, w, 20);
                    label.setForeground((Color) orderRenderer.getSeriesPaint(i));
                    height = height + 25;
                    tooltipPanel.add(label);
                    break; // 匹配成功即可跳出当前系列
                }
            }
        }
        // The same scan for the rate dataset; its values get a percent sign.
        for (int i = 0; i < rateSeries.getSeriesCount(); i++) {
            TimeSeries series = rateSeries.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                RegularTimePeriod period = item.getPeriod();
                long start = period.getFirstMillisecond();
                long end = period.getLastMillisecond();
                if (start <= domainValue && end >= domainValue) {
                    String text = series.getKey() + "：" + rateFormat.format(item.getValue()) + "%";
                    JLabel label = new JLabel(text);
                    w = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
                    maxWidth = maxWidth > w ? maxWidth : w;
                    label.setBounds(10, height, w, 20);
                    label.setForeground((Color) rateRenderer.getSeriesPaint(i));
                    height = height + 25;
                    tooltipPanel.add(label);
                    break; // 匹配成功即可跳出当前系列
                }
            }
        }
        // Sized on every move, even when the panel is not shown.
        tooltipPanel.setSize(maxWidth + 20, height);
        // Removes the panel from the chartPanel first, so it is added at most once and disappears
        // when the mouse leaves data.
        chartPanel.remove(tooltipPanel);
        // 鼠标位于绘图区且有数据时显示提示面板
        if ((event.getEntity() instanceof PlotEntity || event.getEntity() instanceof XYItemEntity)
                && tooltipPanel.getComponentCount() > 1) {

            int x = event.getTrigger().getX();
            int y = event.getTrigger().getY();
            //如果Tip所在位置超出视图，让它显示在线的另一侧。
            if (x + tooltipPanel.getWidth() > dataArea.getWidth()) {
                // Flips the tooltip to the left of the cursor. With a data-area width of 800, x
                // 750 and a panel 140 wide, 890 > 800, so x becomes 610.
                x = x - tooltipPanel.getWidth();
            }
            // The same flip upward when the panel would pass the bottom of the data area.
            if (y + tooltipPanel.getHeight() > dataArea.getHeight()) {
                y = y - tooltipPanel.getHeight();
            }
            // 更新tooltip的位置
            tooltipPanel.setLocation(x, y);
            // Added with absolute location and size, and placed on top of the chart.
            chartPanel.add(tooltipPanel);
        }
    }

    /**
     * Rebuilds the tooltip labels and size for a given time value, the same as the middle of
     * chartMouseMoved, but does not move the crosshair, place the panel or attach it.
     */
    private void showTooltip(double domainValue) {
        tooltipPanel.removeAll();
        String dateStr = dateFormat.format(new Date((long) domainValue));
        JLabel dateLabel = new JLabel(dateStr);
        int w = dateLabel.getFontMetrics(dateLabel.getFont()).stringWidth(dateStr) + 2;
        int maxWidth = w < 0 ? 0 : w;
        dateLabel.setBounds(10, 5, w, 20);
        dateLabel.setForeground(Color.WHITE);
        int height = 30;
        tooltipPanel.add(dateLabel);
        for (int i = 0; i < uvSeries.getSeriesCount(); i++) {
            TimeSeries series = uvSeries.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                RegularTimePeriod period = item.getPeriod();
                long start = period.getFirstMillisecond();
                long end = period.getLastMillisecond();
                if (start <= domainValue && end >= domainValue) {
                    String text = series.getKey() + "：" + rateFormat.format(item.getValue());
                    JLabel label = new JLabel(text);
                    w = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
                    maxWidth = maxWidth > w ? maxWidth : w;
                    label.setBounds(10, height, w, 20);
                    label.setForeground((Color) uvRenderer.getSeriesPaint(i));
                    height = height + 25;
                    tooltipPanel.add(label);
                    break; // 匹配成功即可跳出当前系列
                }
            }
        }
        for (int i = 0; i < orderSeries.getSeriesCount(); i++) {
            TimeSeries series = orderSeries.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                RegularTimePeriod period = item.getPeriod();
                long start = period.getFirstMillisecond();
                long end = period.getLastMillisecond();
                if (start <= domainValue && end >= domainValue) {
                    String text = series.getKey() + "：" + rateFormat.format(item.getValue());
                    JLabel label = new JLabel(text);
                    w = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
                    maxWidth = maxWidth > w ? maxWidth : w;
                    label.setBounds(10, height, w, 20);
                    label.setForeground((Color) orderRenderer.getSeriesPaint(i));
                    height = height + 25;
                    tooltipPanel.add(label);
                    break; // 匹配成功即可跳出当前系列
                }
            }
        }
        for (int i = 0; i < rateSeries.getSeriesCount(); i++) {
            TimeSeries series = rateSeries.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                RegularTimePeriod period = item.getPeriod();
                long start = period.getFirstMillisecond();
                long end = period.getLastMillisecond();
                if (start <= domainValue && end >= domainValue) {
                    String text = series.getKey() + "：" + rateFormat.format(item.getValue()) + "%";
                    JLabel label = new JLabel(text);
                    w = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
                    maxWidth = maxWidth > w ? maxWidth : w;
                    label.setBounds(10, height, w, 20);
                    label.setForeground((Color) rateRenderer.getSeriesPaint(i));
                    height = height + 25;
                    tooltipPanel.add(label);
                    break; // 匹配成功即可跳出当前系列
                }
            }
        }
        // Width is the widest line plus 20, and height is 30 + 25 per matched series.
        tooltipPanel.setSize(maxWidth + 20, height);
    }

    /**
     * Returns one row per bean, in list order. Each row is a two-element list holding the bean's
     * date and the value of the named metric. The name must equal one of the nine Chinese literals
     * below exactly.
     */
    public final List getSeriesData(String series) {
        List seriesData = new ArrayList();
        // Reads the list set by the most recent refresh; before any refresh it is empty and the
        // result is an empty list.
        for (int i = 0; i < beans.size(); i++) {
            // Throws ClassCastException if the frame's list holds anything other than
            // ItemTrendBean.
            ItemTrendBean bean = (ItemTrendBean) beans.get(i);
            List row = new ArrayList();
            // The date always goes first, so even an unmatched name yields a one-element row.
            row.add(bean.getdDate());

            // A switch on a String throws NullPointerException for a null name; names are compared
            // with equals, so case and spacing must match.
            switch (series) {
                case "总访客数":
                    row.add(bean.getUv_ALL());
                    break;
                case "总订单量":
                    row.add(bean.getPayOrdCnt_ALL());
                    break;
                case "总转化率":
                    row.add(bean.getPayRate_ALL());
                    break;
                case "PC访客数":
                    row.add(bean.getUv_PC());
                    break;
                case "PC订单量":
                    row.add(bean.getPayOrdCnt_PC());
                    break;
                case "PC转化率":
                    row.add(bean.getPayRate_PC());
                    break;
                case "无线访客数":
                    row.add(bean.getUv_WX());
                    break;
                case "无线订单量":
                    row.add(bean.getPayOrdCnt_WX());
                    break;
                case "无线转化率":
                    row.add(bean.getPayRate_WX());
                    break;
            }

            // A row is added for every bean whether or not a case matched, so the result always
            // has as many rows as beans.
            seriesData.add(row);

        }
        // The result is a new list each time; changing it does not affect beans.
        return seriesData;
    }
}
