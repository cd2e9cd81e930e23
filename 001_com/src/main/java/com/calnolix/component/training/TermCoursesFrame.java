/*
 * Builds a window for managing training classes (com.calnolix.entity.Term rows) together with the
 * courses and trainee sign-ups that belong to them. A vertical split pane holds the class grid and
 * its toolbar on top, and a tabbed pane below with one grid for TermCourses and one for
 * TraineeTermSignUp. Each grid gets a controller and a data locator only after all its columns are
 * built. The top grid uses the TermController passed to the constructor. The two lower grids use
 * controllers built here from the same EntityManagerFactory and a reference to this frame. Combo
 * and lookup columns get their own locators built from that factory.
 */
package com.calnolix.component.training;

import com.calnolix.controller.PayStatusDataLocator;
import com.calnolix.controller.TraineeSignupController;
import com.calnolix.controller.training.CoursesOfTermController;
import com.calnolix.controller.training.CourseLookupController;
import com.calnolix.controller.training.CustomerLookupController;
import com.calnolix.controller.training.ProductCatItemsLocator;
import com.calnolix.controller.training.SeriesLookupController;
import com.calnolix.controller.training.TermController;
import com.calnolix.entity.TermCourses;
import com.calnolix.utils.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.tortatro.swing.client.DeleteButton;
import org.tortatro.swing.client.EditButton;
import org.tortatro.swing.client.ExportButton;
import org.tortatro.swing.client.FilterButton;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.client.InsertButton;
import org.tortatro.swing.client.NavigatorBar;
import org.tortatro.swing.client.ReloadButton;
import org.tortatro.swing.client.SaveButton;
import org.tortatro.swing.table.columns.client.CodLookupColumn;
import org.tortatro.swing.table.columns.client.ComboVOColumn;
import org.tortatro.swing.table.columns.client.DateColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

/**
 * Top-level window; the constructor does all setup through jbInit, and the getters below expose
 * the three grids to code outside the frame.
 */
public class TermCoursesFrame extends JFrame {
	/**
	 * Persistence factory handed to every controller, locator and lookup built in jbInit, and to
	 * the alert dialog opened from the course tab.
	 */
	EntityManagerFactory emf;
	/**
	 * Controller supplied by the caller; jbInit binds it to the top grid as both its grid
	 * controller and its data locator.
	 */
	TermController controller;
	
	/**
	 * Returns the same TermController instance given to the constructor, not a copy.
	 */
	public TermController getController() {
		return controller;
	}

	/**
	 * Component fields are filled by jbInit; the numeric suffixes don't follow screen order, so
	 * check each field's setColumnName call to see which property it shows.
	 */
	private CodLookupColumn codLookupColumn2;
	private DateColumn dateColumn1;
	private DecimalColumn decimalColumn1;
	private DecimalColumn decimalColumn3;
	private DeleteButton deleteButton1;
	private DeleteButton deleteButton2;
	private EditButton editButton1;
	private EditButton editButton2;
	private ExportButton exportButton1;
	private ExportButton exportButton2;
	private FilterButton filterButton1;
	private GridControl gridControl1;
	private GridControl gridControl2;
	private InsertButton insertButton1;
	private InsertButton insertButton2;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JSplitPane jSplitPane1;
	private JTabbedPane jTabbedPane1;
	private JPanel mainPanel;
	private NavigatorBar navigatorBar1;
	private JPanel relativePanel;
	private ReloadButton reloadButton1;
	private ReloadButton reloadButton2;
	private SaveButton saveButton1;
	private SaveButton saveButton2;
	private TextColumn textColumn1;
	private TextColumn textColumn11;
	private TextColumn textColumn13;
	private TextColumn textColumn14;
	private TextColumn textColumn2;
	private TextColumn textColumn32;
	private TextColumn textColumn4;
	private TextColumn textColumn5;
	private TextColumn textColumn6;
	private TextColumn textColumn8;
	private TextColumn textColumn9;
	private CodLookupColumn codLookupColumn1;
	private JPanel jPanel5;
	private GridControl gridControl3;
	private CodLookupColumn codLookupColumn3;
	private TextColumn textColumn7;
	private TextColumn textColumn3;
	private TextColumn textColumn17;
	private TextColumn textColumn18;
	private TextColumn textColumn10;
	private TextColumn textColumn15;
	private TextColumn textColumn16;
	private TextColumn textColumn33;
	private TextColumn textColumn12;
	private JPanel jPanel6;
	private ComboVOColumn comboVOColumn1;
	private InsertButton insertButton3;
	private ReloadButton reloadButton3;
	private SaveButton saveButton3;
	private DeleteButton deleteButton3;
	private EditButton editButton3;
	private ExportButton exportButton3;
	private DecimalColumn decimalColumn2;
	private JButton jButton1;
	private DateColumn dateColumn2;
	private ComboVOColumn comboVOColumn2;
	
