/*
 * Shows one platform's keyword order counts as a table and as a horizontal top-10 bar chart.
 * refresh() takes the PC or wireless map from CompetitorTrendPanel, sums each keyword's values
 * across all its lists into mergedOrders, rewrites the table rows, and then rebuilds the chart
 * data from those rows. The chart is bound to dataset once, in the constructor, so later updates
 * only refill the dataset. Listeners route mouse moves to updateCursor, clicks to openDetail and
 * container resizes to resizeChart.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.KeyWordOrderBean;
import com.toolbox.common.MyTable;
import com.toolbox.common.Utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class KeywordRankPanel extends JPanel {

	private String platform;
	private SimpleDateFormat dateFormat;
	private DecimalFormat valueFormat;
	private Date yesterday;
	private Date lastMonth;
	/**
	 * Maps a key to a List of KeyWordOrderBean. Each refresh replaces it with the source panel's
	 * map, and openDetail hands it unchanged to KeywordDetailFrame.create.
	 */
	Map orders;
	private CompetitorTrendPanel source;
	/**
	 * Maps a keyword to one bean holding the sum of that keyword's values over every list in
	 * orders; each refresh clears and rebuilds it.
	 */
	private Map mergedOrders;
	ChartPanel chartPanel;
	/**
	 * Holds a single series. The chart reads it directly, so clearing and refilling it is enough
	 * to redraw.
	 */
	private DefaultCategoryDataset dataset;

	public KeywordRankPanel(CompetitorTrendPanel cp, String platform) {
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.valueFormat = new DecimalFormat("0.##");
		this.platform = "PC";
		this.orders = new HashMap();
		// yesterday is now minus 86,400,000 ms, one day; lastMonth is a further 2,592,000,000 ms,
		// thirty days, earlier.
		this.yesterday = new Date(new Date().getTime() - 86400000L);
		this.lastMonth = new Date(this.yesterday.getTime() - 2592000000L);
		this.mergedOrders = new HashMap();
		this.dataset = new DefaultCategoryDataset();
		// Must run before the steps below, because it creates table and chartContainer, which
		// setCellRenderers and the chart setup use.
		this.initComponents();
		this.source = cp;
		// Any platform value other than "PC" makes refresh read the wireless map.
		this.platform = platform;
		this.setBackground(Utils.panelBackGroundColor);
		this.setCellRenderers();

		final JFreeChart chart = ChartFactory.createBarChart("支付子订单数Top10", "关键词", "支付子订单数", this.dataset,
				PlotOrientation.HORIZONTAL, false, true, false);
		final String fontName = "Palatino";
		chart.getTitle().setFont(new Font(fontName, Font.BOLD, 18));
		chart.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart.getTitle().setPaint(Color.WHITE);
		chart.getPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker());
		final CategoryPlot plot = (CategoryPlot) chart.getPlot();
		plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		plot.setBackgroundPaint(Utils.panelBackGroundColor);
		plot.setNoDataMessage("没有数据");
		plot.setNoDataMessageFont(new Font(fontName, Font.BOLD, 18));
		final CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
		domainAxis.setLabelPaint(Color.WHITE);
		domainAxis.setTickLabelPaint(Color.WHITE);
		domainAxis.setTickLabelFont(new Font(fontName, Font.BOLD, 14));
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
		rangeAxis.setLabelPaint(Color.WHITE);
		rangeAxis.setTickLabelPaint(Color.WHITE);
		this.chartPanel = new ChartPanel(chart);
		// Insets the chart by 1 px on each side. If the container is not laid out yet, these
		// bounds are corrected when its resize listener calls resizeChart.
		this.chartPanel.setBounds(1, 1, this.chartContainer.getWidth() - 2, this.chartContainer.getHeight() - 2);
		this.chartContainer.add(this.chartPanel);
		this.chartContainer.updateUI();

	}

	public final void refresh() {
		if (this.platform.equals("PC")) {
			this.orders = this.source.pcOrderKeywords;
		} else {
			this.orders = this.source.wirelessOrderKeywords;
		}

		this.mergedOrders.clear();
		// Merges across all keys: a keyword listed with 3 under one key and 4 under another ends
		// as one bean with 7 added to a fresh bean's value.
		for (final String key : (Set<String>) this.orders.keySet()) {
			for (final KeyWordOrderBean order : (List<KeyWordOrderBean>) this.orders.get(key)) {
				KeyWordOrderBean merged = (KeyWordOrderBean) this.mergedOrders.get(order.getKeyword());
				if (merged == null) {
					merged = new KeyWordOrderBean();
					merged.setKeyword(order.getKeyword());
				}
				merged.setValue(merged.getValue() + order.getValue());
				this.mergedOrders.put(merged.getKeyword(), merged);
			}
		}

		final DefaultTableModel model = (DefaultTableModel) this.table.getModel();
		// Clearing first keeps repeated refreshes from duplicating rows. Rows then follow HashMap
		// order, and the empty third cell stands in for the link column.
		model.setRowCount(0);
		for (final String keyword : (Set<String>) this.mergedOrders.keySet()) {
			final KeyWordOrderBean merged = (KeyWordOrderBean) this.mergedOrders.get(keyword);
			Vector elements = new Vector();
			elements.add(keyword);
			elements.add(merged.getValue());
			elements.add("");
			model.addRow(elements);
		}
		// Must come after the rows are added, because the chart is built from the table model and
		// not from mergedOrders.
		this.updateChart();
	}

	/**
	 * Performs the same merge as the first half of refresh.
	 */
	private void mergeOrders() {
		this.mergedOrders.clear();
		for (final String key : (Set<String>) this.orders.keySet()) {
			for (final KeyWordOrderBean order : (List<KeyWordOrderBean>) this.orders.get(key)) {
				KeyWordOrderBean merged = (KeyWordOrderBean) this.mergedOrders.get(order.getKeyword());
				if (merged == null) {
					merged = new KeyWordOrderBean();
					merged.setKeyword(order.getKeyword());
				}
				merged.setValue(merged.getValue() + order.getValue());
				this.mergedOrders.put(merged.getKeyword(), merged);
			}
		}
	}

	/**
	 * Performs the same table rewrite as the second half of refresh.
	 */
	private void fillTable() {
		final DefaultTableModel model = (DefaultTableModel) this.table.getModel();
		model.setRowCount(0);
		for (final String keyword : (Set<String>) this.mergedOrders.keySet()) {
			final KeyWordOrderBean merged = (KeyWordOrderBean) this.mergedOrders.get(keyword);
			Vector elements = new Vector();
			elements.add(keyword);
			elements.add(merged.getValue());
			elements.add("");
			model.addRow(elements);
		}
	}

	private void updateChart() {
		// One bar per top entry, with the keyword as category; the count text of each Integer
		// entry is parsed back to int.
		final List topKeywords = this.topKeywords();
		this.dataset.clear();
		for (int i = 0; i < topKeywords.size(); ++i) {
			final List entry = (List) topKeywords.get(i);
			this.dataset.addValue(Integer.parseInt(entry.get(1).toString()), "支付子订单数", entry.get(0).toString());
		}
	}

	/**
	 * Gives every column its own ActionCellRenderer, so the link styling follows the column index
	 * the renderer receives.
	 */
	private void setCellRenderers() {
		for (int i = 0; i < this.table.getColumnCount(); ++i) {
			this.table.getColumnModel().getColumn(i).setCellRenderer(new ActionCellRenderer(this));
		}
	}

	// 按支付子订单数取前10个关键词，每项为 [关键词, 数量]
	private List topKeywords() {
		// Reads rows in model order, which a user's header sort does not change, and picks winners
		// by repeated scans: at most ten passes, and never more than the row count.
		final List<List<Object>> list = new ArrayList<List<Object>>();
		final Vector dataVector = ((DefaultTableModel) this.table.getModel()).getDataVector();
		final Map<String, String> picked = new HashMap<String, String>();
		for (int i = 0; i < 10 && i < dataVector.size(); ++i) {
			final List<Object> elements = new ArrayList<Object>();
			int maxCount = 0;
			String topKeyword = "";
			for (final Vector vector : (Vector<Vector>) dataVector) {
				final String keyword = vector.get(0).toString();
				if (!picked.containsKey(keyword)) {
					final int count = Integer.parseInt(vector.get(1).toString());
					// The strict comparison keeps the earliest row among ties. With rows a=5, b=9
					// and c=9, the passes pick b, then c, then a. A pass that finds no unpicked
					// count above 0 yields ["", 0].
					if (count <= maxCount) {
						continue;
					}
					maxCount = count;
					topKeyword = keyword;
				}
			}
			elements.add(topKeyword);
			elements.add(Integer.valueOf(maxCount));
			list.add(elements);
			// Marks the winner so no later pass picks the same keyword again.
			picked.put(topKeyword, topKeyword);
		}
		return list;
	}

	/**
	 * Builds the same chart as the constructor does, then replaces chartPanel and adds the new
	 * panel to the container.
	 */
	private void createChart() {
		final JFreeChart chart = ChartFactory.createBarChart("支付子订单数Top10", "关键词", "支付子订单数", this.dataset,
				PlotOrientation.HORIZONTAL, false, true, false);
		final String fontName = "Palatino";
		chart.getTitle().setFont(new Font(fontName, Font.BOLD, 18));
		chart.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart.getTitle().setPaint(Color.WHITE);
		chart.getPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker());
		final CategoryPlot plot = (CategoryPlot) chart.getPlot();
		plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		plot.setBackgroundPaint(Utils.panelBackGroundColor);
		plot.setNoDataMessage("没有数据");
		plot.setNoDataMessageFont(new Font(fontName, Font.BOLD, 18));
		final CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
		domainAxis.setLabelPaint(Color.WHITE);
		domainAxis.setTickLabelPaint(Color.WHITE);
		domainAxis.setTickLabelFont(new Font(fontName, Font.BOLD, 14));
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setLabelFont(new Font(fontName, Font.BOLD, 14));
		rangeAxis.setLabelPaint(Color.WHITE);
		rangeAxis.setTickLabelPaint(Color.WHITE);
		this.chartPanel = new ChartPanel(chart);
		this.chartPanel.setBounds(1, 1, this.chartContainer.getWidth() - 2, this.chartContainer.getHeight() - 2);
		this.chartContainer.add(this.chartPanel);
		this.chartContainer.updateUI();

	}

	private void initComponents() {
		this.tableScroll = new JScrollPane();
		this.table = new MyTable();
		this.chartContainer = new JPanel();
		this.setBorder(BorderFactory.createEtchedBorder());
		this.tableScroll.setBorder(Utils.border);
		this.tableScroll.setOpaque(false);
		// Header clicks sort the view. JTable.getValueAt in openDetail takes view coordinates, so
		// it still reads the keyword of the row actually clicked.
		this.table.setAutoCreateRowSorter(true);
		this.table.setBackground(Utils.panelBackGroundColor);
		this.table.setModel(new KeywordTableModel(this, new Object[0][], new String[] { "关键词", "支付子订单数", "查看每日详情" }));
		this.table.setFillsViewportHeight(true);
		this.table.setRowHeight(25);
		// Fixed column order keeps view column 2 as the link column, which updateCursor,
		// openDetail and the renderer all test by index.
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.addMouseMotionListener(new TableMouseMotionListener(this));
		this.table.addMouseListener(new TableClickListener(this));
		this.tableScroll.setViewportView(this.table);
		if (this.table.getColumnModel().getColumnCount() > 0) {
			this.table.getColumnModel().getColumn(0).setPreferredWidth(400);
		}
		this.chartContainer.setBorder(Utils.border);
		this.chartContainer.addComponentListener(new PanelResizeListener(this));
		final GroupLayout layout = new GroupLayout(this.chartContainer);
		this.chartContainer.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		// The chart container prefers 347 px high and stretches up to Short.MAX_VALUE.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 347, Short.MAX_VALUE));
		final GroupLayout layout2 = new GroupLayout(this);
		this.setLayout(layout2);
		layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup().addContainerGap().addGroup(layout2
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 890, Short.MAX_VALUE)
						.addComponent(this.chartContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Stacks the chart container above the table scroll pane; only the table's height
		// stretches beyond its preferred size.
		layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup().addContainerGap()
						.addComponent(this.chartContainer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE).addContainerGap()));
	}

	/**
	 * The resize listener is attached in initComponents, before the constructor creates
	 * chartPanel, so an early resize event is skipped here.
	 */
	void resizeChart() {
		if (this.chartPanel != null) {
			this.chartPanel.setBounds(1, 1, this.chartContainer.getWidth() - 2, this.chartContainer.getHeight() - 2);
			this.chartContainer.updateUI();
		}
	}

	/**
	 * rowAtPoint and columnAtPoint return -1 outside the cells, for example in the empty area
	 * below the rows, which fillsViewportHeight keeps inside the table.
	 */
	void updateCursor(final MouseEvent mouseEvent) {
		final int rowAtPoint = this.table.rowAtPoint(mouseEvent.getPoint());
		final int columnAtPoint = this.table.columnAtPoint(mouseEvent.getPoint());
		if (rowAtPoint == -1 || columnAtPoint == -1) {
			this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		// Column 2 holds the detail link, so it shows the hand cursor; elsewhere it is the default.
		if (columnAtPoint == 2) {
			this.table.setCursor(new Cursor(Cursor.HAND_CURSOR));
			return;
		}
		this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Reacts to a click of any count, but only inside column 2; it opens and centres a detail
	 * frame for that row's keyword using the full orders map.
	 */
	void openDetail(final MouseEvent mouseEvent) {
		final int rowAtPoint = this.table.rowAtPoint(mouseEvent.getPoint());
		final int columnAtPoint = this.table.columnAtPoint(mouseEvent.getPoint());
		if (rowAtPoint == -1 || columnAtPoint == -1) {
			return;
		}
		if (columnAtPoint != 2) {
			return;
		}
		DialogUtils.CenterFrame(KeywordDetailFrame.create(this.orders, this.table.getValueAt(rowAtPoint, 0).toString()));
	}

	/**
	 * Created in initComponents and package-visible so the listeners and renderers in this package
	 * can reach them through the panel.
	 */
	JTable table;
	JPanel chartContainer;
	private JScrollPane tableScroll;

}
