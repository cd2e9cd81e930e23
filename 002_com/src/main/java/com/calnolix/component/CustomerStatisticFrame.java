/*
 * Shows customer statistics as charts: a list offers six grouping modes, and each settled
 * selection rebuilds a pie chart in the first tab and a 3D bar chart in the second from datasets
 * the CustomerStatistics controller returns for that list index. The status bar shows the customer
 * count, read once at construction. The constructor's last step replaces every FontUIResource
 * default in UIManager, which acts application-wide. main runs the window alone and exits on
 * close; showCustomerStatFrame opens it from elsewhere and only disposes it; both create it on the
 * event dispatch thread.
 */
package com.calnolix.component;

import com.calnolix.controller.CustomerStatistics;
import com.calnolix.swingcomponent.MyStatusBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.RenderingHints;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.TextAnchor;

/**
 * 客户统计窗口
 */
public class CustomerStatisticFrame extends JFrame {
	//统计分析数据集
	CustomerStatistics customerStatisticCtrl = new CustomerStatistics();
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JList jList1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JTabbedPane jTabbedPane1;
	private MyStatusBar myStatusBar1;

	/**
	 * 构造
	 */
	public CustomerStatisticFrame() {
		// Every component is created before any is configured, so the selection listener
		// registered below can refer to the chart panels jPanel1 and jPanel3.
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		myStatusBar1 = new MyStatusBar();
		jPanel2 = new JPanel();
		jLabel2 = new JLabel();
		jTabbedPane1 = new JTabbedPane();
		jPanel1 = new JPanel();
		jPanel3 = new JPanel();

		// Closing this window disposes it only, so the program that opened it through
		// showCustomerStatFrame keeps running.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("客户统计分析");
		setMinimumSize(new Dimension(780, 600));
		jScrollPane1.setMinimumSize(new java.awt.Dimension(100, 24));
		jList1.setBorder(BorderFactory.createTitledBorder("统计方式"));
		jList1.setModel(new AbstractListModel() {

			// The position of each name here is the index both if-chains in the listener switch
			// on, so reordering or inserting a name means changing both chains; for example index
			// 3, 省份, selects the province datasets.
			String[] strings = { "行业类别", "客户类型", "客户来源", "省份", "业务员", "成交主题" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		jList1.setFixedCellWidth(100);
		jList1.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				if (e.getSource() == jList1) {// 判断发出事件源的是不是我的列表：
					// Skip the intermediate events fired while the selection is still moving, so
					// both charts are rebuilt once per final selection; a cleared selection keeps them.
					if (!e.getValueIsAdjusting() && !jList1.isSelectionEmpty()) {
						System.out.println(jList1.getSelectedValue());
						//饼状图
						jPanel1.removeAll();
						//数据集
						int pieIndex = jList1.getSelectedIndex();
						// Only indices 0 to 5 are mapped, which covers every index the list model
						// can produce; the chain tests 1 before 0, but each branch tests a
						// distinct index so the order has no effect.
						PieDataset dataset = null;
						if (pieIndex == 1) {
							dataset = customerStatisticCtrl.getCustomerTypePieDataset();
						} else if (pieIndex == 0) {
							dataset = customerStatisticCtrl.getIndustryPieDataset();
						} else if (pieIndex == 2) {
							dataset = customerStatisticCtrl.createSourcePieDataset();
						} else if (pieIndex == 3) {
							dataset = customerStatisticCtrl.getProvincePieDataset();
						} else if (pieIndex == 4) {
							dataset = customerStatisticCtrl.createContactPieDataset();
						} else if (pieIndex == 5) {
							dataset = customerStatisticCtrl.getDealTopicPieDataset();
						}
						// The selected name serves as the chart title here and again, below, as
						// the replacement TextTitle set in 20-point 黑体.
						String pietitle = jList1.getSelectedValue().toString();
						// 创建一个JFreeChart对象
						JFreeChart chart = ChartFactory.createPieChart(pietitle,
								dataset, true, true, false);
						// 用PiePlot对象获取饼图中的内容
						PiePlot plot = (PiePlot) chart.getPlot();
						plot.setNoDataMessage("No data available");// 没有数据的时候显示的内容
						plot.setCircular(false);// 不强制绘制为正圆
						plot.setLabelGap(0.02);// 标签与图形的间距
						// Section labels read key=value(percent), with the value in the locale's
						// number format and the share to two decimals, so a section of 3 out of 12
						// customers shows as key=3(25.00%).
						plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
								"{0}={1}({2})",
								NumberFormat.getNumberInstance(),
								new DecimalFormat("0.00%")));
						// The legend uses the same pattern but with the generator's default number
						// and percent formats.
						plot.setLegendLabelGenerator(new StandardPieSectionLabelGenerator(
								"{0}={1}({2})"));
						chart.setBackgroundPaint(Color.white);// 设置背景颜色为白色
						plot.setLabelFont(new Font("宋体", Font.PLAIN, 14));// 设置饼图标签的字体为14号宋体
						plot.setForegroundAlpha(1.0f);// 设置前景透明度(0.0--1.0)
						TextTitle textTitle = new TextTitle(pietitle);
						textTitle.setFont(new Font("黑体", Font.PLAIN, 20));
						chart.setTitle(textTitle);
						chart.getLegend().setItemFont(new Font("宋体", Font.PLAIN, 12));
						//关闭文字抗锯齿
						chart.getRenderingHints().put(
								RenderingHints.KEY_TEXT_ANTIALIASING,
								RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
						//生成图表内容
						ChartPanel chartPanel = new ChartPanel(chart);
						// The zoom rectangle drawn while dragging is filled, and the mouse wheel
						// zooms as well.
						chartPanel.setFillZoomRectangle(true);
						chartPanel.setMouseWheelEnabled(true);
						chartPanel.setPreferredSize(new Dimension(500,500));
						// The old chart was removed above, so the tab holds exactly one chart;
						// validate then lays out the new panel, since adding to a container
						// already on screen does not do that by itself.
						jPanel1.add(chartPanel, BorderLayout.CENTER);
						jPanel1.validate();
						
						//重新生成柱状图
						jPanel3.removeAll();
						// The bar chart uses the same index-to-dataset mapping as the pie chart,
						// and each dataset method also receives the selected name.
						int barIndex = jList1.getSelectedIndex();
						String categoryName = jList1.getSelectedValue().toString();
						CategoryDataset catdataset = null;
						if (barIndex == 0) {
							catdataset = customerStatisticCtrl.getIndustryCategoryDataset(categoryName);
						} else if (barIndex == 1) {
							catdataset = customerStatisticCtrl.getCustomerTypeCategoryDataset(categoryName);
						} else if (barIndex == 2) {
							catdataset = customerStatisticCtrl.createSourceCategoryDataset(categoryName);
						} else if (barIndex == 3) {
							catdataset = customerStatisticCtrl.getProvinceCategoryDataset(categoryName);
						} else if (barIndex == 4) {
							catdataset = customerStatisticCtrl.createContactCategoryDataset(categoryName);
						} else if (barIndex == 5) {
							catdataset = customerStatisticCtrl.getDealTopicCategoryDataset(categoryName);
						}
						String barTitle = jList1.getSelectedValue().toString();
						// Empty category axis label, 客户数量 on the value axis, vertical bars, a
						// legend, and no tooltips or URLs.
						JFreeChart barchart = ChartFactory.createBarChart3D(
								barTitle, "", "客户数量", catdataset,
								PlotOrientation.VERTICAL, true, false, false);
						// 设置图例字体
						LegendTitle legendTitle = barchart.getLegend(0);
						legendTitle.setItemFont(new Font("宋体", Font.BOLD,
								14));

						// A fresh renderer is configured here and installed through setRenderer
						// below, replacing the one the factory created.
						BarRenderer3D renderer3D = new BarRenderer3D();
						renderer3D
								.setBaseOutlinePaint(java.awt.Color.BLACK); // 设置柱状体轮廓为黑色
						renderer3D.setWallPaint(java.awt.Color.gray);// 设置柱状图背景
						// 设置柱的颜色
						renderer3D.setSeriesPaint(0, new java.awt.Color(0, 0,
								255));
						renderer3D.setSeriesPaint(1, new java.awt.Color(0, 100,
								255));
						renderer3D.setSeriesPaint(2, Color.GREEN);
						renderer3D.setSeriesOutlinePaint(0, java.awt.Color.BLACK);
						renderer3D.setSeriesOutlinePaint(1, java.awt.Color.BLACK);
						renderer3D.setSeriesOutlinePaint(2, java.awt.Color.BLACK);
						renderer3D.setSeriesPaint(3, Color.decode("#24F4DB"));
						// A later setItemMargin call with 0.000000005 replaces this 0.3, so bars
						// within one category end up almost touching.
						renderer3D.setItemMargin(0.3); // 设置柱子间距
						// 设置柱状图上的标签
						renderer3D.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
						// 设置柱状图上标签的位置
						renderer3D.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
						// 标签与数据柱的距离
						renderer3D.setItemLabelAnchorOffset(10);
						// 设置柱的数据标签可见：
						renderer3D.setItemLabelsVisible(true);
						//设置柱状图的宽度0--1
						renderer3D.setMaximumBarWidth(.04);
						// 设置同一类别中各柱之间的距离
						renderer3D.setItemMargin(0.000000005);
						
						// 设置图标题的字体重新设置title
						barchart.setTitle(new TextTitle(barTitle, new Font(
								"黑体", Font.ITALIC, 22)));
						CategoryPlot categoryplot = barchart
								.getCategoryPlot();

						CategoryAxis domainAxis = categoryplot.getDomainAxis(); // 获得横坐标
						domainAxis.setLabelFont(new Font("宋体", Font.BOLD, 22)); // 轴标题
						domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45); // 标签倾斜45度
						domainAxis.setTickLabelFont(new Font("宋体", Font.BOLD, 16)); // 刻度标签字体

						ValueAxis rangeAxis = categoryplot.getRangeAxis();// 获得纵坐标
						// Leaving 15% of the value range free above and below gives the item
						// labels drawn above each bar room inside the plot.
						rangeAxis.setUpperMargin(.15);
						rangeAxis.setLowerMargin(.15);
						categoryplot.setRangeAxis(rangeAxis);

						categoryplot.setRenderer(renderer3D);
						// At 0.6 alpha the bars are drawn partly transparent.
						categoryplot.setForegroundAlpha(0.6f);

						// The cast relies on the value axis of a chart from createBarChart3D being
						// a NumberAxis.
						NumberAxis numberAxis = (NumberAxis) categoryplot.getRangeAxis();
						numberAxis.setLabelFont(new Font("宋体", Font.BOLD, 16));
						numberAxis.setUpperMargin(.15);
						
						ChartPanel chartPanel1 = new ChartPanel(barchart);
						chartPanel1.setPreferredSize(new Dimension(500,500));
						jPanel3.add(chartPanel1, BorderLayout.CENTER);
						jPanel3.validate();
					}
				}
			}
		});

		// The list sits at the left edge, the status bar along the bottom, the heading label at
		// the top and the two chart tabs in the centre.
		jScrollPane1.setViewportView(jList1);
		getContentPane().add(jScrollPane1, BorderLayout.LINE_START);
		getContentPane().add(myStatusBar1, BorderLayout.SOUTH);

		jLabel2.setText("客户统计分析");
		jPanel2.add(jLabel2);
		getContentPane().add(jPanel2, BorderLayout.PAGE_START);

		jPanel1.setLayout(new BorderLayout());
		jTabbedPane1.addTab("饼状图", jPanel1);
		jPanel3.setLayout(new BorderLayout());
		jTabbedPane1.addTab("柱状图", jPanel3);

		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		// pack sizes the window before the status bar label exists; both tabs are still empty
		// here, since charts appear only after a selection.
		this.pack();
		//状态栏添加
		myStatusBar1.add(new JLabel(
				"客户总数："+customerStatisticCtrl.countCustomers()));
		
		// Runs last and changes the defaults for the whole application, not just this window.
		applyDefaultFont(); // 全局设置字体
	}

	/**
	 * 主函数
	 * 
	 * @param args
	 *            参数
	 */
	public static void main(String args[]) {
		// Creating and showing the frame inside invokeLater keeps the Swing work on the event
		// dispatch thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Run on its own, closing the window ends the program.
				CustomerStatisticFrame frame = new CustomerStatisticFrame();
				frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
				frame.setVisible(true);
			}
		});
	}

	/**
	 * 显示客户关系统计窗口
	 */
	public static void showCustomerStatFrame() {
		// Returns at once; the frame is created and shown later on the event dispatch thread, so
		// the caller never holds a reference to it.
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				new CustomerStatisticFrame().setVisible(true);
			}
		});

	}

	/**
	 * 设置界面字体
	 * 
	 * @param f
	 *            FontUIResource字体
	 */
	public static void setUIFont(javax.swing.plaf.FontUIResource f) {
		// Walks every key in the current look-and-feel defaults and swaps each value that is a
		// FontUIResource for f, leaving colours, borders and other entries untouched.
		java.util.Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof javax.swing.plaf.FontUIResource) {
				UIManager.put(key, f);
			}
		}
	}

	/**
	 * 默认界面字体
	 */
	private static void applyDefaultFont() {
		// Same loop as setUIFont, with a fixed 12-point plain 宋体 font built anew on every call.
		Font font = new Font("宋体", Font.PLAIN, 12);
		javax.swing.plaf.FontUIResource fontRes = new javax.swing.plaf.FontUIResource(
				font);
		java.util.Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof javax.swing.plaf.FontUIResource) {
				UIManager.put(key, fontRes);
			}
		}
	}
}
