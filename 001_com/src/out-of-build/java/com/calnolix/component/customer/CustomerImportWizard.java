/*
 * Imports customers from the first sheet of an Excel workbook through a one-page wizard.
 * showWizard or main builds the wizard from FirstPage and a result producer whose finish returns
 * an ImportResult. That result's start method reads the file path from the settings map under
 * "uploadFilepath", turns each data row into a Customer, saves it through the shared
 * customerService and reports progress. The static block runs before any of this and captures the
 * logged-in member id from the session, which every imported customer is linked to.
 */
package com.calnolix.component.customer;

import com.calnolix.controller.BlankController;
import com.calnolix.controller.CityController;
import com.calnolix.controller.CustomerController;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.ProvinceController;
import com.calnolix.controller.SysMemberController2;
import com.calnolix.controller.VacantController;
import com.calnolix.entity.Customer;
import com.calnolix.entity.IdCardType;
import com.calnolix.utils.SessionHelper;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;

public class CustomerImportWizard {
	/**
	 * Shared by every import run; each parsed row is passed to its save method one at a time.
	 */
	public static CustomerController customerService = new CustomerController();
	
	/**
	 * Read when the class loads and again at the start of each import, so the customers go to the
	 * member logged in at that time.
	 */
	static Long loginMemberId;
	
	static boolean isInit;
	
	static {
		// The session lookup sits among controller constructions, so it happens during class
		// loading before any wizard is shown.
		new VacantController();
		new IndustryDao();
		loginMemberId = (Long) SessionHelper.getInstance().getAttribute("memberLoginId");
		new CityController();
		new ProvinceController();
		new BlankController();
		isInit = true;
	}
	
