/*
 * Imports customers from the first sheet of an Excel workbook through a one-page wizard.
 * showImportWizard, or main when run alone, applies one Chinese font to every Swing font default
 * and shows the wizard. On finish the producer hands back an ImportResult, whose start reads the
 * path under "uploadFilepath" and turns each row after the header into a Customer. For each row
 * the country, industry, customer type, province and city are looked up by name and created when
 * absent, the logged-in member is set as contact, and the customer is saved. The controllers are
 * static fields shared by all imports, a volatile flag set by abort stops the loop, and a run that
 * is neither cancelled nor failed ends with a summary giving the row count.
 */
package com.calnolix.component.customer;

import com.calnolix.controller.CityController;
import com.calnolix.controller.CountryController;
import com.calnolix.controller.CustomerController;
import com.calnolix.controller.CustomerTypeController;
import com.calnolix.controller.SysMemberDao;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.ProvinceController;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.CustomerType;
import com.calnolix.entity.Industry;
import com.calnolix.entity.Province;
import com.calnolix.utils.SessionContext;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.DeferredWizardResult;
import org.netbeans.spi.wizard.ResultProgressHandle;
import org.netbeans.spi.wizard.Summary;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;

public class CustomerImportWizard {

    /**
     * Created once when the class loads and shared by every wizard run and every ImportResult.
     */
    public static CustomerController customerController = new CustomerController();
    static CustomerTypeController customerTypeController = new CustomerTypeController();
    static IndustryDao industryController = new IndustryDao();
    /**
     * Read again from the session at the start of each import, so the customers go to the member
     * logged in at that time.
     */
    static Long loginMemberId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
    static CityController cityController = new CityController();
    static ProvinceController provinceController = new ProvinceController();
    static CountryController countryController = new CountryController();

    /**
     * The font goes in before any wizard component is built, so those components take it from the
     * UI defaults.
     */
    public static void showImportWizard() throws Exception {
        // Configure the app-wide font:

        applyChineseFont(12);

        // Produces the wizard result
        WizardPage.WizardResultProducer wrp = new CustomerWizardProducer();
        // Create the wizard from its page classes
        Class[] pages = new Class[]{FirstPage.class};
        Wizard wizard = WizardPage.createWizard(pages, wrp);
        // Show the wizard
        WizardDisplayer.showWizard(wizard, new Rectangle(200, 50, 800, 480));
    }

    /**
     * Standalone entry: sets the system look and feel first, prints what the wizard returns, then
     * exits so no Swing thread keeps the JVM running.
     */
    public static void main(String[] args) throws Exception {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        applyChineseFont(12);

        // Produces the wizard result
        WizardPage.WizardResultProducer wrp = new CustomerWizardProducer();
        // Create the wizard from its page classes
        Class[] pages = new Class[]{FirstPage.class};
        Wizard wizard = WizardPage.createWizard(pages, wrp);
        // Show the wizard
        System.out.println("Wizard Result: " + WizardDisplayer.showWizard(wizard, new Rectangle(200, 50, 800, 480)));


        System.exit(0);
    }

    /**
     * A WizardResultProducer implementation for the customer import.
     */
    private static final class CustomerWizardProducer implements WizardPage.WizardResultProducer {

        /**
         * Returning a DeferredWizardResult makes the wizard call its start with the collected data
         * and a progress handle instead of closing at once.
         */
        @Override
        public Object finish(Map wizardData) throws WizardException {
            // The import itself runs in ImportResult
            return new ImportResult();
        }

        @Override
        public boolean cancel(Map settings) {
            // Asks whether to keep the wizard open; a Yes answer keeps it.
            int result = JOptionPane.showConfirmDialog(
                    null, "您尚未完成向导，是否继续进行此向导？", "向导未完成!", JOptionPane.YES_NO_OPTION);
            // Closing the confirmation dialog gives CLOSED_OPTION, which is not YES_OPTION, so it
            // cancels the wizard just as No does.
            return result != JOptionPane.YES_OPTION;
        }
    }
    /**
     * Passed to the DeferredWizardResult constructor of each ImportResult.
     */
    static boolean allowSynchronous = true;

    /**
     * A Wizard result implementation which imports the customers of an Excel
     * file, reports progress and provides a summary after finishing the wizard
     */
    static final class ImportResult extends DeferredWizardResult {

        public ImportResult() {
            super(allowSynchronous);
        }
        /**
         * Volatile so that a write by abort, made on another thread, is seen by the running import
         * loop.
         */
        private volatile boolean cancelled;

        @Override
        public void abort() {

            cancelled = true;

        }
        /**
         * Counts data rows only, without the header, so a sheet of 51 rows gives 50. It stays 0
         * when the path is empty and the sheet is never read.
         */
        private long totalRows;

