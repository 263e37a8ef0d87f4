/*
 * Builds an undecorated window that shows two daily values, visitors and page views, for one page
 * name, as both a time-series line chart and a six-column table. The data comes from a map keyed
 * by "yyyy-MM-dd" strings. Each key maps to a list of beans, and the first bean whose page name
 * matches supplies that day's point and row. open disposes any earlier window before building a
 * new one. The constructor lays out components, sets up the chart, crosshair and renderer, then
 * calls loadData to fill the shared dataset and table model. Moving the mouse over the chart moves
 * a date crosshair and rebuilds a floating panel that lists each series' value for the day under
 * the pointer.
 */
package com.evmerex.sourceflow.frame;

import com.evmerex.bean.SrcFlowBean;
import com.toolbox.common.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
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
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.Crosshair;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

/**
 * 流量来源每日详情
 */
public final class TrafficDetailFrame extends JFrame implements ChartMouseListener {

    /**
     * The window most recently built by open; open disposes it before replacing it.
     */
    private static TrafficDetailFrame instance;
    /**
     * Raw map from a date string in dateFormat's pattern to a List of SrcFlowBean; loadData casts
     * each value to that list type.
     */
    private Map dataMap = new HashMap();//要显示的来源对象的每日数据
    private String pageName;//来源的页面名称
    /**
     * Formats both the lookup keys in loadData and the date heading of the floating panel, so the
     * map's keys must use this same pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//日期格式，用于toolTip
    /**
     * Shows at most two decimals and drops trailing zeros, so 7.0 prints as "7" and 12.5 as
     * "12.5".
     */
    private DecimalFormat valueFormat = new DecimalFormat("0.##");
    /**
     * 86400000 ms is one day, so this is the current moment minus 24 hours, keeping the current
     * time of day.
     */
    private Date endDate = new Date(new Date().getTime() - 86400000);//昨天日期,用于曲线显示的最后日期
    /**
     * The long literal matters: 86400000 * 30 is 2,592,000,000, which is above the int maximum of
     * 2,147,483,647 and would overflow as int arithmetic.
     */
    private Date startDate = new Date(endDate.getTime() - 86400000L * 30);//30天前,用于曲线显示的起始日期
    ChartPanel chartPanel;
    private XYPlot plot;
    /**
     * The constructor replaces this with a new overlay before adding it to the chart panel.
     */
    private CrosshairOverlay crosshairOverlay = new CrosshairOverlay();
    private XYLineAndShapeRenderer renderer;
    /**
     * Shared by the chart, which draws it, and by updateTooltip, which reads it; loadData empties
     * and refills it.
     */
    private TimeSeriesCollection dataset = new TimeSeriesCollection();
    JPanel chartContainer;
    private JPanel tooltipPanel;
    private JPanel headerPanel;
    private JScrollPane tableScrollPane;
    private JPanel framePanel;
    private JTable table;
    /**
     * A vertical line on the date axis whose value chartMouseMoved sets to the date under the
     * pointer.
     */
    private Crosshair crosshair;

