/*
 * Shows one keyword's daily paid sub-order counts as a time-series chart above a table, reading
 * them from a map of yyyy-MM-dd strings to bean lists. create() disposes any earlier window and
 * runs the constructor, which builds the layout, chart, crosshair overlay and renderer, then calls
 * fillData to load the shared dataset and table model for a fixed date window. Mouse moves over
 * the chart reach chartMouseMoved, which moves the domain crosshair, rebuilds the floating tooltip
 * from the same dataset through updateTooltip, and places it inside the chart panel. Resizes of
 * the chart container go through handleResize.
 */
package com.evmerex.sourceflow.frame;

import com.evmerex.bean.KeyWordOrderBean;
import com.toolbox.common.MyPanel_Frame;
import com.toolbox.common.MyTable;
import com.toolbox.common.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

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
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

/**
 * Order keyword detail window, the twin of the traffic keyword window TrafficKeywordDetailFrame:
 * a daily chart of one keyword's paid sub-orders and a matching table covering the 30 days that
 * end yesterday. At most one instance is kept at a time.
 */
public final class KeywordDetailFrame extends JFrame implements ChartMouseListener {
	/**
	 * Set only by create(), which disposes the previous window before replacing it.
	 */
	private static KeywordDetailFrame instance;
	/**
	 * Starts as an empty map and is replaced by the constructor's argument before fillData reads
	 * it.
	 */
	private Map dailyBeans = new HashMap();
	private String keyword;
    /**
     * Formats both the lookup keys in fillData and the tooltip's date line, so map keys must use
     * this pattern and the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private DecimalFormat valueFormat = new DecimalFormat("0.##");
    /**
     * Exactly 24 hours before construction, keeping the current time of day; one day of
     * milliseconds, 86,400,000, still fits in an int.
     */
    private Date endDate = new Date(new Date().getTime() - (1000 * 60 * 60 * 24));
    /**
     * The long literals matter: 30 days is 2,592,000,000 ms, which would overflow an int, whose
     * maximum is 2,147,483,647.
     */
    private Date startDate = new Date(this.endDate.getTime() - (1000l * 60l * 60l * 24l * 30l));
    ChartPanel chartPanel;
    private XYPlot plot;
    private CrosshairOverlay crosshairOverlay = new CrosshairOverlay();
    private XYLineAndShapeRenderer renderer;
    private TimeSeriesCollection dataset = new TimeSeriesCollection();
    JPanel chartContainer;
    private JPanel tooltipPanel;
    private JPanel topPanel;
    private JScrollPane tableScrollPane;
    private JPanel rootPanel;
    private JTable table;
    private Crosshair domainCrosshair;
    
