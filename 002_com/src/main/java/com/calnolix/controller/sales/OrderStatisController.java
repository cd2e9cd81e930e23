/*
 * Builds sales statistics for the statistics panel. loadData turns the panel's date range, status,
 * customer and product-code controls into one SQL filter and groups joined order and item rows by
 * quarter, month or day. For each group it runs a second query for the item quantity in that
 * period. Each group becomes a SalesStatis grid row and two dataset values, which createBarChart
 * turns into a 3D bar chart that replaces the contents of the panel's chart container. A JDBC
 * connection from DatabaseConfig is opened for each load and closed in finally.
 */
package com.calnolix.controller.sales;

import com.calnolix.bean.SalesStatis;
import com.calnolix.component.sales.OrderStatisticPanel;
import com.calnolix.swingcomponent.ComboItem;
import com.calnolix.utils.DatabaseConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.RenderingHints;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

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
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class OrderStatisController extends GridController implements GridDataLocator {
	  /**
	   * Supplies every filter and grouping input and holds the container that receives the chart.
	   */
	  OrderStatisticPanel orderStatPanel;

	public OrderStatisController(OrderStatisticPanel orderStatPanel) {
		super();
		this.orderStatPanel = orderStatPanel;
	}

	public Response loadData(int startRow, int rowsPerPage, Map filteredColumns,
			ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns, Class valueObjectType,
			Map otherGridParams) {
		Connection conn=null;
		String filter="";
		String joins="";
		// values bound to the "?" placeholders of filter, in order
		ArrayList filterParams=new ArrayList();
		
		DefaultCategoryDataset data = new DefaultCategoryDataset();
		try {
		    DatabaseConfig.getInstance();
			conn = DatabaseConfig.getConnection();
	
			// Dates are formatted in full, cut to their first 10 characters (yyyy-MM-dd) and given
			// 00:00:00 or 23:59:59, so the range covers whole days at both ends.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
			if (orderStatPanel.getFromDateControl().getDate()!=null)
				filter += " and DATE_CREATED>='" + sdf.format(orderStatPanel.getFromDateControl().getDate()).substring(0,10) +" 00:00:00" + "'";	
			
			if (orderStatPanel.getToDateControl().getDate()!=null)
				filter += " and DATE_CREATED<= '" + sdf.format(orderStatPanel.getToDateControl().getDate()).substring(0,10) +" 23:59:59" +"'";				
			
			//订单状态
			ComboItem item=(ComboItem)orderStatPanel.getKeyValComboBox1().getSelectedItem();
			// A status key of 0 or below adds no condition, so every status is counted; a
			// non-numeric key makes parseInt throw, and the method returns an ErrorResponse.
			if (item!=null&&item.getKey()!=null&&Integer.parseInt(item.getKey())>0)
				filter+=" and ORDER_STATUS="+item.getKey();
			
			if (!"".equals(orderStatPanel.getCustomerTextField().getText())) {
				// Typed text is bound as a parameter; filterParams keeps the values in the order
				// their placeholders appear in filter, and both queries rely on that order.
				filter+=" and CUSTOMER_NAME=? ";
				filterParams.add(orderStatPanel.getCustomerTextField().getText());
			}
	
			if (!"".equals(orderStatPanel.getProCodeTextField().getText())) {
				filter+=" and ITEM_CODE =?";
				filterParams.add(orderStatPanel.getProCodeTextField().getText());
			}

			// The item join brings in SUBTOTAL and NUMBER, so count(*) counts joined item rows
			// rather than orders.
			joins +=" join customer_order_items i on o.ORDER_ID=  i.ORDER_ID  ";
			String sql="";			
			
			//以季度分组
			String groupSql=" concat(date_format(DATE_CREATED, '%Y-'),FLOOR((date_format(DATE_CREATED, '%m')+2)/3))  as season";
			
			// The default label is the year plus the quarter, (month+2)/3 floored; for example,
			// month 5 gives 7/3 = 2.33, floored to 2. Radio button 1 switches to a month label.
			if (this.orderStatPanel.getJRadioButton1().isSelected()){
				groupSql =" date_format(DATE_CREATED,'%Y-%m') as themonth";
			}
			// The group by repeats the label expression, so rows are grouped by the same key the
			// select returns as column 3.
			String groupBy=" group   by   concat(date_format(DATE_CREATED, '%Y-'),FLOOR((date_format(DATE_CREATED, '%m')+2)/3))";

			if (this.orderStatPanel.getJRadioButton1().isSelected()){
				groupBy =" group by date_format(DATE_CREATED,'%Y-%m') ";
			}
			// This is checked after the month choice, so the day button overrides both the label
			// and the grouping.
			if (this.orderStatPanel.getDayRadioButton().isSelected()){
				groupSql =" date_format(DATE_CREATED,'%Y-%m-%d') as theday";
				groupBy =" group by date_format(DATE_CREATED,'%Y-%m-%d') ";
			}			
			// "where 1" lets every filter piece start with " and", including when the filter is
			// empty.
			sql="select sum(SUBTOTAL) as totalmoney,count(*) as sheets,"+groupSql+" from customer_order o "+joins +" where 1 "+filter +groupBy;
			
			PreparedStatement ps=conn.prepareStatement(sql);			
			// JDBC parameters are numbered from 1, hence p+1.
			for (int p=0;p<filterParams.size();p++)
				ps.setString(p+1,(String)filterParams.get(p));
			ResultSet rs=ps.executeQuery();		
			ArrayList statisList=new ArrayList();
			
			while (rs.next()){
                String str=rs.getString(3);				
                // The label's last character is read as a quarter number, and the quarter's first
                // month is computed from it; for example, quarter 2 gives (2-1)*3+1 = 4. The
                // result is used only in quarter mode.
                String num=str.substring(str.length()-1);
                int start=(Integer.parseInt(num)-1)*3+1;				
				if (this.orderStatPanel.getJRadioButton2().isSelected())    //如果选中的是季度
				{
					// The trailing quarter digit is replaced by that first month and day 01,
					// turning a quarter label into the period's start time.
					str=str.substring(0,str.length()-1)+""+start+"-01 00:00:00";
				}

				//统计每月，季度的记录
				int days=1;
				// days and step form the interval of the quantity query: one month in month mode,
				// three months in quarter mode.
				String step="month";
				if (this.orderStatPanel.getJRadioButton1().isSelected()){
					days=1;				
				}else if (this.orderStatPanel.getJRadioButton2().isSelected())
				{
					days=3;				
				}
				
				
				// Day mode starts at midnight of the labelled day with a one-day interval; month
				// mode starts on the first of the month.
				if (this.orderStatPanel.getDayRadioButton().isSelected()){
					str=rs.getString(3)+" 00:00:00";
					step="day";
					days=1;
				}else if (this.orderStatPanel.getJRadioButton1().isSelected()){
					str=rs.getString(3)+"-01 00:00:00";						
				}
				
				
				// The quantity query reuses the same filter text, so the same values are bound
				// again, and adds a window from str to str plus the interval; between includes
				// both ends.
				PreparedStatement ps1=conn.prepareStatement("select sum(i.NUMBER) as qty from customer_order o " +
						"join customer_order_items i on o.ORDER_ID=  i.ORDER_ID  where 1  "+filter +" " +
						" and  DATE_CREATED" +		  
		                " between '"+str+"' and DATE_ADD('"+str+"',INTERVAL "+days+" "+step+") ");
				for (int p=0;p<filterParams.size();p++)
					ps1.setString(p+1,(String)filterParams.get(p));
		    	ResultSet rs1=ps1.executeQuery();
		    	SalesStatis ss=new SalesStatis();			

		    	// The row keeps the raw group label as its date, not the computed start time.
		    	ss.setActionDate(rs.getString(3));
		    	if (rs1.next()){				
		    		// getLong maps an SQL NULL sum to 0.
		    		ss.setQuantity(rs1.getLong(1));
		    	}else{
		    		ss.setQuantity(0L);
		    	}
				
				
				ss.setMoneyAmount(rs.getDouble(1)); //销售额
				statisList.add(ss);
				ps1.close();
				
				// Each period adds one money value and one quantity value under two series, with
				// the group label as the category.
				data.addValue(ss.getMoneyAmount(), "金额", rs.getString(3));
				data.addValue(ss.getQuantity(), "数量", rs.getString(3));
				
				
			}	
			
			JFreeChart chart= createBarChart(data, "商品销售统计柱状图");
			ChartPanel panel = new ChartPanel(chart);		
			panel.setPreferredSize(new Dimension(500,500));
			// Clearing the container first leaves a single chart after repeated loads, and
			// revalidate lays it out again.
			orderStatPanel.getJPanel4().removeAll();
			orderStatPanel.getJPanel4().add(panel);				
			orderStatPanel.getJPanel4().revalidate();
	     	return new VOListResponse(statisList, false,statisList.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();	
            return new ErrorResponse(ex.getMessage());
        }
		finally {
			try {
			// Close errors are ignored so that they cannot replace the response.
			if (conn!=null)
				conn.close();
			}
			catch (SQLException e) {				
			}
		}
	}
	
	/**
	 * Creates a vertical 3D bar chart with a legend and no tooltips or URLs, then restyles its
	 * legend, renderer and axes.
	 */
	public static JFreeChart createBarChart(CategoryDataset dataset, String title) {
		JFreeChart chart = ChartFactory.createBarChart3D(title,
		"", "销售额及销售数量", dataset, PlotOrientation.VERTICAL,
		true, false, false);

		chart.setBackgroundPaint(Color.white);
		RenderingHints hints = chart.getRenderingHints();
	    hints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
	              RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		LegendTitle legend = chart.getLegend(0);
		legend.setItemFont(new Font("宋体", Font.PLAIN, 12));
		// This renderer replaces the chart's default once it is set on the plot below; series 0
		// holds money and series 1 holds quantity.
		BarRenderer3D renderer = new BarRenderer3D();
		renderer.setBaseOutlinePaint(Color.BLACK);
		renderer.setWallPaint(Color.gray);
		renderer.setSeriesPaint(0,new Color(0,0,255));
		renderer.setSeriesPaint(1,Color.decode("#F979FF"));
		renderer.setItemMargin(0.3);
		        
		        
		// Value labels are drawn above each positive bar, offset 10 from it.
		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition
		            (ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
		renderer.setItemLabelAnchorOffset(10D);
		renderer.setItemLabelsVisible(true);
		// Bar width is capped at 4% of the axis length.
		renderer.setMaximumBarWidth(0.04);
		// Overrides the 0.3 item margin set earlier.
		renderer.setItemMargin(0.000000005d);
		chart.setTitle(new TextTitle(title, new Font("宋体", Font.PLAIN, 16)));
		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setLabelFont(new Font("宋体", Font.PLAIN, 12));
		        
		// Category labels are tilted 45 degrees so long period labels fit.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		domainAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 14));
		ValueAxis axis = plot.getRangeAxis();
		// Adds 15% padding above and below the value range, leaving room for the labels above the
		// bars.
		axis.setUpperMargin(0.15);
		axis.setLowerMargin(0.15);
		plot.setRangeAxis(axis);
		plot.setRenderer(renderer);
		// An alpha of 0.6 makes the bars partly transparent.
		plot.setForegroundAlpha(0.6f);
		ValueAxis numberaxis = plot.getRangeAxis();
		// The cast holds because createBarChart3D builds a NumberAxis for the range.
		NumberAxis numberAxis2 = (NumberAxis)numberaxis;
		numberAxis2.setLabelFont(new Font("宋体", Font.PLAIN, 12));
		numberAxis2.setUpperMargin(0.15);

		return chart;
}

	


}
