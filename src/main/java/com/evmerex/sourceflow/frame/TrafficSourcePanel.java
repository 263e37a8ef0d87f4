/*
 * Shows one platform's traffic sources as a table plus two top-five pie charts. The constructor
 * builds the table and the two chart panels over empty datasets; refreshData then picks the PC or
 * wireless source map from the CompetitorTrendPanel, sums pv and uv per page across every date,
 * fills the table and rebuilds both pie datasets from the table rows. TableHoverCursorListener
 * calls updateCursor on mouse moves, openDetail opens a TrafficDetailFrame for a page using the
 * same source map, and resizeCharts splits the chart container between the two charts.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.SrcFlowBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * <p>
 * Title: 来源流量界面
 * </p>
 */
public final class TrafficSourcePanel extends JPanel {

	/**
	 * 
	 * @param data
	 *            CompetitorTrendPanel
	 * @param platformName
	 *            String "PC" 为 PC，其余为无线
	 */
	public TrafficSourcePanel(CompetitorTrendPanel data, String platformName) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		percentFormat = new DecimalFormat("0.##");
		// yesterday is 24 hours before construction and monthAgo 30 days before that; they are
		// assigned only here, so they stay fixed for the panel's lifetime.
		yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
		monthAgo = new Date(yesterday.getTime() - 30 * 24 * 3600 * 1000L);
		// Maps page name to one aggregated SrcFlowBean; cleared and rebuilt on every refreshData.
		pageStats = new HashMap();
		visitDataset = new DefaultPieDataset();
		viewDataset = new DefaultPieDataset();
		// Must run before installCellRenderers and the chart setup below, which use the table and
		// chartContainer it creates.
		initComponents();
		this.data = data;
		platform = platformName;
		setBackground(Utils.panelBackGroundColor);
		installCellRenderers();
		// 创建访问量图表
		JFreeChart chart1 = ChartFactory.createPieChart("访问量Top5",
				visitDataset, false, true, false);
		chart1.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));
		chart1.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart1.getTitle().setPaint(Color.WHITE);
		chart1.getPlot().setBackgroundPaint(
				Utils.panelBackGroundColor.darker());
		PiePlot plot1 = (PiePlot) chart1.getPlot();
		plot1.setBackgroundPaint(Utils.panelBackGroundColor);
		plot1.setNoDataMessage("没有数据");
		plot1.setNoDataMessageFont(new Font("Palatino", Font.BOLD, 18));
		plot1.setLabelFont(new Font("Palatino", Font.BOLD, 14));
		// The chart panels keep references to visitDataset and viewDataset, so updateCharts only
		// has to clear and refill the datasets for the charts to change.
		visitChart = new ChartPanel(chart1);
		// The container is split into two halves with a 1-pixel inset: for a width of 902 each
		// chart is (902 - 2) / 2 = 450 wide.
		visitChart.setBounds(1, 1, (chartContainer.getWidth() - 2) / 2,
				chartContainer.getHeight() - 2);
		chartContainer.add(visitChart);
		JFreeChart chart2 = ChartFactory.createPieChart("浏览量Top5",
				viewDataset, false, true, false);
		chart2.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));
		chart2.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart2.getTitle().setPaint(Color.WHITE);
		chart2.getPlot().setBackgroundPaint(
				Utils.panelBackGroundColor.darker());
		PiePlot plot2 = (PiePlot) chart2.getPlot();
		plot2.setBackgroundPaint(Utils.panelBackGroundColor);
		plot2.setNoDataMessage("没有数据");
		plot2.setNoDataMessageFont(new Font("Palatino", Font.BOLD, 18));
		plot2.setLabelFont(new Font("Palatino", Font.BOLD, 14));
		viewChart = new ChartPanel(chart2);
		// The view chart starts right after the visit chart, at x = 451 for a 902-wide container.
		viewChart
				.setBounds((chartContainer.getWidth() - 2) / 2 + 1, 1, (chartContainer
						.getWidth() - 2) / 2, chartContainer.getHeight() - 2);
		chartContainer.add(viewChart);
		chartContainer.updateUI();
	}

	public final void refreshData() {
		// platform must be non-null here, since equals is called on it; any value other than "PC"
		// selects the wireless map.
		if (platform.equals("PC")) {
			currentSources = data.pcSourceStats;
		} else {
			currentSources = data.wirelessSourceStats;
		}
		// Clearing first makes each refresh start from zero instead of adding onto the previous
		// sums.
		pageStats.clear();
		int totalPv = 0;
		int totalUv = 0;
		// Example: date A has page X (pv 10, uv 4) and date B has X (pv 20, uv 6) and Y (pv 30, uv
		// 10); the result is X pv 30 uv 10, Y pv 30 uv 10, with totals pv 60 and uv 20.
		for (Iterator iterator = currentSources.keySet().iterator(); iterator
				.hasNext();) {
			String date = (String) iterator.next();
			List flows = (List) currentSources.get(date);
			for (Iterator iterator1 = flows.iterator(); iterator1.hasNext();) {
				SrcFlowBean one = (SrcFlowBean) iterator1.next();
				totalPv += one.getPv();
				totalUv += one.getUv();

				SrcFlowBean bean = (SrcFlowBean) pageStats.get(one.getPageName());
				if (bean == null) {
					bean = new SrcFlowBean();
					bean.setPageName(one.getPageName());
				}
				bean.setPv(bean.getPv() + one.getPv());
				bean.setUv(bean.getUv() + one.getUv());
				// The put stores a newly created bean; for an existing page it re-stores the same
				// object, so each page name ends up with exactly one bean.
				pageStats.put(bean.getPageName(), bean);
			}

		}

		for (Iterator iterator1 = pageStats.keySet().iterator(); iterator1
				.hasNext();) {
			String pageName = (String) iterator1.next();
			SrcFlowBean bean = (SrcFlowBean) pageStats.get(pageName);
			// Rates are percentages of the overall totals; in the example above X gets pv rate 30
			// * 100.0 / 60 = 50.0.
			bean.setPvRate(bean.getPv() * 100.0 / totalPv);
			bean.setUvRate(bean.getUv() * 100.0 / totalUv);
		}

		// 数据表格
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		tableModel.setRowCount(0);
		// Rows come out in HashMap iteration order, not ranked; the table's auto row sorter does
		// the user-facing ordering.
		for (Iterator iterator1 = pageStats.keySet().iterator(); iterator1
				.hasNext();) {
			String pageName = (String) iterator1.next();
			SrcFlowBean bean = (SrcFlowBean) pageStats.get(pageName);
			// The element order must match SourceFlowTableModel's column classes, and topVisitors
			// and topViews read indexes 1 and 3 from these rows.
			Vector rowVec = new Vector();
			rowVec.add(pageName);
			rowVec.add(Integer.valueOf(bean.getUv()));
			rowVec.add(Double.valueOf(bean.getUvRate()));
			rowVec.add(Integer.valueOf(bean.getPv()));
			rowVec.add(Double.valueOf(bean.getPvRate()));
			rowVec.add("");
			tableModel.addRow(rowVec);
		}

		// updateCharts reads the table model, so it has to run after the rows are added.
		updateCharts();
	}

	/**
	 * Repeats the aggregation half of refreshData against the currently selected currentSources,
	 * leaving the table and charts unchanged.
	 */
	private void computeStats() {
		pageStats.clear();
		int totalPv = 0;
		int totalUv = 0;
		for (Iterator iterator = currentSources.keySet().iterator(); iterator
				.hasNext();) {
			String date = (String) iterator.next();
			List flows = (List) currentSources.get(date);
			for (Iterator iterator1 = flows.iterator(); iterator1.hasNext();) {
				SrcFlowBean one = (SrcFlowBean) iterator1.next();
				totalPv += one.getPv();
				totalUv += one.getUv();

				SrcFlowBean bean = (SrcFlowBean) pageStats.get(one.getPageName());
				if (bean == null) {
					bean = new SrcFlowBean();
					bean.setPageName(one.getPageName());
				}
				bean.setPv(bean.getPv() + one.getPv());
				bean.setUv(bean.getUv() + one.getUv());
				pageStats.put(bean.getPageName(), bean);
			}

		}

		for (Iterator iterator1 = pageStats.keySet().iterator(); iterator1
				.hasNext();) {
			String pageName = (String) iterator1.next();
			SrcFlowBean bean = (SrcFlowBean) pageStats.get(pageName);
			bean.setPvRate(bean.getPv() * 100.0 / totalPv);
			bean.setUvRate(bean.getUv() * 100.0 / totalUv);
		}
	}

	/**
	 * Rebuilds the table rows from whatever pageStats currently holds, with the same row layout as
	 * refreshData.
	 */
	private void refreshTable() {
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		tableModel.setRowCount(0);
		for (Iterator iterator = pageStats.keySet().iterator(); iterator
				.hasNext();) {
			String pageName = (String) iterator.next();
			SrcFlowBean bean = (SrcFlowBean) pageStats.get(pageName);
			Vector vector = new Vector();
			vector.add(pageName);
			vector.add(Integer.valueOf(bean.getUv()));
			vector.add(Double.valueOf(bean.getUvRate()));
			vector.add(Integer.valueOf(bean.getPv()));
			vector.add(Double.valueOf(bean.getPvRate()));
			vector.add("");
			tableModel.addRow(vector);
		}

	}

	/**
	 * Both top-five lists are computed before either dataset is cleared. setValue on an existing
	 * key replaces that slice, so entries with the same name merge into one.
	 */
	private void updateCharts() {
		List visitVec = topVisitors();
		List viewVec = topViews();
		visitDataset.clear();
		for (int i = 0; i < visitVec.size(); i++) {
			List curVec = (List) visitVec.get(i);
			visitDataset.setValue(curVec.get(0).toString(), Integer
					.parseInt(curVec.get(1).toString()));
		}

		viewDataset.clear();
		for (int i = 0; i < viewVec.size(); i++) {
			List curVec = (List) viewVec.get(i);
			viewDataset.setValue(curVec.get(0).toString(), Integer
					.parseInt(curVec.get(1).toString()));
		}

	}

	/**
	 * One renderer instance per column, each bound to this panel; getColumn(5) relies on the
	 * six-column model set in initComponents.
	 */
	private void installCellRenderers() {
		table.getColumnModel().getColumn(0)
				.setCellRenderer(new DetailLinkRenderer(this));
		table.getColumnModel().getColumn(1)
				.setCellRenderer(new DetailLinkRenderer(this));
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new DetailLinkRenderer(this));
		table.getColumnModel().getColumn(3)
				.setCellRenderer(new DetailLinkRenderer(this));
		table.getColumnModel().getColumn(4)
				.setCellRenderer(new DetailLinkRenderer(this));
		table.getColumnModel().getColumn(5)
				.setCellRenderer(new DetailLinkRenderer(this));
	}

	/**
	 * Picks up to five pages by repeated scans: each pass takes the highest uv among pages not yet
	 * chosen. Example: X 50, Y 30, Z 50 gives X 50, Z 50, Y 30, because the strict comparison
	 * keeps the earlier row on ties. A row with uv 0 is never picked, so a pass that finds no
	 * positive count still adds an entry with count 0. It reads the model's data vector, so
	 * sorting the view does not change the result.
	 */
	private List topVisitors() {
		List result = new ArrayList();
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		Vector vec = model.getDataVector();
		Map idPageNames = new HashMap();
		// Stopping at the row count means fewer than five rows give fewer entries.
		for (int count = 0; count < 5 && count < vec.size(); count++) {
			List one = new ArrayList();
			int max = 0;
			String pageName = "";
			for (Iterator iterator = vec.iterator(); iterator
					.hasNext();) {
				Vector row = (Vector) iterator.next();
				String curPage = row.get(0).toString();
				// idPageNames serves only as a set of names already chosen in earlier passes.
				if (!idPageNames.containsKey(curPage)) {
					int uv = Integer.parseInt(row.get(1).toString());
					if (uv > max) {
						max = uv;
						pageName = curPage;
					}
				}
			}

			one.add(pageName);
			one.add(Integer.valueOf(max));
			result.add(one);
			idPageNames.put(pageName, pageName);
		}
		return result;
	}

	/**
	 * Same selection as topVisitors, ranked on the pv column at index 3 instead of the uv column.
	 */
	private List topViews() {
		List result = new ArrayList();
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		Vector vec = model.getDataVector();
		Map idPageNames = new HashMap();
		for (int count = 0; count < 5 && count < vec.size(); count++) {
			List one = new ArrayList();
			int max = 0;
			String pageName = "";
			for (Iterator iterator = vec.iterator(); iterator
					.hasNext();) {
				Vector row = (Vector) iterator.next();
				String curPage = row.get(0).toString();
				if (!idPageNames.containsKey(curPage)) {
					int pv = Integer.parseInt(row.get(3).toString());
					if (pv > max) {
						max = pv;
						pageName = curPage;
					}
				}
			}

			one.add(pageName);
			one.add(Integer.valueOf(max));
			result.add(one);
			idPageNames.put(pageName, pageName);
		}
		return result;
	}

	/**
	 * Builds the same two pie charts as the constructor; each call adds two more ChartPanels to
	 * chartContainer and repoints visitChart and viewChart to the newest pair.
	 */
	private void createCharts() {
		JFreeChart chart1 = ChartFactory.createPieChart("访问量Top5",
				visitDataset, false, true, false);
		chart1.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));
		chart1.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart1.getTitle().setPaint(Color.WHITE);
		chart1.getPlot().setBackgroundPaint(
				Utils.panelBackGroundColor.darker());
		PiePlot plot1 = (PiePlot) chart1.getPlot();
		plot1.setBackgroundPaint(Utils.panelBackGroundColor);
		plot1.setNoDataMessage("没有数据");
		plot1.setNoDataMessageFont(new Font("Palatino", Font.BOLD, 18));
		plot1.setLabelFont(new Font("Palatino", Font.BOLD, 14));
		visitChart = new ChartPanel(chart1);
		visitChart.setBounds(1, 1, (chartContainer.getWidth() - 2) / 2,
				chartContainer.getHeight() - 2);
		chartContainer.add(visitChart);

		JFreeChart chart2 = ChartFactory.createPieChart("浏览量Top5",
				viewDataset, false, true, false);
		chart2.getTitle().setFont(new Font("Palatino", Font.BOLD, 18));
		chart2.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart2.getTitle().setPaint(Color.WHITE);
		chart2.getPlot().setBackgroundPaint(
				Utils.panelBackGroundColor.darker());
		PiePlot plot2 = (PiePlot) chart2.getPlot();
		plot2.setBackgroundPaint(Utils.panelBackGroundColor);
		plot2.setNoDataMessage("没有数据");
		plot2.setNoDataMessageFont(new Font("Palatino", Font.BOLD, 18));
		plot2.setLabelFont(new Font("Palatino", Font.BOLD, 14));

		viewChart = new ChartPanel(chart2);
		viewChart
				.setBounds((chartContainer.getWidth() - 2) / 2 + 1, 1, (chartContainer
						.getWidth() - 2) / 2, chartContainer.getHeight() - 2);
		chartContainer.add(viewChart);

		chartContainer.updateUI();
	}

	private void initComponents() {
		tableScroll = new JScrollPane();
		table = new MyTable();
		chartContainer = new JPanel();
		setBorder(BorderFactory.createEtchedBorder());
		tableScroll.setBorder(Utils.border);
		tableScroll.setOpaque(false);
		// With the row sorter on, the column classes from SourceFlowTableModel decide whether
		// clicks on a header sort numerically or as text.
		table.setAutoCreateRowSorter(true);
		table.setBackground(Utils.panelBackGroundColor);
		table.setModel(new SourceFlowTableModel(this, new Object[0][],
				(new String[] { "来源名称", "访客数", "占比", "浏览量", "占比",
						"查看每日详情" })));
		table.setFillsViewportHeight(true);
		table.setRowHeight(25);
		// Fixed column order keeps view indexes equal to model indexes, which the hard-coded
		// column 5 in updateCursor and openDetail and the renderer setup depend on.
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseMotionListener(new TableHoverCursorListener(this));
		table.addMouseListener(new SourceTableClickListener(this));
		tableScroll.setViewportView(table);
		if (table.getColumnModel().getColumnCount() > 0)
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
		chartContainer.setBorder(Utils.border);
		chartContainer.addComponentListener(new ChartResizeListener(this));
		GroupLayout chartContainerLayout = new GroupLayout(chartContainer);
		chartContainer.setLayout(chartContainerLayout);
		// The Short.MAX_VALUE maximum lets the container stretch, and a preferred height of 347 sets
		// the chart area size.
		chartContainerLayout.setHorizontalGroup(chartContainerLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						0, Short.MAX_VALUE));
		chartContainerLayout.setVerticalGroup(chartContainerLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						347, Short.MAX_VALUE));
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(
																tableScroll,
																GroupLayout.DEFAULT_SIZE,
																890,
																Short.MAX_VALUE)
														.addComponent(
																chartContainer,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addContainerGap()));
		// Vertically, the chart container sits at its preferred height above the table, and the
		// table takes the remaining height.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(chartContainer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 332,
												Short.MAX_VALUE).addContainerGap()));
	}

	/**
	 * Returns early while either chart panel is missing, as it is between initComponents
	 * registering the resize listener and the end of the constructor.
	 */
	void resizeCharts() {
		if (visitChart == null || viewChart == null) {
			return;
		}
		// Same split as at construction: each chart gets half of the width minus 2, and the full
		// height minus 2.
		visitChart.setBounds(1, 1, (chartContainer.getWidth() - 2) / 2,
				chartContainer.getHeight() - 2);
		viewChart.setBounds((chartContainer.getWidth() - 2) / 2 + 1, 1,
				(chartContainer.getWidth() - 2) / 2,
				chartContainer.getHeight() - 2);
		chartContainer.updateUI();
	}

	void updateCursor(MouseEvent e) {
		// rowAtPoint and columnAtPoint return -1 when the point lies outside every cell, which
		// gets the default cursor.
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());
		if (row == -1 || col == -1) {
			table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else if (col == 5) {
			table.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * JTable.getValueAt takes view indexes, so reading column 0 at the clicked view row finds the
	 * right page name even after the user sorts.
	 */
	void openDetail(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());
		if (row == -1 || col == -1) {
			return;
		}
		if (col == 5) {
			String pageName = table.getValueAt(row, 0).toString();
			// The frame gets the whole date-keyed source map plus the page name, not the
			// aggregated pageStats.
			TrafficDetailFrame detailFrame = TrafficDetailFrame.open(
					currentSources, pageName);
			DialogUtils.CenterFrame(detailFrame);
		}
	}

	private CompetitorTrendPanel data;
	/**
	 * The default is replaced in the constructor by the platformName argument.
	 */
	private String platform = "PC";
	/**
	 * Keys are date strings and values are lists of SrcFlowBean. The field is package-private and
	 * is handed on to TrafficDetailFrame.open.
	 */
	Map currentSources = new HashMap();
	private SimpleDateFormat dateFormat;
	private DecimalFormat percentFormat;
	private Date yesterday;
	private Date monthAgo;
	private Map pageStats;
	ChartPanel visitChart;
	ChartPanel viewChart;
	private DefaultPieDataset visitDataset;
	private DefaultPieDataset viewDataset;
	JPanel chartContainer;
	private JScrollPane tableScroll;
	JTable table;
}
