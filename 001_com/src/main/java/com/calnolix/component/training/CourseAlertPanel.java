/*
 * Builds an editable grid of TrainingAlert rows for one course and hands it to
 * TrainingAlertController, which serves as both the grid's controller and its data locator. The
 * constructor stores the factory and the course key before jbInit runs, because jbInit creates the
 * controller with this panel. The three combo columns get fixed item lists built in memory, each
 * item a TrainingAlert that pairs a stored code with its label. Setup errors are printed rather
 * than thrown, so the panel is left as far as setup got.
 */
package com.calnolix.component.training;

import com.calnolix.controller.training.TrainingAlertController;
import com.calnolix.entity.TrainingAlert;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.persistence.EntityManagerFactory;
import javax.swing.JPanel;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.table.columns.client.ComboVOColumn;
import org.tortatro.swing.table.columns.client.DateColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

/**
 * 培训课程提醒设置：lists, adds, edits and deletes the alerts (TrainingAlert rows) of one course of
 * a training class, given by its termCourseId. TrainingAlertController reads that key through
 * getPk on every load and insert.
 */
public class CourseAlertPanel extends JPanel {

	/**
	 * Passed to TrainingAlertController in jbInit; the panel opens no EntityManager itself.
	 */
	private EntityManagerFactory emf;
	/**
	 * The termCourseId of the course, as a string.
	 */
	private String pk;

	private GridControl gridControl1 = new GridControl();
	/**
	 * Each button is registered with gridControl1 in jbInit and also placed in the toolbar panel
	 * jPanel1.
	 */
	private InsertButton insertButton1 = new InsertButton();
	private EditButton editButton1 = new EditButton();
	private SaveButton saveButton1 = new SaveButton();
	private ReloadButton reloadButton1 = new ReloadButton();
	private DeleteButton deleteButton1 = new DeleteButton();
	private JPanel jPanel1 = new JPanel();
	/**
	 * The five columns are bound by property name to TrainingAlert in jbInit, in this order:
	 * alertContent, alertDate, dayOfWeek, frequency, alertEnabled.
	 */
	private TextColumn textColumn1 = new TextColumn();
	private DateColumn dateColumn1 = new DateColumn();
	private ComboVOColumn comboVOColumn1 = new ComboVOColumn();
	private ComboVOColumn comboVOColumn2 = new ComboVOColumn();
	private ComboVOColumn comboVOColumn3 = new ComboVOColumn();

	public CourseAlertPanel(EntityManagerFactory emf, String pk) {
		this.emf = emf;
		this.pk = pk;
		// Both fields must be set before jbInit, which creates the controller with this panel.
		try {
			jbInit();
		} catch (Exception e) {
			// The constructor swallows the exception, so a failed setup still yields a panel,
			// possibly without columns or controller.
			e.printStackTrace();
		}
	}

	public String getPk() {
		return pk;
	}