    private KeywordDetailFrame(Map dailyBeans, String keyword) {
    	// Every component is created before any layout below refers to it.
    	this.tooltipPanel = new JPanel();
    	this.rootPanel = new MyPanel_Frame(this,"成交关键词每日详情");
        this.tableScrollPane = new JScrollPane();
        this.table = new MyTable();
        this.chartContainer = new JPanel();
        this.topPanel = new JPanel();

        this.tooltipPanel.setBackground(Utils.panelBackGroundColor);
        this.tooltipPanel.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout tooltipPanelLayout = new GroupLayout(this.tooltipPanel);
        this.tooltipPanel.setLayout(tooltipPanelLayout);
        tooltipPanelLayout.setHorizontalGroup(
            tooltipPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 351, Short.MAX_VALUE)
        );
        tooltipPanelLayout.setVerticalGroup(
            tooltipPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 230, Short.MAX_VALUE)
        );

        // With no window decorations, the title and close mark come from rootPanel; its close
        // sends WINDOW_CLOSING, which this operation turns into dispose().
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("成交关键词每日详情");
        setUndecorated(true);

        this.tableScrollPane.setBorder(Utils.border);
        this.tableScrollPane.setOpaque(false);

        // With sorting on, view row order can differ from the order fillData added rows in.
        this.table.setAutoCreateRowSorter(true);
        this.table.setBackground(Utils.panelBackGroundColor);
        // fillData() fills the columns in this order: keyword, date string, the bean's getValue()
        // value.
        this.table.setModel(new KeywordDetailTableModel(this, new Object [][] {}, new String [] {"关键词", "日期", "支付子订单数"}));
        this.table.setFillsViewportHeight(true);
        this.table.setRowHeight(25);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.tableScrollPane.setViewportView(this.table);
        // The model set above has three columns, so the keyword column gets the widest preferred
        // width.
        if (this.table.getColumnModel().getColumnCount() > 0) {
            this.table.getColumnModel().getColumn(0).setPreferredWidth(400);
        }

        this.chartContainer.setBorder(BorderFactory.createEtchedBorder());
        this.chartContainer.setOpaque(false);
        // The chart panel is placed inside this container with setBounds, so the listener must
        // stretch it again on each resize.
        this.chartContainer.addComponentListener(new KeywordDetailResizeListener(this));

        GroupLayout chartContainerLayout = new GroupLayout(this.chartContainer);
        this.chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
            chartContainerLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        chartContainerLayout.setVerticalGroup(
            chartContainerLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 276, Short.MAX_VALUE)
        );

        this.topPanel.setOpaque(false);

        GroupLayout topPanelLayout = new GroupLayout(this.topPanel);
        this.topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 14, Short.MAX_VALUE)
        );

        GroupLayout rootPanelLayout = new GroupLayout(this.rootPanel);
        this.rootPanel.setLayout(rootPanelLayout);
        rootPanelLayout.setHorizontalGroup(
            rootPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rootPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(this.tableScrollPane, GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
                    .addComponent(this.chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The table keeps a fixed height of 274 and the chart container takes all remaining
        // vertical space.
        rootPanelLayout.setVerticalGroup(
            rootPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, rootPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.tableScrollPane, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    	Utils.setFrameIcon(this, "竞争对手分析icon.png");
    	// These fields must be set before fillData at the end of the constructor, which reads
    	// both.
    	this.dailyBeans = dailyBeans;
    	this.keyword = keyword;
        // Needs the table model set above, because it installs one renderer per existing column.
        initCellRenderers();
        // Built on the still-empty dataset field; fillData fills that same collection later and
        // the chart follows it. Legend and tooltips are on, URLs off.
        JFreeChart chart = ChartFactory.createTimeSeriesChart("成交关键词每日详情", "日期", "支付子订单数", dataset, true, true, false);
        chart.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));

        // 设置plot 部分图形
        plot = chart.getXYPlot();
        // The time axis can be panned by dragging, the value axis cannot.
        plot.setDomainPannable(true);
        plot.setRangePannable(false);
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);

        // 设置Domain Axis
        DateAxis dateAxis = (DateAxis) plot.getDomainAxis();
        dateAxis.setLowerMargin(0);
        dateAxis.setDateFormatOverride(new SimpleDateFormat("yyyy-MM-dd"));
        // Fixes the visible window from startDate to endDate, one day wider than the points
        // fillData plots, whose first day is startDate plus one.
        dateAxis.setRange(startDate, endDate);
        dateAxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
        dateAxis.setTickLabelFont(new Font("Palatino", Font.PLAIN, 14));

        // 设置Range Axis
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
        rangeAxis.setTickLabelFont(new Font("Palatino", Font.PLAIN, 14));

        // 设置legend
        chart.getLegend().setItemFont(new Font("Palatino", Font.PLAIN, 14));
        chart.getLegend().setFrame(BlockBorder.NONE);
        chart.getLegend().setHorizontalAlignment(HorizontalAlignment.CENTER);

        // 设置背景
        chart.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
        chart.getTitle().setPaint(Color.WHITE);
        chart.getXYPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker());
        chart.getLegend().setBackgroundPaint(Utils.panelBackGroundColor.brighter());
        chart.getLegend().setItemPaint(Color.WHITE);

        dateAxis.setAxisLinePaint(Color.WHITE);
        dateAxis.setLabelPaint(Color.WHITE);
        dateAxis.setTickLabelPaint(Color.WHITE);
        rangeAxis.setAxisLinePaint(Color.WHITE);
        rangeAxis.setLabelPaint(Color.WHITE);
        rangeAxis.setTickLabelPaint(Color.WHITE);

        // 设置轴线
        domainCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0f));
        domainCrosshair.setLabelVisible(true);
        domainCrosshair.setLabelBackgroundPaint(Color.WHITE);
        // Labels the crosshair through a generator that receives this frame.
        domainCrosshair.setLabelGenerator(new KeywordDetailCrosshairLabelGenerator(this));
        crosshairOverlay = new CrosshairOverlay();
        crosshairOverlay.addDomainCrosshair(domainCrosshair);

        chartPanel = new ChartPanel(chart);
        chartPanel.addChartMouseListener(this);
        chartPanel.addOverlay(crosshairOverlay);
        chartPanel.setMouseWheelEnabled(true);
        // Fits the chart panel one pixel inside the container border; handleResize repeats this
        // after layout changes the size.
        chartPanel.setBounds(1,1,chartContainer.getWidth()-2,chartContainer.getHeight()-2);
   
        chartContainer.add(chartPanel);

        // 设置 renderer
        renderer = new XYLineAndShapeRenderer();
        renderer.setBaseShapesVisible(true);
        renderer.setDrawSeriesLineAsPath(true);
        renderer.setAutoPopulateSeriesStroke(false);
        renderer.setBaseStroke(new BasicStroke(1.0f), false);
        // Hover text reads series key, date and value, for example 支付子订单数:2024-… = 3 with up to
        // two decimals.
        renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}:{1}={2}", new SimpleDateFormat("yyyy-MM-dd"), new DecimalFormat("0.##")));

        // Replaces the chart's default renderer for dataset 0 so points are drawn as shapes joined
        // by a single path.
        plot.setRenderer(0, renderer);
    	fillData();
    }
    
    /**
     * Disposes any previously opened window, then builds a new one; the caller shows it.
     */
    public static KeywordDetailFrame create(Map orders, String keyword) {
    	// The static field is the only reference kept, so the older window is disposed before the
    	// new one takes its place.
    	if (instance != null) {
    		instance.dispose();
    	}
    	instance = new KeywordDetailFrame(orders, keyword);
    	return instance;
    }

    private void initCellRenderers() {
    	// Takes the count from the table, which is three for the model set in the constructor.
    	int columns = table.getColumnCount();
    	for(int index = 0 ; index < columns ; index++) {
    		this.table.getColumnModel().getColumn(index).setCellRenderer(new KeywordDetailCellRenderer(this));
    	}
    }

    /**
     * Rebuilds both the table and the single series from dailyBeans. Keys must be yyyy-MM-dd
     * strings and values Lists of KeyWordOrderBean. The walk starts one day after startDate and
     * includes endDate, so it visits 30 days. Days with no key or no matching bean get no point
     * and no row, not a zero.
     */
    private void fillData() {
    	DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
    	// Both the rows and the series are cleared first, so a later call does not duplicate
    	// earlier data.
    	tableModel.setRowCount(0);
    	dataset.removeAllSeries();
    	TimeSeries series = new TimeSeries("支付子订单数");
    	Date date = new Date(this.startDate.getTime()+ (1000l * 60l * 60l * 24l));
    	while(date.before(endDate) || date.equals(endDate)) {
    		String string = dateFormat.format(date);
    		// Keeps the current day before the loop variable is advanced, because the point and
    		// row belong to this day.
    		Date day = date;
    		date = new Date(date.getTime()+ (1000l * 60l * 60l * 24l));
    		if(dailyBeans.containsKey(string)) {
    			List beans = (List) dailyBeans.get(string);
    			for(Iterator iterator = beans.iterator();iterator.hasNext();) {
    				KeyWordOrderBean bean = (KeyWordOrderBean) iterator.next();
    				// The break keeps only the first bean with this keyword on a day; later
    				// matches in the same list are ignored.
    				if(bean.getKeyword().equals(keyword)) {
    					// Day is built from the date in the default time zone, so its period
    					// covers that whole calendar day.
    					series.add(new Day(day), bean.getValue());
        				Vector rowVector = new Vector();
        				rowVector.add(keyword);
        				rowVector.add(string);
        				rowVector.add(bean.getValue());
        				tableModel.addRow(rowVector);
        				break;
    				}
    			}
    		}
    	}
        // The series is added even when it is empty, so the chart still shows a legend entry for
        // 支付子订单数.
        dataset.addSeries(series);
    }
    
    /**
     * Clicks do nothing; the method exists only because ChartMouseListener requires it.
     */
    public final void chartMouseClicked(ChartMouseEvent event) {}

    public final void chartMouseMoved(ChartMouseEvent event) {
        Rectangle2D dataArea = this.chartPanel.getScreenDataArea();
        DateAxis axis = (DateAxis) this.plot.getDomainAxis();
        // Converts the pointer's pixel x into a domain value in epoch milliseconds, measured
        // against the current data area.
        double x = axis.java2DToValue(event.getTrigger().getX(), dataArea, RectangleEdge.BOTTOM);
        this.domainCrosshair.setValue(x);
        updateTooltip(x);
        // Removed on every move so the tooltip disappears whenever the conditions below fail.
        this.chartPanel.remove(tooltipPanel);
        // More than one child means updateTooltip found at least one data item under the pointer's
        // day, beyond the date label.
        if (((event.getEntity() instanceof PlotEntity) || (event.getEntity() instanceof XYItemEntity)) && tooltipPanel.getComponentCount()>1) {
        	int tooltipX=event.getTrigger().getX();
        	int tooltipY=event.getTrigger().getY();
        	// If the panel would pass the data area's right or bottom edge, it is flipped to the
        	// left of or above the pointer.
        	if(tooltipX+tooltipPanel.getWidth()>dataArea.getWidth()) {
        		tooltipX = tooltipX-tooltipPanel.getWidth();
        	}
        	if(tooltipY+tooltipPanel.getHeight()>dataArea.getHeight()) {
        		tooltipY = tooltipY-tooltipPanel.getHeight();
        	}
        	tooltipPanel.setLocation(tooltipX, tooltipY);
        	this.chartPanel.add(tooltipPanel);
        }
    }
    
    private void updateTooltip(double x) {
    	// Starts from an empty panel so labels from the previous move do not pile up.
    	this.tooltipPanel.removeAll();
    	// The domain value is read as epoch milliseconds, matching how the crosshair generator
    	// reads it.
    	String concatLabel = this.dateFormat.format(new Date((long)x));
        JLabel label = new JLabel(concatLabel);
    	int width = label.getFontMetrics(label.getFont()).stringWidth(concatLabel) + 2;
    	int maxWidth = width;
        if(maxWidth<0) {
        	maxWidth = 0;
        }
        label.setBounds(10, 5, width, 20);
        label.setForeground(Color.WHITE);
        int y = 30;
        tooltipPanel.add(label);
        for (int seriesIndex = 0 ; seriesIndex < this.dataset.getSeriesCount() ; seriesIndex++){
        	TimeSeries series = this.dataset.getSeries(seriesIndex);
        	for (int itemIndex = 0 ; itemIndex < series.getItemCount() ; itemIndex++) {
        		TimeSeriesDataItem dataItem = series.getDataItem(itemIndex);
        		// Matches the item whose period, one whole Day, contains the pointer's time; the
        		// break stops at the first such item in each series.
        		if(dataItem.getPeriod().getFirstMillisecond()<=x && dataItem.getPeriod().getLastMillisecond()>=x) {
        			String text = series.getKey() + "：" + this.valueFormat.format(dataItem.getValue());
        			label = new JLabel(text);
        	    	int width1 = label.getFontMetrics(label.getFont()).stringWidth(text) + 2;
        	    	maxWidth = maxWidth>width1?maxWidth:width1;
                    label.setBounds(10, y, width1, 20);
                    label.setForeground((Color)this.renderer.getSeriesPaint(seriesIndex));
                    y+=25;
                    tooltipPanel.add(label);
        			break;
        		}
        	}
        }
        // Width is the widest label plus 20 and height is the next free y; with one matching
        // series y ends at 55, so the panel is 55 high.
        tooltipPanel.setSize(maxWidth+20, y);
    }

    // Called when the chart container is resized: stretch the chart panel to fill it again.
    static void handleResize(KeywordDetailFrame frame, ComponentEvent event) {
        // Runs after the container's size has changed, so the new width and height are known here.
        frame.chartPanel.setBounds(1,1,frame.chartContainer.getWidth()-2,frame.chartContainer.getHeight()-2);
        frame.chartContainer.updateUI();
    }
}
