/*
 * Seeds one customer type, industry, province and member, three customers and three deals, all
 * named with 统计测试 text, then checks CustomerStatistics. It checks the total count and, for each of
 * six groupings, that the pie dataset and the bar dataset give the same count for the seeded
 * category. It then builds CustomerStatisticFrame on the event thread, checks its status bar,
 * selects every list entry and closes the window. Counts are compared with the total read before
 * seeding, so rows already in the database do not change the result. A finally block deletes the
 * seeded rows by their names.
 */
package com.calnolix.component;

import static com.calnolix.TestDb.insert;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calnolix.controller.CustomerStatistics;
import com.calnolix.swingcomponent.MyStatusBar;

import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.junit.Test;

/** 客户统计: the counts behind the pie and bar charts, and the frame that shows them. */
public class StatisticsTest {

	@Test
	public void datasetsCountTheSeededCustomersPerCategory() throws Exception {
		CustomerStatistics statistics = new CustomerStatistics();
		// Baseline taken before any insert; exactly three more customers are expected afterwards.
		long before = statistics.countCustomers();
		try {
			long type = insert("INSERT INTO CUSTOMER_TYPE (TYPE_NAME) VALUES (?)", "统计测试类型");
			long industry = insert("INSERT INTO INDUSTRY (INDUS_NAME, INDUS_PID, SORTID) VALUES (?, 0, 1)", "统计测试行业");
			long province = insert("INSERT INTO PROVINCE (PROV_NAME) VALUES (?)", "统计测试省份");
			long member = insert("INSERT INTO SYS_MEMBER (USERNAME, PASSWORD, USER_GROUP) VALUES (?, 'x', 1)", "统计测试员");
			String customer = "INSERT INTO CUSTOMER (CUSTOMER_NAME, CUSTOMER_TYPE, INDUSTRY, PROVINCE, SOURCE_FROM, CONTACT_BY_EMPNO)"
					+ " VALUES ('统计测试客户', ?, ?, ?, '统计测试来源', ?)";
			// a and b have type, industry, province, source and contact set, so each of those
			// groups counts 2 for the seeded category.
			long a = insert(customer, type, industry, province, member);
			long b = insert(customer, type, industry, province, member);
			// the third customer has a type only
			insert("INSERT INTO CUSTOMER (CUSTOMER_NAME, CUSTOMER_TYPE) VALUES ('统计测试客户', ?)", type);
			// two deals of one customer under the same topic count that customer once
			String deal = "INSERT INTO BIZ_TRANSACTION (TRANS_NAME, CUSTOMER_ID) VALUES (?, ?)";
			insert(deal, "统计测试主题", a);
			insert(deal, "统计测试主题", a);
			// Three deal rows, two for a and one for b, under one topic must count 2 in the
			// deal-topic group, not 3.
			insert(deal, "统计测试主题", b);

			assertEquals(before + 3, statistics.countCustomers());
			// The type group counts 3 because the third customer has a type and nothing else.
			assertCount(3, statistics.getCustomerTypePieDataset(), statistics.getCustomerTypeCategoryDataset("客户类型"), "统计测试类型");
			assertCount(2, statistics.getIndustryPieDataset(), statistics.getIndustryCategoryDataset("行业类别"), "统计测试行业");
			assertCount(2, statistics.createSourcePieDataset(), statistics.createSourceCategoryDataset("客户来源"), "统计测试来源");
			assertCount(2, statistics.getProvincePieDataset(), statistics.getProvinceCategoryDataset("省份"), "统计测试省份");
			assertCount(2, statistics.createContactPieDataset(), statistics.createContactCategoryDataset("业务员"), "统计测试员");
			assertCount(2, statistics.getDealTopicPieDataset(), statistics.getDealTopicCategoryDataset("成交主题"), "统计测试主题");

			// the frame shows the count in its status bar and draws both charts for every entry of its list;
			// closing it closes that window only, not the program
			SwingUtilities.invokeAndWait(() -> {
				CustomerStatisticFrame frame = new CustomerStatisticFrame();
				// The status bar's first component is the label, e.g. a baseline of 5 gives
				// 客户总数：8.
				assertEquals("客户总数：" + (before + 3), ((JLabel) find(frame, MyStatusBar.class, null).getComponent(0)).getText());
				JList list = find(frame, JList.class, null);
				// Each selection makes the frame draw both charts for that entry, so an error in
				// any entry surfaces here, inside invokeAndWait.
				for (int i = 0; i < list.getModel().getSize(); i++) {
					list.setSelectedIndex(i);
				}
				// A WINDOW_CLOSING event stands in for the user closing the window. The frame must
				// end up disposed while the JVM running the tests keeps going.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				assertFalse(frame.isDisplayable());
			});
		} finally {
			// Deals are deleted before customers, and customers before the type, industry,
			// province and member rows that they reference.
			update("DELETE FROM BIZ_TRANSACTION WHERE TRANS_NAME = '统计测试主题'");
			update("DELETE FROM CUSTOMER WHERE CUSTOMER_NAME = '统计测试客户'");
			update("DELETE FROM CUSTOMER_TYPE WHERE TYPE_NAME = '统计测试类型'");
			update("DELETE FROM INDUSTRY WHERE INDUS_NAME = '统计测试行业'");
			update("DELETE FROM PROVINCE WHERE PROV_NAME = '统计测试省份'");
			update("DELETE FROM SYS_MEMBER WHERE USERNAME = '统计测试员'");
		}
	}

	private static void assertCount(int expected, PieDataset pie, CategoryDataset bars, String label) {
		// The pie dataset is read by key. The bar dataset is read from its first row, at the
		// column whose key is the label, so both datasets must name the category the same way.
		assertEquals(label, expected, pie.getValue(label).intValue());
		assertEquals(label, expected, bars.getValue(0, bars.getColumnIndex(label)).intValue());
	}
}
