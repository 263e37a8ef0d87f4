/*
 * Shows one platform's search keywords as a table of each keyword and its summed visitor count,
 * with a horizontal bar chart of the ten keywords with the most visitors above it. reload picks
 * the PC or wireless keyword map from the CompetitorTrendPanel, merges the per-source lists into
 * one total per keyword, rewrites the table and then rebuilds the chart from the table's rows.
 * Mouse listeners route moves and clicks back here so that column 2 acts as a link opening
 * TrafficKeywordDetailFrame for the clicked keyword. A resize listener keeps the chart sized to
 * its holder.
 */
package com.evmerex.sourceflow.frame;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.SeKeyWordBean;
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
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 根据关键词展示对应每日详细数据的详细内容对话框的panel
 */
public final class KeywordPanel extends JPanel {
	private CompetitorTrendPanel stats;
	/**
	 * Any value other than "PC" selects the wireless keyword map in reload.
	 */
	private String platform = "PC";
	
	//关键词-对应每日详细数据
	Map keywordMap = new HashMap();     
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private DecimalFormat decimalFormat = new DecimalFormat("0.##");

	private Date yesterday = new Date(new Date().getTime() - 24 * 3600 * 1000);
	/**
	 * The 30L makes the product a long: 30 days is 2,592,000,000 ms, which would overflow int
	 * arithmetic, while one day (86,400,000 ms) still fits.
	 */
	private Date monthAgo = new Date(yesterday.getTime() - 30L * 24 * 3600 * 1000);

	/**
	 * Maps keyword text to a single SeKeyWordBean holding that keyword's visitor count summed over
	 * every source; mergeKeywords rebuilds it.
	 */
	private Map mergedKeywords = new HashMap();

	/**
	 * Created once and bound to the chart in createChart, so updateChart only has to change its
	 * values for the chart to redraw.
	 */
	private DefaultCategoryDataset chartDataset = new DefaultCategoryDataset();
	ChartPanel chartPanel;

	/**
	 * Creates new form KeywordPanel
	 * @param stats 竞争对手趋势变化数据
	 * @param platform 终端类型
	 */
	public KeywordPanel(CompetitorTrendPanel stats, String platform) {
		// initComponents must run first because initRenderers and createChart use keywordTable and
		// chartHolder, which it creates.
		initComponents();
		this.stats = stats;
		this.platform = platform;
		setBackground(Utils.panelBackGroundColor);
		initRenderers();

		createChart();
	}

	/**
	 * The three steps must stay in this order: fillTable reads mergedKeywords, and updateChart
	 * ranks the rows fillTable has just written. keywordMap is set to the CompetitorTrendPanel's
	 * own map object, not a copy.
	 */
	public final void reload() {
		if (platform.equals("PC")) {
			keywordMap = stats.pcSearchKeywords;
		} else {
			keywordMap = stats.wirelessSearchKeywords;
		}
		mergeKeywords();
		fillTable();
		updateChart();
	}

	/**
	 * 合并关键词，求出每个关键词在对应的所有每日详细数据中的累计总和
	 */
	private void mergeKeywords() {
		// Cleared first so keywords absent from the new map do not survive a reload.
		mergedKeywords.clear();
		Set sourceSet = keywordMap.keySet();
		Iterator iter = sourceSet.iterator();

		while (iter.hasNext()) {
			String source = (String) iter.next();
			List keywords = (List) keywordMap.get(source);
			for (SeKeyWordBean keyword : (List<SeKeyWordBean>)keywords) {
				// One bean per keyword collects the uv of every list it appears in: uv 3 in one
				// source's list and uv 4 in another's are both added onto the same entry.
				SeKeyWordBean mergedEntry = (SeKeyWordBean) mergedKeywords.get(keyword.getKeyword());
				if (mergedEntry == null) {
					mergedEntry = new SeKeyWordBean();
					mergedEntry.setKeyword(keyword.getKeyword());
				}
				mergedEntry.setUv(mergedEntry.getUv() + keyword.getUv());
				mergedKeywords.put(mergedEntry.getKeyword(), mergedEntry);
			}
		}
	}