	/**
	 * Shows the wizard without setting a look and feel, unlike main, so it inherits whatever the
	 * caller has set.
	 */
	public static void showWizard() throws Exception {
		setDefaultFont(12);
		Wizard wiz = WizardPage.createWizard(new Class[] {
			FirstPage.class,
		}, new ImportWizardCreatedProducer());
		Object result = WizardDisplayer.showWizard(wiz, new Rectangle(200,50,800,480));
		System.out.println("Wizard Result: " + result);
	}
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		setDefaultFont(12);
		Wizard wiz = WizardPage.createWizard(new Class[] {
			FirstPage.class,
		}, new ImportWizardCreatedProducer());
		Object result = WizardDisplayer.showWizard(wiz, new Rectangle(200,50,800,480));
		System.out.println("Wizard Result: " + result);
		// Exits explicitly so the program ends once the wizard closes, whatever the import left
		// running.
		System.exit(0);
	}
	private static final class ImportWizardCreatedProducer implements WizardPage.WizardResultProducer {
		/**
		 * The settings map is ignored here; ImportResult gets it later through start.
		 */
		public Object finish(Map map) throws WizardException {
			return new ImportResult();
		}
		public boolean cancel(Map settings) {
			int choice = JOptionPane.showConfirmDialog(null, "您尚未完成向导，是否继续进行此向导？", "向导未完成!",
					JOptionPane.YES_NO_OPTION);
			// The result is true for any answer other than YES, including closing the dialog.
			return(choice!=JOptionPane.YES_OPTION);
		}
	}
	final static class ImportResult extends DeferredWizardResult {
		/**
		 * Volatile so a flag set by abort on another thread is seen by the import loop, which
		 * checks it before each row and inside the column loop.
		 */
		private volatile boolean aborted;
		/**
		 * Data rows only: a sheet of 11 rows gives 10, because row 0 is taken as the header.
		 */
		private long recordCount;
		public ImportResult() {
			super(isInit);
		}
		public void abort() {
			aborted = true;
		}
		public void start(Map settings, ResultProgressHandle progress) {
					String uploadFilepath = settings.get("uploadFilepath").toString();
					System.out.println("Path:"+uploadFilepath);
					loginMemberId = (Long) SessionHelper.getInstance().getAttribute("memberLoginId");
					Workbook wb = null;
					try {
						File f = new File(uploadFilepath);
						// An empty path skips the whole read, leaving recordCount at 0 and still
						// producing a summary.
						if(!"".equals(uploadFilepath)){
							wb = Workbook.getWorkbook(f);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//注意格式的正确性
							Sheet sheet = wb.getSheet(0);
							recordCount = sheet.getRows() - 1;
							
							for(int i = 1;i < sheet.getRows();i++){						//循环行
								if (aborted) {
									return;
								}
								Customer customer = new Customer();
								customer.setCustomerName(sheet.getCell(0,i).getContents());
								// One fixed text value gives sex 1 and another gives 0; any other
								// cell content leaves sex unset.
								if("男".equals(sheet.getCell(1,i).getContents()))
									customer.setSex(1);
								else if("女".equals(sheet.getCell(1,i).getContents()))
									customer.setSex(0);
								
								customer.setAddr(sheet.getCell(2,i).getContents());
								customer.setDateAdded(new Date());
								customer.setTel(sheet.getCell(3,i).getContents());
								customer.setMobile(sheet.getCell(4,i).getContents());
								customer.setPostCode(sheet.getCell(5,i).getContents());
								customer.setEmail(sheet.getCell(6,i).getContents());
								//ID卡类型
								for(IdCardType ict : IdCardType.values()){
									// The cell must equal an IdCardType constant name exactly; the
									// ordinal is stored, and with no match the type stays unset.
									if((ict.name()).equals(sheet.getCell(7,i).getContents())) {
										customer.setIdCardType(ict.ordinal());
										break;
									}
								}
								customer.setIdCardNum(sheet.getCell(8,i).getContents());
								// A blank cell leaves the birthday unset; text that does not fit
								// yyyy-MM-dd makes parseDate return null.
								if(!"".equals(sheet.getCell(9,i).getContents().trim()))
									customer.setBirthday(parseDate((sheet.getCell(9,i).getContents().trim()),sdf));
								
								customer.setImAccount(sheet.getCell(10,i).getContents());
								customer.setSourceFrom(sheet.getCell(11,i).getContents());
								customer.setMemo(sheet.getCell(12,i).getContents());
								
								//客户关联当前业务员
								SysMemberController2 ss = new SysMemberController2();
								// Unboxing loginMemberId throws if the session held no id, and the
								// outer catch then ends the import after earlier rows were already
								// saved.
								customer.setContactByEmp(ss.findById(new Long(loginMemberId))); 
								
								customer.setTraineeStatus(1);//学员状态默认值
								
								// Each row is saved before the next is read, so an exception or
								// abort part way keeps the rows already saved.
								customerService.save(customer);
								
								//每行的列
								for(int j = 0;j < sheet.getColumns();j++){
									Cell cell = sheet.getCell(j,i);
									String cellContent = cell.getContents();
									
									// Percentage uses integer division on the one-based row: with
									// 11 rows, row index 1 gives 2*100/11 = 18%.
									progress.setProgress("Doing " + (i + 1) * 100 / sheet.getRows() + '%', i, sheet.getRows());
									
									try {
										//每1000行暂停片刻
										if((i)%1000 == 999)
										{
											// Fires at row indexes 999, 1999 and so on, pausing
											// 100 ms once per column of those rows.
											Thread.currentThread().sleep(100);
										}
										if (aborted) {
											return;
										}
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								System.out.println();
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception ends the import and is reported as a failure; the rows
						// saved before it stay saved.
						Logger.getLogger(CustomerImportWizard.class.getName()).log(Level.SEVERE, null, e);
						progress.failed("导入失败：" + e.getMessage(), false);
						return;
					} finally {
						if (wb != null) {
							wb.close();
						}
					}
					// Only a true Boolean under "shouldFail" reports failure; a missing key or
					// other value continues to the summary.
					if (Boolean.TRUE.equals(settings.get("shouldFail"))) {
						progress.failed("The operation has failed.  This is the UI that is displayed when " + "DeferredWizardResult.failed() is called.", false);
						return;
					}
					
					Summary sresult = null;
					Map resultCopy = settings;
					if (Boolean.TRUE.equals(true)) {
						String[] s = new String[resultCopy.size() + 1];
						// The first summary line reports recordCount, which counts sheet rows, not
						// rows saved.
						s[0] = "总记录数：" + recordCount;
						sresult = Summary.create(s, resultCopy);
					} else if (Boolean.TRUE.equals(resultCopy.get("plainText"))) {
						sresult = Summary.create("This is some summary text", resultCopy);
					}
					progress.finished(sresult == null ? resultCopy : sresult);
		}
		/**
		 * Returns null instead of throwing when the text cannot be parsed, so one bad date does
		 * not stop the import.
		 */
		private static Date parseDate(String ds, SimpleDateFormat sdf) {
			Date bd = null;
			try{
				bd = sdf.parse(ds);
			}catch(Exception e){
				e.printStackTrace();
			}
			return bd;
		}
			
	}
	/**
	 * Replaces every font resource in the UI defaults with one shared instance; it must run before
	 * components are created to take effect on them.
	 */
	private static void setDefaultFont(int size) {
		final Font font = new Font("宋体",Font.PLAIN,12);
		final FontUIResource fontUIResource = new FontUIResource(font);
		for(Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if(value instanceof FontUIResource) {
				UIManager.put(key, fontUIResource);
			}
		}
	}
}