        @Override
        public void start(Map wizardData, ResultProgressHandle progress) {


            // A missing key throws NullPointerException here, before the try block, so it is not
            // reported through the progress handle.
            String path = wizardData.get("uploadFilepath").toString();
            System.out.println("Path:" + path);
            loginMemberId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
            File exl = new File(path);
            Workbook book = null;
            try {
                // 得到Excel中的第一张表(Sheet)
                if (!"".equals(path)) {
                    // With an empty path nothing is read or saved, yet the code after the try
                    // still builds a summary with 0 rows.
                    book = Workbook.getWorkbook(exl);

                    Sheet sheet = book.getSheet(0);
                    Customer customer = null;

                    totalRows = sheet.getRows() - 1;


                    // Row 0 is the header, so reading starts at row 1.
                    for (int i = 1; i < sheet.getRows(); i++) {
                        // Checked once per row. Returning skips the summary and the call to
                        // finished, and nothing saved for earlier rows is undone here.
                        if (cancelled) {
                            return;
                        }


                        customer = new Customer();

                        // Fixed column layout: 0 name, 1 customer type, 2 city, 3 country, 4
                        // province, 5 to 18 contact and bank fields, 19 industry, 20 memo.
                        customer.setCustomerName(sheet.getCell(0, i).getContents());
                        customer.setAddr(sheet.getCell(5, i).getContents());
                        customer.setDateAdded(new Date());
                        customer.setTel(sheet.getCell(6, i).getContents());
                        customer.setFax(sheet.getCell(7, i).getContents());
                        customer.setPostCode(sheet.getCell(8, i).getContents());
                        customer.setWebsite(sheet.getCell(9, i).getContents());
                        customer.setEmail(sheet.getCell(10, i).getContents());
                        customer.setLegalPerson(sheet.getCell(11, i).getContents());
                        customer.setTaxNo(sheet.getCell(12, i).getContents());
                        customer.setBank(sheet.getCell(13, i).getContents());
                        customer.setBankAccount(sheet.getCell(14, i).getContents());
                        customer.setBusiness(sheet.getCell(15, i).getContents());
                        customer.setCustRequirement(sheet.getCell(16, i).getContents());
                        customer.setImAccount(sheet.getCell(17, i).getContents());
                        customer.setSourceFrom(sheet.getCell(18, i).getContents());
                        customer.setMemo(sheet.getCell(20, i).getContents());
                        String customerType = sheet.getCell(1, i).getContents();
                        String indusType = sheet.getCell(19, i).getContents();
                        String provName = sheet.getCell(4, i).getContents();
                        String countryName = sheet.getCell(3, i).getContents();
                        String cityName = sheet.getCell(2, i).getContents();

                        //country
                        List<Country> countryList = countryController.findByName(countryName);
                        // When several countries share the name, the first match is used. When
                        // none does, a country named by the cell text, empty text included, is
                        // created and committed in its own transaction before the customer refers
                        // to it.
                        if (countryList.size() > 0) {
                            customer.setCountry(countryList.get(0));
                        } else {
                            Country country = new Country();
                            country.setCountryName(countryName);
                            EntityManagerHelper.beginTransaction();
                            countryController.save(country);
                            EntityManagerHelper.commitTransaction();
                            customer.setCountry(country);
                        }

                        //customer industry
                        List<Industry> indusList = industryController.findByIndusName(indusType);
                        if (indusList.size() > 0) {
                            customer.setCustIndustry(indusList.get(0));
                        } else {
                            Industry indus = new Industry();
                            indus.setIndusName(indusType);
                            // A new industry is given parent id 0 and sort id 0.
                            indus.setIndusPid(0L);
                            indus.setSortid(0);
                            EntityManagerHelper.beginTransaction();
                            industryController.save(indus);
                            EntityManagerHelper.commitTransaction();
                            customer.setCustIndustry(indus);
                        }


                        //customer type
                        List<CustomerType> ctList = customerTypeController.findByName(customerType);
                        if (ctList.size() > 0) {
                            // Only the type's id is stored on the customer; for a new type it is
                            // read after the commit.
                            customer.setCustomerType(ctList.get(0).getTypeId());
                        } else {
                            CustomerType ct = new CustomerType();
                            ct.setTypeName(customerType);
                            EntityManagerHelper.beginTransaction();
                            customerTypeController.save(ct);
                            EntityManagerHelper.commitTransaction();
                            customer.setCustomerType(ct.getTypeId());
                        }

                        //province
                        List<City> cityList = cityController.findByName(cityName);
                        // The city list above is fetched before the province but applied only
                        // after the province is resolved.
                        List<Province> provList = provinceController.findByName(provName);
                        if (provList.size() > 0) {
                            customer.setCustProvince(provList.get(0));
                        } else {
                            Province prov = new Province();
                            prov.setProvName(provName);
                            // A new province takes the id of the country set above, so the country
                            // step must come first.
                            prov.setCountryId(customer.getCountry().getCountryId());
                            EntityManagerHelper.beginTransaction();
                            provinceController.save(prov);
                            EntityManagerHelper.commitTransaction();
                            customer.setCustProvince(prov);
                        }


                        //city
                        if (cityList.size() > 0) {
                            customer.setCustCity(cityList.get(0));
                        } else {
                            City ct = new City();
                            ct.setCityName(cityName);
                            // A new city takes the id of the province resolved above, which is why
                            // the province step precedes it.
                            ct.setProvId(new Long(customer.getCustProvince().getProvId()));
                            EntityManagerHelper.beginTransaction();
                            cityController.save(ct);
                            EntityManagerHelper.commitTransaction();
                            customer.setCustCity(ct);
                        }


                        SysMemberDao memberDao = new SysMemberDao();
                        // The contact is the member whose id was read from the session at the
                        // start of this import; a null id makes the unboxing throw
                        // NullPointerException.
                        customer.setContactByEmp(memberDao.findById(new Long(loginMemberId)));//由导入人负责该客户
                        customerController.save(customer);
                        // Report some progress information
                        for (int j = 0; j < sheet.getColumns(); j++) {
                            Cell cell = sheet.getCell(j, i);
                            cell.getContents();
                            // Progress is reported once per column, but always as row i out of the
                            // row count, so the bar moves only between rows. For row 9 of a
                            // 100-row sheet it shows (9 + 1) * 100 / 100 = 10%.
                            progress.setProgress("Doing " + ((i + 1) * 100 / sheet.getRows()) + '%', i,
                                    sheet.getRows());
                            try {
                                // Rows 999, 1999 and so on pause 100 ms at every column, so a
                                // 21-column sheet waits about 2.1 seconds at each such row.
                                if (i % 1000 == (1000 - 1)) {
                                    Thread.currentThread().sleep(100);
                                }

                                // Cancelling is also seen between columns, after the row has been
                                // saved.
                                if (cancelled) {
                                    return;
                                }
                            } catch (InterruptedException ie) {
                                // An interrupted pause is only printed, and the import carries on.
                                ie.printStackTrace();

                            }

                        }

                        System.out.println();
                    }
                }

            } catch (IOException ex) {
                // Read errors end the import with a failure message. Customers saved before the
                // error are not removed, and no summary is built.
                Logger.getLogger(CustomerImportWizard.class.getName()).log(Level.SEVERE, null, ex);
                progress.failed("导入失败：" + ex.getMessage(), false);
                return;
            } catch (BiffException ex) {
                Logger.getLogger(CustomerImportWizard.class.getName()).log(Level.SEVERE, null, ex);
                progress.failed("导入失败：" + ex.getMessage(), false);
                return;
            } finally {
                // Closes the workbook on every exit, including the returns for cancelling and
                // failure.
                if (book != null) {
                    book.close();
                }
            }




            // An IO or Excel error has been reported as a failure above, so the summary is built
            // only after the file was read.
            if (Boolean.TRUE.equals(wizardData.get("shouldFail"))) {
                // Call failed() instead of finished().  The message given here
                // is the text that will be displayed below the progress
                // indicator saying the operation has failed.
                progress.failed("The operation has failed.  "
                        + "This is the UI that is displayed when DeferredWizardResult.failed() is called.",
                        false);
            } else {

                // Create a summary page to show after the operation
                // completes.
                Object summary = wizardData;
                if (Boolean.TRUE.equals(true)) {
                    // Only the first entry is filled, with the row count, for example 总记录数：50 for
                    // a sheet of 51 rows; the others stay null.
                    String[] strings = new String[wizardData.size() + 1];
                    strings[0] = "总记录数：" + String.valueOf(totalRows);
                    // The summary is built from these lines and the wizard data, and is what
                    // finished below receives.
                    summary = Summary.create(strings, wizardData);
                } else {
                    if (Boolean.TRUE.equals(wizardData.get("plainText"))) {
                        summary = Summary.create("This is some summary text", wizardData);
                    } else {
                        summary = null;
                    }
                }

                // Either way, the below call will inform the wizard we're finished.
                progress.finished(summary == null ? wizardData : summary);
            }
        }
    }

    /**
     * Puts one plain 12-point font under every UI default key whose value is a FontUIResource.
     */
    private static void applyChineseFont(int size) {
        String font = "宋体";
        Font f = new Font(font, Font.PLAIN, 12);
        javax.swing.plaf.FontUIResource fontRes = new javax.swing.plaf.FontUIResource(f);

        for (Enumeration e = UIManager.getDefaults().keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            Object value = UIManager.get(key);
            // Only FontUIResource entries are replaced, so fonts that are not UI resources keep
            // their values.
            if (value instanceof javax.swing.plaf.FontUIResource) {
                UIManager.put(key, fontRes);
            }

        }
    }
}