	/**
	 * 将关键词对应的访问数据填入表格
	 */
	private void fillTable() {
		DefaultTableModel model = (DefaultTableModel) keywordTable.getModel();
		// Dropping all rows first makes each fill a full rewrite. Rows are added in HashMap
		// iteration order, so any order the user sees comes from the row sorter.
		model.setRowCount(0);
		Set keywordsSet = mergedKeywords.keySet();
		Iterator iter = keywordsSet.iterator();
		while (iter.hasNext()) {
			String keyword = (String) iter.next();
			SeKeyWordBean entry = (SeKeyWordBean) mergedKeywords.get(keyword);
			Vector row = new Vector();
			row.add(keyword);
			row.add(entry.getUv());
			// Column 2 gets an empty string rather than null, because the renderer returns early
			// on null and would not draw the link text.
			row.add("");
			model.addRow(row);
		}
	}

	/**
	 * 用访客数前十的关键词更新图表数据
	 */
	private void updateChart() {
		List topTen = buildTopTen();
		chartDataset.clear();
		for (int i = 0; i < topTen.size(); i++) {
			List result = (List) topTen.get(i);
			// Uses one series, 访客数, with the keyword as the category, so each keyword is one bar;
			// a repeated keyword overwrites its earlier value.
			chartDataset.addValue(Integer.parseInt(result.get(1).toString()), "访客数", result.get(0).toString());
		}
	}

	private void initRenderers() {
		// Every column gets its own DetailLinkCellRenderer, which decides by column index what to
		// draw.
		for (int i = 0; i < keywordTable.getColumnCount(); i++) {
			keywordTable.getColumnModel().getColumn(i).setCellRenderer(new DetailLinkCellRenderer(this));
		}
	}

	/**
	 * 从表格中选出访客数最多的至多十个关键词，每项为 [关键词, 访客数]
	 */
	private List buildTopTen() {
		// Selects by repeated scans rather than by sorting: each of at most min(10, rows) passes
		// walks every row, skips keywords already picked and keeps the first row with the strictly
		// largest count. With counts a=5, b=9, c=9, d=3 the passes yield b, c, a, d. Because the
		// running best starts at 0, a row with count 0 is never picked, and a pass that finds none
		// yields ["", 0].
		List topTen = new ArrayList();
		DefaultTableModel model = (DefaultTableModel) keywordTable.getModel();
		// Reads model rows rather than view rows, so the on-screen sort order plays no part.
		Vector data = model.getDataVector();
		Map keywordMap = new HashMap();
		for (int i = 0; i < 10 && i < data.size(); i++) {
			List result = new ArrayList();
			int sourceCount = 0;
			String keyword = "";
			Iterator iter = data.iterator();
			while (iter.hasNext()) {
				Vector row = (Vector) iter.next();
				String currentKeyword = row.get(0).toString();
				if (keywordMap.get(currentKeyword) != null) {
					continue;
				}
				int currentCount = Integer.parseInt(row.get(1).toString());
				if (currentCount > sourceCount) {
					keyword = currentKeyword;
					sourceCount = currentCount;
				}
			}
			result.add(keyword);
			result.add(sourceCount);
			topTen.add(result);
			keywordMap.put(keyword, keyword);
		}

		return topTen;
	}