	public GridControl getGridControl1() {
		return gridControl1;
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		gridControl1.setInsertButton(insertButton1);
		gridControl1.setEditButton(editButton1);
		gridControl1.setSaveButton(saveButton1);
		gridControl1.setReloadButton(reloadButton1);
		gridControl1.setDeleteButton(deleteButton1);
		gridControl1.setRowHeight(25);
		// Rows of this grid are TrainingAlert objects, and the column names set below must match
		// its properties.
		gridControl1.setValueObjectClassName("com.calnolix.entity.TrainingAlert");
		// A left-aligned flow with zero gaps places the columns side by side with no space between
		// headers.
		gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		textColumn1.setColumnName("alertContent");
		textColumn1.setEditableOnEdit(true);
		textColumn1.setEditableOnInsert(true);
		textColumn1.setHeaderColumnName("提醒内容");
		textColumn1.setPreferredWidth(260);
		gridControl1.getColumnContainer().add(textColumn1, null);
		// A day of the week makes a weekly alert; otherwise the alert is shown on this date.
		dateColumn1.setColumnName("alertDate");
		// Not required, so a weekly alert can be saved with the date left empty.
		dateColumn1.setColumnRequired(false);
		dateColumn1.setEditableOnEdit(true);
		dateColumn1.setEditableOnInsert(true);
		dateColumn1.setHeaderColumnName("提醒日期");
		gridControl1.getColumnContainer().add(dateColumn1, null);
		comboVOColumn1.setColumnName("dayOfWeek");
		comboVOColumn1.setEditableOnEdit(true);
		comboVOColumn1.setEditableOnInsert(true);
		comboVOColumn1.setHeaderColumnName("每周提醒日");
		gridControl1.getColumnContainer().add(comboVOColumn1, null);
		comboVOColumn2.setColumnName("frequency");
		comboVOColumn2.setEditableOnEdit(true);
		comboVOColumn2.setEditableOnInsert(true);
		comboVOColumn2.setHeaderColumnName("提醒频率");
		gridControl1.getColumnContainer().add(comboVOColumn2, null);
		comboVOColumn3.setColumnName("alertEnabled");
		comboVOColumn3.setEditableOnEdit(true);
		comboVOColumn3.setEditableOnInsert(true);
		comboVOColumn3.setHeaderColumnName("是否启用");
		comboVOColumn3.setPreferredWidth(70);
		gridControl1.getColumnContainer().add(comboVOColumn3, null);

		// The combo items are TrainingAlert objects holding a code and the text shown for it.
		comboVOColumn1.setComboDataLocator(new ItemsDataLocator() {
			// Ignores valueObjectType and builds eight items whose index is the stored code; for
			// example, choosing 星期一 stores 2 and 请选择 stores 0.
			public Response loadData(Class valueObjectType) {
				// Codes follow Calendar.DAY_OF_WEEK (Sunday is 1); 0 means no weekly alert.
				String[] names = {"请选择", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
				ArrayList list = new ArrayList();
				for (int i = 0; i < names.length; i++) {
					TrainingAlert item = new TrainingAlert();
					item.setDayOfWeek(i);
					item.setDayWeek(names[i]);
					list.add(item);
				}
				// The whole list goes back in one response, together with its size.
				return new VOListResponse(list, false, list.size());
			}
		});
		comboVOColumn1.setComboValueObjectClassName("com.calnolix.entity.TrainingAlert");
		comboVOColumn1.setAllColumnVisible(false);
		comboVOColumn1.setVisibleColumn("dayWeek", true);
		comboVOColumn2.setComboDataLocator(new ItemsDataLocator() {
			// Pairs minutes[i] with names[i]; the loop runs over minutes.length, so both arrays
			// must keep the same length. Picking 每2小时 gives frequency 120.
			public Response loadData(Class valueObjectType) {
				// Minutes between two showings; 0 shows the alert once.
				int[] minutes = {0, 30, 60, 120, 180};
				String[] names = {"请选择", "每30分钟", "每1小时", "每2小时", "每3小时"};
				ArrayList list = new ArrayList();
				for (int i = 0; i < minutes.length; i++) {
					TrainingAlert item = new TrainingAlert();
					item.setFrequency(minutes[i]);
					item.setFrequencyCol(names[i]);
					list.add(item);
				}
				return new VOListResponse(list, false, list.size());
			}
		});
		comboVOColumn2.setComboValueObjectClassName("com.calnolix.entity.TrainingAlert");
		comboVOColumn2.setAllColumnVisible(false);
		comboVOColumn2.setVisibleColumn("frequencyCol", true);
		comboVOColumn3.setComboDataLocator(new ItemsDataLocator() {
			public Response loadData(Class valueObjectType) {
				// Here the item's alertContent carries the text shown for the flag.
				ArrayList list = new ArrayList();
				TrainingAlert item = new TrainingAlert();
				item.setAlertEnabled(Boolean.TRUE);
				item.setAlertContent("启用");
				list.add(item);
				item = new TrainingAlert();
				item.setAlertEnabled(Boolean.FALSE);
				item.setAlertContent("停用");
				list.add(item);
				return new VOListResponse(list, false, list.size());
			}
		});
		comboVOColumn3.setComboValueObjectClassName("com.calnolix.entity.TrainingAlert");
		comboVOColumn3.setAllColumnVisible(false);
		// alertContent is the same property that the first grid column edits; in these combo items
		// it only carries the label.
		comboVOColumn3.setVisibleColumn("alertContent", true);

		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel1.add(insertButton1, null);
		jPanel1.add(editButton1, null);
		jPanel1.add(saveButton1, null);
		jPanel1.add(reloadButton1, null);
		jPanel1.add(deleteButton1, null);
		// The buttons sit above the grid in the north slot, and the grid fills the centre.
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(gridControl1, BorderLayout.CENTER);

		// Created last, once the columns and buttons exist; the same object serves as controller
		// and data locator.
		TrainingAlertController controller = new TrainingAlertController(emf, this);
		gridControl1.setController(controller);
		gridControl1.setGridDataLocator(controller);
	}
}