	void insertButton_actionPerformed(ActionEvent e) {
		
	}
	public void setGridControl5(GridControl grid){
		
	}
	/**
	 * Construct the frame
	 */
	public TermCoursesFrame(TermController controller, EntityManagerFactory emf) {
		// Both fields must be set before jbInit runs, because jbInit reads them when it wires the
		// grids and creates the other controllers.
		this.controller = controller;
		this.emf = emf;
		

		try {
			// Any exception from component setup is caught here, so the constructor still returns
			// normally even if the frame is only partly built.
			jbInit();
		} catch (Exception e) {
			// The failure is only printed to standard error; callers get no signal that
			// initialization stopped part way.
			e.printStackTrace();
		}
		
		
		
	}
	/**
	 * Component initialization
	 * 
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception {
		// <editor-fold defaultstate="collapsed" desc=" Generated Code ">    
		jSplitPane1 = new JSplitPane();
		// Every component is created first and configured afterwards, so later steps can link
		// grids to buttons that already exist.
		mainPanel = new JPanel();
		gridControl1 = new GridControl();
		codLookupColumn2 = new CodLookupColumn();
		decimalColumn3 = new DecimalColumn();
		textColumn1 = new TextColumn();
		textColumn9 = new TextColumn();
		comboVOColumn2 = new ComboVOColumn();
		dateColumn1 = new DateColumn();
		dateColumn2 = new DateColumn();
		textColumn2 = new TextColumn();
		decimalColumn1 = new DecimalColumn();
		textColumn11 = new TextColumn();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jPanel4 = new JPanel();
		editButton1 = new EditButton();
		insertButton1 = new InsertButton();
		saveButton1 = new SaveButton();
		reloadButton1 = new ReloadButton();
		filterButton1 = new FilterButton();
		deleteButton1 = new DeleteButton();
		exportButton1 = new ExportButton();
		navigatorBar1 = new NavigatorBar();
		relativePanel = new JPanel();
		jTabbedPane1 = new JTabbedPane();
		jPanel2 = new JPanel();
		gridControl2 = new GridControl();
		codLookupColumn1 = new CodLookupColumn();
		textColumn4 = new TextColumn();
		textColumn13 = new TextColumn();
		textColumn14 = new TextColumn();
		textColumn8 = new TextColumn();
		textColumn6 = new TextColumn();
		textColumn32 = new TextColumn();
		jPanel3 = new JPanel();
		insertButton2 = new InsertButton();
		editButton2 = new EditButton();
		deleteButton2 = new DeleteButton();
		exportButton2 = new ExportButton();
		saveButton2 = new SaveButton();
		reloadButton2 = new ReloadButton();
		jButton1 = new JButton();
		jPanel5 = new JPanel();
		gridControl3 = new GridControl();
		codLookupColumn3 = new CodLookupColumn();
		textColumn7 = new TextColumn();
		textColumn3 = new TextColumn();
		textColumn17 = new TextColumn();
		textColumn18 = new TextColumn();
		textColumn15 = new TextColumn();
		textColumn10 = new TextColumn();
		decimalColumn2 = new DecimalColumn();
		textColumn16 = new TextColumn();
		textColumn12 = new TextColumn();
		textColumn33 = new TextColumn();
		comboVOColumn1 = new ComboVOColumn();
		jPanel6 = new JPanel();
		insertButton3 = new InsertButton();
		editButton3 = new EditButton();
		deleteButton3 = new DeleteButton();
		exportButton3 = new ExportButton();
		saveButton3 = new SaveButton();
		reloadButton3 = new ReloadButton();
		// The frame, split pane and main panel all set minimum sizes, which keeps the grids from
		// being squeezed too small when the window is resized.
		this.setMinimumSize(new Dimension(900, 500));
		// The divider starts 310 pixels from the top, which gives the class grid roughly its
		// 320-pixel preferred height.
		jSplitPane1.setDividerLocation(310);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setMinimumSize(new Dimension(854, 600));
		mainPanel.setMinimumSize(new Dimension(900, 300));
		mainPanel.setPreferredSize(new Dimension(500, 320));
		mainPanel.setLayout(new BorderLayout());
		// Only the top grid allows inserting while editing, and setEditOnSingleRow limits editing
		// to one row at a time; the two lower grids keep the library defaults.
		gridControl1.setAllowInsertInEdit(true);
		// Registering the toolbar buttons with the grid lets the grid run and enable them, while
		// the panels below only place them on screen.
		gridControl1.setDeleteButton(deleteButton1);
		gridControl1.setEditButton(editButton1);
		gridControl1.setEditOnSingleRow(true);
		gridControl1.setExportButton(exportButton1);
		gridControl1.setFilterButton(filterButton1);
		gridControl1.setInsertButton(insertButton1);
		gridControl1.setNavBar(navigatorBar1);
		gridControl1.setReloadButton(reloadButton1);
		gridControl1.setRowHeight(25);
		gridControl1.setSaveButton(saveButton1);
		// The grid builds rows of this class, and each column's setColumnName must name one of its
		// properties.
		gridControl1.setValueObjectClassName("com.calnolix.entity.Term");
		// Columns are laid out left to right with no gaps, in the order they are added below.
		gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		// Series code column; its lookup controller is attached near the end of jbInit, after all
		// columns exist.
		codLookupColumn2.setColumnName("courseSeriesId");
		codLookupColumn2.setColumnSortable(true);
		codLookupColumn2.setEditableOnEdit(true);
		codLookupColumn2.setEditableOnInsert(true);
		codLookupColumn2.setHeaderColumnName("培训班编号");
		gridControl1.getColumnContainer().add(codLookupColumn2, null);
		// Class number column; it has no editable-on-insert or editable-on-edit setting, so its
		// value can't be entered in this grid.
		decimalColumn3.setColumnName("termId");
		decimalColumn3.setColumnRequired(false);
		decimalColumn3.setColumnSortable(true);
		decimalColumn3.setHeaderColumnName("开班编号");
		decimalColumn3.setPreferredWidth(70);
		gridControl1.getColumnContainer().add(decimalColumn3, null);
		textColumn1.setColumnFilterable(true);
		textColumn1.setColumnName("courseSeriesName");
		textColumn1.setColumnSortable(true);
		textColumn1.setEditableOnEdit(true);
		textColumn1.setEditableOnInsert(true);
		textColumn1.setHeaderColumnName("培训班名称");
		gridControl1.getColumnContainer().add(textColumn1, null);
		textColumn9.setColumnName("termName");
		textColumn9.setEditableOnEdit(true);
		textColumn9.setEditableOnInsert(true);
		textColumn9.setHeaderColumnName("学期名称");
		gridControl1.getColumnContainer().add(textColumn9, null);
		// Class type combo; its items and visible text come from ProductCatItemsLocator, set
		// further down.
		comboVOColumn2.setColumnName("seriesType");
		comboVOColumn2.setColumnRequired(false);
		comboVOColumn2.setColumnSortable(true);
		comboVOColumn2.setEditableOnEdit(true);
		comboVOColumn2.setEditableOnInsert(true);
		comboVOColumn2.setHeaderColumnName("培训班类型");
		gridControl1.getColumnContainer().add(comboVOColumn2, null);
		dateColumn1.setColumnName("startDate");
		dateColumn1.setEditableOnEdit(true);
		dateColumn1.setEditableOnInsert(true);
		dateColumn1.setHeaderColumnName("开班日期");
		gridControl1.getColumnContainer().add(dateColumn1, null);
		dateColumn2.setColumnName("finishDate");
		dateColumn2.setColumnRequired(false);
		dateColumn2.setEditableOnEdit(true);
		dateColumn2.setEditableOnInsert(true);
		dateColumn2.setHeaderColumnName("毕业日期");
		gridControl1.getColumnContainer().add(dateColumn2, null);
		textColumn2.setColumnName("description");
		textColumn2.setColumnRequired(false);
		textColumn2.setEditableOnEdit(true);
		textColumn2.setEditableOnInsert(true);
		textColumn2.setHeaderColumnName("简介");
		gridControl1.getColumnContainer().add(textColumn2, null);
		// Fee for the class; it is required because, unlike most columns here,
		// setColumnRequired(false) is never called on it.
		decimalColumn1.setColumnName("fee");
		decimalColumn1.setEditableOnEdit(true);
		decimalColumn1.setEditableOnInsert(true);
		decimalColumn1.setHeaderColumnName("培训班收费金额");
		gridControl1.getColumnContainer().add(decimalColumn1, null);
		textColumn11.setColumnName("memo");
		textColumn11.setColumnRequired(false);
		textColumn11.setEditableOnEdit(true);
		textColumn11.setEditableOnInsert(true);
		textColumn11.setHeaderColumnName("备注");
		gridControl1.getColumnContainer().add(textColumn11, null);
		mainPanel.add(gridControl1, BorderLayout.CENTER);
		jPanel1.setPreferredSize(new Dimension(706, 80));
		jPanel1.setLayout(new BorderLayout());
		// Header note explaining that a training class has one or more courses (at least one) and
		// a trainee may sign up for several classes.
		jLabel1.setText(" 说明：一个培训班可以有一门或多门课程（至少一门），一个学员可以报读多个培训班。");
		jLabel1.setPreferredSize(new Dimension(240, 25));
		jPanel1.add(jLabel1, BorderLayout.SOUTH);
		jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel4.add(editButton1, null);
		jPanel4.add(insertButton1, null);
		jPanel4.add(saveButton1, null);
		jPanel4.add(reloadButton1, null);
		jPanel4.add(filterButton1, null);
		jPanel4.add(deleteButton1, null);
		jPanel4.add(exportButton1, null);
		jPanel4.add(navigatorBar1, null);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		mainPanel.add(jPanel1, BorderLayout.PAGE_START);
		// The class grid and its toolbar become the upper half of the split.
		jSplitPane1.setTopComponent(mainPanel);
		relativePanel.setLayout(new BorderLayout());
		jPanel2.setLayout(new BorderLayout());
		gridControl2.setDeleteButton(deleteButton2);
		gridControl2.setEditButton(editButton2);
		gridControl2.setExportButton(exportButton2);
		gridControl2.setInsertButton(insertButton2);
		gridControl2.setReloadButton(reloadButton2);
		gridControl2.setSaveButton(saveButton2);
		// Course rows for a class; paging and filter buttons are not attached to this grid, only
		// insert, edit, delete, export, save and reload.
		gridControl2.setValueObjectClassName("com.calnolix.entity.TermCourses");
		gridControl2.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		// Course code column, backed by CourseLookupController.
		codLookupColumn1.setColumnName("courseId");
		codLookupColumn1.setColumnSortable(true);
		codLookupColumn1.setEditableOnEdit(true);
		codLookupColumn1.setEditableOnInsert(true);
		codLookupColumn1.setHeaderColumnName("课程编号");
		gridControl2.getColumnContainer().add(codLookupColumn1, null);
		textColumn4.setColumnName("courseName");
		textColumn4.setColumnRequired(false);
		textColumn4.setEditableOnEdit(true);
		textColumn4.setEditableOnInsert(true);
		textColumn4.setHeaderColumnName("课程名称");
		gridControl2.getColumnContainer().add(textColumn4, null);
		textColumn13.setColumnFilterable(true);
		// The dotted name reads courseSeriesName through the row's term property; the column is
		// filterable but not editable, since no editable flags are set.
		textColumn13.setColumnName("term.courseSeriesName");
		textColumn13.setColumnRequired(false);
		textColumn13.setHeaderColumnName("所属培训班");
		gridControl2.getColumnContainer().add(textColumn13, null);
		textColumn14.setColumnFilterable(true);
		textColumn14.setColumnName("courseHours");
		textColumn14.setColumnRequired(false);
		textColumn14.setEditableOnEdit(true);
		textColumn14.setEditableOnInsert(true);
		textColumn14.setHeaderColumnName("课时总计");
		gridControl2.getColumnContainer().add(textColumn14, null);
		textColumn8.setColumnName("teacher");
		textColumn8.setColumnRequired(false);
		textColumn8.setEditableOnEdit(true);
		textColumn8.setEditableOnInsert(true);
		textColumn8.setHeaderColumnName("老师");
		gridControl2.getColumnContainer().add(textColumn8, null);
		textColumn6.setColumnName("courseTime");
		textColumn6.setColumnRequired(false);
		textColumn6.setEditableOnEdit(true);
		textColumn6.setEditableOnInsert(true);
		textColumn6.setHeaderColumnName("上课时间");
		gridControl2.getColumnContainer().add(textColumn6, null);
		textColumn32.setColumnName("memo");
		textColumn32.setColumnRequired(false);
		textColumn32.setEditableOnEdit(true);
		textColumn32.setEditableOnInsert(true);
		textColumn32.setHeaderColumnName("备注");
		gridControl2.getColumnContainer().add(textColumn32, null);
		jPanel2.add(gridControl2, BorderLayout.CENTER);
		jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel3.add(insertButton2, null);
		jPanel3.add(editButton2, null);
		jPanel3.add(deleteButton2, null);
		jPanel3.add(exportButton2, null);
		jPanel3.add(saveButton2, null);
		jPanel3.add(reloadButton2, null);
		// Extra button beside the course toolbar that opens reminder settings for one course.
		jButton1.setText("课程培训提醒设置");
		// opens the alert settings dialog for the selected course of the term
		jButton1.addActionListener(new ActionListener() {
        	// Handles the reminder button; it does nothing unless a course row is selected.
        	public final void actionPerformed(ActionEvent e) {        		
        		 int viewRow;
        		// getSelectedRow returns -1 when no row is selected, so a click with nothing
        		// selected is ignored.
        		if((viewRow=gridControl2.getSelectedRow())!=-1){
        			// The row object is cast to TermCourses because this grid's value object class
        			// is com.calnolix.entity.TermCourses.
        			TermCourses selectedObject=(TermCourses) gridControl2.getVOListTableModel().getObjectForRow(viewRow);
        			// A new dialog is built on each click, so no reminder panel state carries over
        			// between openings.
        			JDialog dlg=new JDialog();
        			
        			// The panel is given the persistence factory and the selected course's
        			// termCourseId as a string, and it loads its data with these.
        			CourseAlertPanel courseAlertPanel=new CourseAlertPanel(emf,selectedObject.getTermCourseId().toString());
        			dlg.getContentPane().add(courseAlertPanel);
        			dlg.setSize(680, 480);
        			// Being modal, the dialog blocks input to other windows, and setVisible below
        			// does not return until it is closed.
        			dlg.setModal(true);
        			// Centering is done after setSize, so the 680 by 480 size is used when placing
        			// the dialog.
        			SwingUtils.centerComponent(dlg);
    				dlg.setTitle("培训课程提醒设置");
    				dlg.setVisible(true);  
    				// Closed: its windows and panel are released.
    				dlg.dispose();
        		}
        		
        	}
        });
		// The reminder button sits after the standard course buttons in the same left-aligned
		// toolbar.
		jPanel3.add(jButton1, null);
		jPanel2.add(jPanel3, BorderLayout.PAGE_START);
		// The course list is the first tab, index 0.
		jTabbedPane1.addTab("培训班课程列表", jPanel2);
		jPanel5.setLayout(new BorderLayout());
		gridControl3.setDeleteButton(deleteButton3);
		gridControl3.setEditButton(editButton3);
		gridControl3.setExportButton(exportButton3);
		gridControl3.setInsertButton(insertButton3);
		gridControl3.setReloadButton(reloadButton3);
		gridControl3.setSaveButton(saveButton3);
		// Sign-up rows linking trainees to classes; this grid has its own toolbar but, like the
		// course grid, no filter or navigator.
		gridControl3.setValueObjectClassName("com.calnolix.entity.TraineeTermSignUp");
		gridControl3.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		// Trainee code column, backed by CustomerLookupController.
		codLookupColumn3.setColumnName("traineeId");
		codLookupColumn3.setEditableOnEdit(true);
		codLookupColumn3.setEditableOnInsert(true);
		codLookupColumn3.setHeaderColumnName("学员编号");
		gridControl3.getColumnContainer().add(codLookupColumn3, null);
		textColumn7.setColumnName("traineeName");
		textColumn7.setEditableOnEdit(true);
		textColumn7.setEditableOnInsert(true);
		textColumn7.setHeaderColumnName("学员名称");
		gridControl3.getColumnContainer().add(textColumn7, null);
		textColumn3.setColumnName("mobile");
		textColumn3.setColumnRequired(false);
		textColumn3.setEditableOnEdit(true);
		textColumn3.setEditableOnInsert(true);
		textColumn3.setHeaderColumnName("学员手机");
		gridControl3.getColumnContainer().add(textColumn3, null);
		textColumn17.setColumnName("email");
		textColumn17.setColumnRequired(false);
		textColumn17.setEditableOnEdit(true);
		textColumn17.setEditableOnInsert(true);
		textColumn17.setHeaderColumnName("电子邮箱");
		gridControl3.getColumnContainer().add(textColumn17, null);
		textColumn18.setColumnName("traineeCardNo");
		textColumn18.setColumnRequired(false);
		textColumn18.setEditableOnEdit(true);
		textColumn18.setEditableOnInsert(true);
		textColumn18.setHeaderColumnName("学号");
		gridControl3.getColumnContainer().add(textColumn18, null);
		textColumn15.setColumnFilterable(true);
		// As on the course tab, this shows the class name from the related term and can't be
		// edited.
		textColumn15.setColumnName("term.courseSeriesName");
		textColumn15.setColumnRequired(false);
		textColumn15.setHeaderColumnName("所属培训班");
		gridControl3.getColumnContainer().add(textColumn15, null);
		textColumn10.setColumnName("termName");
		textColumn10.setColumnRequired(false);
		textColumn10.setEditableOnEdit(true);
		textColumn10.setEditableOnInsert(true);
		textColumn10.setHeaderColumnName("学期名称");
		gridControl3.getColumnContainer().add(textColumn10, null);
		// Amount already paid; required, since setColumnRequired(false) is never called on it.
		decimalColumn2.setColumnName("amountPayed");
		decimalColumn2.setEditableOnEdit(true);
		decimalColumn2.setEditableOnInsert(true);
		decimalColumn2.setHeaderColumnName("已收费金额");
		gridControl3.getColumnContainer().add(decimalColumn2, null);
		textColumn16.setColumnFilterable(true);
		textColumn16.setColumnName("courseHours");
		textColumn16.setColumnRequired(false);
		textColumn16.setEditableOnEdit(true);
		textColumn16.setEditableOnInsert(true);
		textColumn16.setHeaderColumnName("课时总计");
		gridControl3.getColumnContainer().add(textColumn16, null);
		textColumn12.setColumnName("fromDate");
		textColumn12.setColumnRequired(false);
		textColumn12.setEditableOnEdit(true);
		textColumn12.setEditableOnInsert(true);
		textColumn12.setHeaderColumnName("开学时间");
		gridControl3.getColumnContainer().add(textColumn12, null);
		textColumn33.setColumnName("memo");
		textColumn33.setColumnRequired(false);
		textColumn33.setEditableOnEdit(true);
		textColumn33.setEditableOnInsert(true);
		textColumn33.setHeaderColumnName("备注");
		gridControl3.getColumnContainer().add(textColumn33, null);
		// Payment status combo, required in the same way; its options come from
		// PayStatusDataLocator.
		comboVOColumn1.setColumnName("payStatus");
		comboVOColumn1.setEditableOnEdit(true);
		comboVOColumn1.setEditableOnInsert(true);
		comboVOColumn1.setHeaderColumnName("交费状态");
		gridControl3.getColumnContainer().add(comboVOColumn1, null);
		jPanel5.add(gridControl3, BorderLayout.CENTER);
		jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel6.add(insertButton3, null);
		jPanel6.add(editButton3, null);
		jPanel6.add(deleteButton3, null);
		jPanel6.add(exportButton3, null);
		jPanel6.add(saveButton3, null);
		jPanel6.add(reloadButton3, null);
		jPanel5.add(jPanel6, BorderLayout.PAGE_START);
		// The trainee list is the second tab, index 1.
		jTabbedPane1.addTab("培训班学员名单", jPanel5);
		relativePanel.add(jTabbedPane1, BorderLayout.CENTER);
		// In a vertical split the right component is the bottom one, so the tabs fill the lower
		// half.
		jSplitPane1.setRightComponent(relativePanel);
		this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
		
		// </editor-fold>
		
		gridControl1.setController(controller);
		// The TermController loads the top grid's rows and handles its inserts, updates and
		// deletes.
		gridControl1.setGridDataLocator(controller);
		// The course controller is given this frame as well as the factory, so it can reach the
		// frame's public getters such as getTermGrid.
		CoursesOfTermController termCoursesController= new CoursesOfTermController(emf, this);
		gridControl2.setController(termCoursesController);
		gridControl2.setGridDataLocator(termCoursesController);
		// The sign-up controller receives this frame in the same way, giving all three grids
		// access to one window.
		TraineeSignupController traineeTermSignUpController=new TraineeSignupController(emf, this);
		gridControl3.setController(traineeTermSignUpController);
		gridControl3.setGridDataLocator(traineeTermSignUpController);
		
		// Combo setup happens after the columns are added but before the frame is shown, so the
		// items are ready at first display.
		PayStatusDataLocator payStatusDataLocator = new PayStatusDataLocator(emf);
		comboVOColumn1.setComboDataLocator(payStatusDataLocator);
		// Combo items are built as com.calnolix.bean.PayStatusVo objects.
		comboVOColumn1.setComboValueObjectClassName("com.calnolix.bean.PayStatusVo");
		// All properties of the item object are hidden first, then only payStatusName is shown, so
		// the dropdown shows one readable column.
		comboVOColumn1.setAllColumnVisible(false);
		comboVOColumn1.setVisibleColumn("payStatusName",true);
		// Supplies the class type combo, whose items are com.calnolix.bean.CourseTypeVo objects
		// showing only typeName.
		ProductCatItemsLocator productCatItemsLocator=new ProductCatItemsLocator(emf);
		
		comboVOColumn2.setComboDataLocator(productCatItemsLocator);
		comboVOColumn2.setComboValueObjectClassName("com.calnolix.bean.CourseTypeVo");
		comboVOColumn2.setAllColumnVisible(false);
		comboVOColumn2.setVisibleColumn("typeName",true);
		
		// Each lookup column gets its own controller from the same factory: courses for course
		// codes, series for the class grid, customers for trainees.
		CourseLookupController courseLookupController= new CourseLookupController(emf);
		codLookupColumn1.setLookupController(courseLookupController);
		SeriesLookupController seriesLookupController=new SeriesLookupController(emf);
		codLookupColumn2.setLookupController(seriesLookupController);
		CustomerLookupController customerLookupController=new CustomerLookupController(emf);
		codLookupColumn3.setLookupController(customerLookupController);
		
		// Reads the selected tab index when the user switches tabs; nothing else happens on a
		// switch.
		jTabbedPane1.addChangeListener(new ChangeListener() {
			  public void stateChanged(ChangeEvent event) {
			    JTabbedPane tabbedPane = (JTabbedPane)event.getSource();
			    int index=tabbedPane.getSelectedIndex();
			  }
			});
		// The window icon is loaded through SwingUtils by file name.
		this.setIconImage(SwingUtils.loadImageIcon("eye_16x16.gif").getImage());
	}
	
	/**
	 * Reloads only the top class grid; the course and sign-up grids are not refreshed here.
	 */
	public void reloadData(){
		gridControl1.reloadData();
	}

	/**
	 * Returns the top grid holding com.calnolix.entity.Term rows.
	 */
	public GridControl getTermGrid() {
		return gridControl1;
	}
	/**
	 * Returns the course grid, the same object that getGridControl2 returns.
	 */
	public GridControl getCoursesGrid() {
		return gridControl2;
	}
	/**
	 * Returns the TermCourses grid in the first tab.
	 */
	public GridControl getGridControl2() {
		return gridControl2;
	}
	/**
	 * Returns the TraineeTermSignUp grid in the second tab.
	 */
	public GridControl getGridControl3() {
		return gridControl3;
	}
}