	private void createChart() {
		// Draws horizontal bars with no legend, with tooltips and without URLs, taking its data
		// from the shared chartDataset.
		JFreeChart chart = ChartFactory.createBarChart(
				"访问量Top10",
				"关键词",
				"访问量",
				chartDataset,
				PlotOrientation.HORIZONTAL,
				false,
				true,
				false);

		Font font = new Font("Palatino", Font.BOLD, 18);

		TextTitle textTitle = chart.getTitle();
		textTitle.setFont(font);
		chart.setBackgroundPaint(Utils.panelBackGroundColor.brighter());
		chart.getTitle().setPaint(Color.WHITE);
		chart.getPlot().setBackgroundPaint(Utils.panelBackGroundColor.darker());

		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		plot.setBackgroundPaint(Utils.panelBackGroundColor);
		plot.setNoDataMessage("没有数据");
		plot.setNoDataMessageFont(font);

		CategoryAxis axis = plot.getDomainAxis();
		axis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
		axis.setLabelPaint(Color.WHITE);
		axis.setTickLabelPaint(Color.WHITE);
		axis.setTickLabelFont(new Font("Palatino", Font.BOLD, 14));

		NumberAxis vaxis = (NumberAxis) plot.getRangeAxis();
		vaxis.setLabelFont(new Font("Palatino", Font.BOLD, 14));
		vaxis.setLabelPaint(Color.WHITE);
		vaxis.setTickLabelPaint(Color.WHITE);

		chartPanel = new ChartPanel(chart);
		// Placed by explicit bounds with a 1-pixel margin on each side of the holder; resizeChart
		// repeats this whenever the holder changes size.
		chartPanel.setBounds(1, 1, chartHolder.getWidth() - 2, chartHolder.getHeight() - 2);
		chartHolder.add(chartPanel);
		chartHolder.updateUI();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		tableScroll = new JScrollPane();
		keywordTable = new MyTable();
		chartHolder = new JPanel();

		setBorder(BorderFactory.createEtchedBorder());

		tableScroll.setBorder(Utils.border);
		tableScroll.setOpaque(false);

		// The auto-created sorter makes view and model row indices differ after a sort; showDetail
		// handles this by reading values through the table.
		keywordTable.setAutoCreateRowSorter(true);
 		keywordTable.setBackground(Utils.panelBackGroundColor);
 		keywordTable.setModel(new TrafficKeywordTableModel(this, new Object[][] {

			}, new String[] {
 				"关键词", "访客数", "查看每日详情"
			}));
 		keywordTable.setFillsViewportHeight(true);
 		keywordTable.setRowHeight(25);
		// With reordering off, view column 2 stays the link column, which updateCursor, showDetail
		// and the renderer rely on.
		keywordTable.getTableHeader().setReorderingAllowed(false);
 		keywordTable.addMouseMotionListener(new KeywordMouseMotionListener(this));
 		keywordTable.addMouseListener(new KeywordMouseListener(this));
 		tableScroll.setViewportView(keywordTable);
		 if (keywordTable.getColumnModel().getColumnCount() > 0) {
 			keywordTable.getColumnModel().getColumn(0).setPreferredWidth(400);
		}

		chartHolder.setBorder(Utils.border);
		chartHolder.addComponentListener(new KeywordResizeListener(this));

		GroupLayout chartHolderLayout = new GroupLayout(chartHolder);
		chartHolder.setLayout(chartHolderLayout);
		chartHolderLayout.setHorizontalGroup(
				chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 0, Short.MAX_VALUE)
		);
		chartHolderLayout.setVerticalGroup(
				chartHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 347, Short.MAX_VALUE)
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 890, Short.MAX_VALUE)
												.addComponent(chartHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addContainerGap()
						)
		);
		// The chart holder is fixed at its preferred height, 347 from its own layout, while the
		// table's scroll pane takes any extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(chartHolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
										.addContainerGap()
						)
		);
	}

	/**
	 * 调整图表大小
	 */
	void resizeChart() {
		// chartPanel is null until createChart has run, so a resize before then is skipped.
		if (chartPanel != null) {
			chartPanel.setBounds(1, 1, chartHolder.getWidth() - 2, chartHolder.getHeight() - 2);
			chartHolder.updateUI();
		}
	}

	void updateCursor(MouseEvent e) {
		int row = keywordTable.rowAtPoint(e.getPoint());
		int col = keywordTable.columnAtPoint(e.getPoint());
		// -1 means the pointer is outside every row or column, for example in the empty area below
		// the last row.
		if (row == -1 || col == -1) {
			keywordTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			if (col == 2) {
				keywordTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
			} else {
				keywordTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
	void showDetail(MouseEvent e) {
		int row = keywordTable.rowAtPoint(e.getPoint());
		int col = keywordTable.columnAtPoint(e.getPoint());
		if (row == -1 || col == -1) {
			return;
		}
		if (col == 2) {
			// row is a view index and JTable.getValueAt takes view indices, so the keyword comes
			// from the row that was clicked even after sorting.
			String keyword = keywordTable.getValueAt(row, 0).toString();
			// Passes the unmerged per-source map, not the summed totals, so the detail frame sees
			// every source's entries for the keyword.
			TrafficKeywordDetailFrame detailDialog = TrafficKeywordDetailFrame.open(keywordMap, keyword);

			DialogUtils.CenterFrame(detailDialog);
		}
	}

	JPanel chartHolder;
	JTable keywordTable;
	private JScrollPane tableScroll;

}