    /**
     * initComponents must run first because it creates table and chartContainer and calls pack,
     * which gives the container the size read below. dataMap and pageName must be set before
     * loadData, which runs last.
     */
    private TrafficDetailFrame(Map dataMap, String pageName) {
        initComponents();
        Utils.setFrameIcon(this, "竞争对手分析icon.png");
        this.dataMap = dataMap;
        this.pageName = pageName;
        applyCellRenderers();

        // The dataset is still empty here, and the chart redraws when loadData adds the series.
        // The flags turn on the legend and tooltips and turn off URLs.
        JFreeChart chart = ChartFactory.createTimeSeriesChart("流量来源每日详情", "日期", "访客数/浏览量", dataset, true, true, false);
        chart.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));
        plot = (XYPlot) chart.getPlot();
        plot.setDomainPannable(true);
        plot.setRangePannable(false);
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);
        DateAxis dateAxis = (DateAxis) plot.getDomainAxis();//x轴
        // With no lower margin, the axis starts exactly at startDate instead of leaving padding
        // before it.
        dateAxis.setLowerMargin(0.0);//x轴距离最左侧数据点间距
        dateAxis.setDateFormatOverride(new SimpleDateFormat("yyyy-MM-dd"));
        // A fixed range of 30 days, from startDate to endDate, replaces automatic ranging, so the
        // axis does not fit itself to the data.
        dateAxis.setRange(startDate, endDate);
        dateAxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
        dateAxis.setTickLabelFont(new Font("Palatino", Font.PLAIN, 14));

        NumberAxis valueAxis = (NumberAxis) plot.getRangeAxis();//y轴
        valueAxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
        valueAxis.setTickLabelFont(new Font("Palatino", Font.PLAIN, 14));

        chart.getLegend().setItemFont(new Font("Palatino", Font.PLAIN, 14));
        chart.getLegend().setFrame(BlockBorder.NONE);
        chart.getLegend().setHorizontalAlignment(HorizontalAlignment.CENTER);

        chart.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
        chart.getTitle().setPaint(Color.WHITE);
        chart.getXYPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker());
        chart.getLegend().setBackgroundPaint(Utils.panelBackGroundColor.brighter());
        chart.getLegend().setItemPaint(Color.WHITE);
        dateAxis.setAxisLinePaint(Color.WHITE);
        dateAxis.setLabelPaint(Color.WHITE);
        dateAxis.setTickLabelPaint(Color.WHITE);
        valueAxis.setAxisLinePaint(Color.WHITE);
        valueAxis.setLabelPaint(Color.WHITE);
        valueAxis.setTickLabelPaint(Color.WHITE);

        // NaN as the starting value keeps the line from being drawn until the first mouse move
        // sets a real date.
        crosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0f));
        crosshair.setLabelVisible(true);
        crosshair.setLabelBackgroundPaint(Color.WHITE);
        crosshair.setLabelGenerator(new TrafficDetailCrosshairLabelGenerator(this));
        crosshairOverlay = new CrosshairOverlay();
        crosshairOverlay.addDomainCrosshair(crosshair);

        chartPanel = new ChartPanel(chart);
        chartPanel.addChartMouseListener(this);
        chartPanel.addOverlay(crosshairOverlay);
        chartPanel.setMouseWheelEnabled(true);
        // Insets the chart panel by one pixel on each side of its container. For example, a
        // 1000×276 container gives a 998×274 chart panel at (1,1).
        chartPanel.setBounds(1, 1, chartContainer.getWidth() - 2, chartContainer.getHeight() - 2);
        chartContainer.add(chartPanel);

        // Replaces the chart's default renderer to draw a shape at every point. The tooltip
        // pattern shows the series key, the date as yyyy-MM-dd, and the value with up to two
        // decimals.
        renderer = new XYLineAndShapeRenderer();
        renderer.setBaseShapesVisible(true);//显示每个点的形状
        renderer.setDrawSeriesLineAsPath(true);
        // Turning off auto-populated strokes makes every series use the single 1-pixel base
        // stroke. The false argument sets that stroke without firing a change event.
        renderer.setAutoPopulateSeriesStroke(false);
        renderer.setBaseStroke(new BasicStroke(1.0f), false);
        renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}:{1}={2}", new SimpleDateFormat("yyyy-MM-dd"), new DecimalFormat("0.##")));
        plot.setRenderer(0, renderer);

        loadData();
    }

    /**
     * The returned frame is not made visible here, so the caller must show it.
     */
    public static TrafficDetailFrame open(Map dataMap, String pageName) {
        if (instance != null) {
            instance.dispose();
        }
        instance = new TrafficDetailFrame(dataMap, pageName);
        return instance;
    }

    /**
     * Gives every column of the six-column model its own TrafficDetailCellRenderer, each bound to
     * this frame.
     */
    private void applyCellRenderers() {
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn col = table.getColumnModel().getColumn(i);
            col.setCellRenderer(new TrafficDetailCellRenderer(this));
        }
    }

    /**
     * Rebuilds the table and both series from scratch. Days run from one day after startDate
     * through endDate inclusive, which is 30 iterations. Since d moves in exact 86400000 ms steps
     * from startDate, the last step lands exactly on endDate, and the equals test includes it. A
     * day missing from the map, or with no bean for pageName, gets neither a point nor a row,
     * which leaves a gap in the chart.
     */
    private void loadData() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.setRowCount(0);
        dataset.removeAllSeries();
        TimeSeries uvSeries = new TimeSeries("访客数");
        TimeSeries pvSeries = new TimeSeries("浏览量");
        Date d = new Date(startDate.getTime() + 86400000);
        while (d.before(endDate) || d.equals(endDate)) {
            // The key and the point's day are taken before d moves forward, so the table row and
            // the chart point show the same date.
            String dateStr = dateFormat.format(d);
            Date day = d;
            d = new Date(d.getTime() + 86400000);
            // TimeSeries.add rejects a second item for the same Day. Each iteration handles one
            // day, and the break after the first matching bean means later duplicates for that day
            // are ignored.
            if (dataMap.containsKey(dateStr)) {
                List<SrcFlowBean> list = (List<SrcFlowBean>) dataMap.get(dateStr);
                for (SrcFlowBean sfb : list) {
                    if (sfb.getPageName().equals(pageName)) {
                        uvSeries.add(new Day(day), sfb.getUv());
                        pvSeries.add(new Day(day), sfb.getPv());
                        // The row values follow the column headers: page name, date, visitors,
                        // visitor share, page views, page-view share.
                        Vector row = new Vector();
                        row.add(pageName);
                        row.add(dateStr);
                        row.add(sfb.getUv());
                        row.add(sfb.getUvRate());
                        row.add(sfb.getPv());
                        row.add(sfb.getPvRate());
                        model.addRow(row);
                        break;
                    }
                }
            }
        }
        // The series are added only after they are filled. Visitors become series index 0 and page
        // views index 1, and updateTooltip uses these indexes to look up each label's color.
        dataset.addSeries(uvSeries);
        dataset.addSeries(pvSeries);
    }

    /**
     * Builds the same chart setup as the constructor into fresh plot, crosshair, overlay, chart
     * panel and renderer fields. It then adds the new chart panel to chartContainer.
     */
    private void initChart() {
    JFreeChart chart = ChartFactory.createTimeSeriesChart("流量来源每日详情", "日期", "访客数/浏览量", dataset, true, true, false);
    chart.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));
    plot = (XYPlot) chart.getPlot();
    plot.setDomainPannable(true);
    plot.setRangePannable(false);
    plot.setDomainCrosshairVisible(true);
    plot.setRangeCrosshairVisible(true);
    DateAxis dateAxis = (DateAxis) plot.getDomainAxis();//x轴
    dateAxis.setLowerMargin(0.0);//x轴距离最左侧数据点间距
    dateAxis.setDateFormatOverride(new SimpleDateFormat("yyyy-MM-dd"));
    dateAxis.setRange(startDate, endDate);
    dateAxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
    dateAxis.setTickLabelFont(new Font("Palatino", Font.PLAIN, 14));

    NumberAxis valueAxis = (NumberAxis) plot.getRangeAxis();//y轴
    valueAxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
    valueAxis.setTickLabelFont(new Font("Palatino", Font.PLAIN, 14));

    chart.getLegend().setItemFont(new Font("Palatino", Font.PLAIN, 14));
    chart.getLegend().setFrame(BlockBorder.NONE);
    chart.getLegend().setHorizontalAlignment(HorizontalAlignment.CENTER);

    chart.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
    chart.getTitle().setPaint(Color.WHITE);
    chart.getXYPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker());
    chart.getLegend().setBackgroundPaint(Utils.panelBackGroundColor.brighter());
    chart.getLegend().setItemPaint(Color.WHITE);
    dateAxis.setAxisLinePaint(Color.WHITE);
    dateAxis.setLabelPaint(Color.WHITE);
    dateAxis.setTickLabelPaint(Color.WHITE);
    valueAxis.setAxisLinePaint(Color.WHITE);
    valueAxis.setLabelPaint(Color.WHITE);
    valueAxis.setTickLabelPaint(Color.WHITE);

    crosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0f));
    crosshair.setLabelVisible(true);
    crosshair.setLabelBackgroundPaint(Color.WHITE);
    crosshair.setLabelGenerator(new TrafficDetailCrosshairLabelGenerator(this));
    crosshairOverlay = new CrosshairOverlay();
    crosshairOverlay.addDomainCrosshair(crosshair);

    chartPanel = new ChartPanel(chart);
    chartPanel.addChartMouseListener(this);
    chartPanel.addOverlay(crosshairOverlay);
    chartPanel.setMouseWheelEnabled(true);
    chartPanel.setBounds(1, 1, chartContainer.getWidth() - 2, chartContainer.getHeight() - 2);
    chartContainer.add(chartPanel);

    renderer = new XYLineAndShapeRenderer();
    renderer.setBaseShapesVisible(true);//显示每个点的形状
    renderer.setDrawSeriesLineAsPath(true);
    renderer.setAutoPopulateSeriesStroke(false);
    renderer.setBaseStroke(new BasicStroke(1.0f), false);
    renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}:{1}={2}", new SimpleDateFormat("yyyy-MM-dd"), new DecimalFormat("0.##")));
    plot.setRenderer(0, renderer);
    }

    /**
     * Builder-generated layout. It creates every component the constructor uses, including a table
     * model with the six headers and no rows. The window has no decorations and is disposed on
     * close.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        tooltipPanel = new JPanel();
        framePanel = new com.toolbox.common.MyPanel_Frame(this, "流量来源每日详情");
        tableScrollPane = new JScrollPane();
        table = new com.toolbox.common.MyTable();
        chartContainer = new JPanel();
        headerPanel = new JPanel();

        tooltipPanel.setBackground(Utils.panelBackGroundColor);
        tooltipPanel.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout tooltipPanelLayout = new GroupLayout(tooltipPanel);
        tooltipPanel.setLayout(tooltipPanelLayout);
        tooltipPanelLayout.setHorizontalGroup(
            tooltipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 351, Short.MAX_VALUE)
        );
        tooltipPanelLayout.setVerticalGroup(
            tooltipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 230, Short.MAX_VALUE)
        );

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("流量来源每日详情");
        setUndecorated(true);

        tableScrollPane.setBorder(Utils.border);
        tableScrollPane.setOpaque(false);

        // With a row sorter, the user can reorder the view. loadData writes to the model in date
        // order, so view rows and model rows can differ.
        table.setAutoCreateRowSorter(true);
        table.setBackground(Utils.panelBackGroundColor);
        table.setModel(new DailyDetailTableModel(this,
            new Object [][] {

            },
            new String [] {
                "来源名称", "日期", "访客数", "占比", "浏览量", "占比"
            }
        ));
        table.setFillsViewportHeight(true);
        table.setRowHeight(25);
        table.getTableHeader().setReorderingAllowed(false);
        tableScrollPane.setViewportView(table);

        chartContainer.setBorder(BorderFactory.createEtchedBorder());
        chartContainer.setOpaque(false);
        // Registers the frame-bound resize listener on the chart container.
        chartContainer.addComponentListener(new TrafficDetailResizeListener(this));

        GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
            chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        chartContainerLayout.setVerticalGroup(
            chartContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 276, Short.MAX_VALUE)
        );

        headerPanel.setOpaque(false);

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 14, Short.MAX_VALUE)
        );

        GroupLayout framePanelLayout = new GroupLayout(framePanel);
        framePanel.setLayout(framePanelLayout);
        framePanelLayout.setHorizontalGroup(
            framePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(framePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(framePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
                    .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(headerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: the header at its preferred height, then the chart container taking all
        // spare height, then the table fixed at 274 pixels.
        framePanelLayout.setVerticalGroup(
            framePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, framePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(framePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(framePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the container before the constructor reads chartContainer's width and height
        // to place the chart panel.
        pack();
    }//GEN-END:initComponents

    /**
     * Refits the chart panel to the container's current size with the same one-pixel inset as the
     * constructor. updateUI then refreshes and repaints the container.
     */
    void updateChartBounds() {
        chartPanel.setBounds(1, 1, chartContainer.getWidth() - 2, chartContainer.getHeight() - 2);
        chartContainer.updateUI();
    }

    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
    }

    /**
     * Converts the pointer's x pixel into a date-axis value in milliseconds, using the on-screen
     * data area. That value both moves the crosshair and selects the values shown in the floating
     * panel.
     */
    @Override
    public void chartMouseMoved(ChartMouseEvent event) {
        Rectangle2D dataArea = chartPanel.getScreenDataArea();
        DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
        double x = domainAxis.java2DToValue(event.getTrigger().getX(), dataArea, RectangleEdge.BOTTOM);
        crosshair.setValue(x);
        updateTooltip(x);
        // The panel is always removed first, then added back only when the pointer is over the
        // plot or an item. This keeps a single copy and hides it when the pointer leaves.
        chartPanel.remove(tooltipPanel);
        ChartEntity object = event.getEntity();
        if (object instanceof PlotEntity || object instanceof XYItemEntity) {
            // More than one component means at least one series has a value besides the date
            // heading, so a day with no data shows no panel.
            if (tooltipPanel.getComponentCount() > 1) {
                int tooltipX = event.getTrigger().getX();
                int tooltipY = event.getTrigger().getY();
                // Flips the panel to the left or above the pointer if it would pass the data
                // area's width or height. For example, a width of 800, a pointer x of 700 and a
                // panel width of 150 give 850 > 800, so x becomes 550.
                if ((tooltipX + tooltipPanel.getWidth()) > dataArea.getWidth()) {
                    tooltipX -= tooltipPanel.getWidth();
                }
                if ((tooltipY + tooltipPanel.getHeight()) > dataArea.getHeight()) {
                    tooltipY -= tooltipPanel.getHeight();
                }
                tooltipPanel.setLocation(tooltipX, tooltipY);
                chartPanel.add(tooltipPanel);
            }
        }
    }

    /**
     * Rebuilds the panel with absolute label bounds. The date heading sits at y=5, and value
     * labels start at y=30 and step down by 25. The final height is labelY, and the width is the
     * widest label plus 20. For example, with both series present, labelY goes 30 → 55 → 80, so
     * the panel is 80 pixels tall.
     */
    private void updateTooltip(double x) {
        tooltipPanel.removeAll();
        final String baseTimeStr = dateFormat.format(new Date((long) x));
        JLabel baseTimeLabel = new JLabel(baseTimeStr);
        FontMetrics fm = baseTimeLabel.getFontMetrics(baseTimeLabel.getFont());
        int labelWidth = fm.stringWidth(baseTimeStr) + 2;
        int maxLabelWidth = labelWidth < 0 ? 0 : labelWidth;
        baseTimeLabel.setBounds(10, 5, labelWidth, 20);
        baseTimeLabel.setForeground(Color.WHITE);
        int labelY = 30;
        tooltipPanel.add(baseTimeLabel);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            TimeSeries series = dataset.getSeries(i);
            for (int j = 0; j < series.getItemCount(); j++) {
                TimeSeriesDataItem item = series.getDataItem(j);
                // A point matches when x falls inside its Day period, from that day's first to
                // last millisecond. Only the first matching item in each series is used.
                if ((item.getPeriod().getFirstMillisecond() <= x) && (item.getPeriod().getLastMillisecond() >= x)) {
                    final String valueStr = series.getKey() + "：" + valueFormat.format(item.getValue());
                    JLabel label = new JLabel(valueStr);
                    FontMetrics fm2 = label.getFontMetrics(label.getFont());
                    int labelWidth2 = fm2.stringWidth(valueStr) + 2;
                    maxLabelWidth = maxLabelWidth > labelWidth2 ? maxLabelWidth : labelWidth2;
                    label.setBounds(10, labelY, labelWidth2, 20);
                    // Each value label uses its series' paint from the renderer, so the label's
                    // color matches that series' line.
                    label.setForeground((Color) renderer.getSeriesPaint(i));
                    labelY += 25;
                    tooltipPanel.add(label);
                    break;
                }
            }
        }
        tooltipPanel.setSize(maxLabelWidth + 20, labelY);
    }
}
