/*
 * Generates and shows the product report for the customer id held by the owner. A compiled
 * sub-report is loaded from the classpath and passed with a customer filter as report parameters.
 * Any exception during loading or generation ends in an error message instead of the dialog.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.JOptionPane;

import com.calnolix.swingcomponent.ReportDialog;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

final class ProductReportAction
  implements ActionListener
{
  private MainMenu owner;

  ProductReportAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    System.out.println("=====selectedCustomerId:" + this.owner.selectedCustomerId);
    String jasperFile = "/reports/customer_product_report.jasper";

    String subReportFile = "/reports/customer_Product_rep.jasper";

    // selectedCustomerId defaults to 0 until setSelectedCustomerId runs; with id 15 the clause
    // reads " WHERE C.CUSTOMER_ID =15".
    String whereClause = " WHERE C.CUSTOMER_ID =" + this.owner.selectedCustomerId;

    String reportName = "当前客户产品报表";

    this.owner.reportDialog = new ReportDialog(this.owner.mainWindow);
    this.owner.reportDialog.setTitle(reportName);
    this.owner.reportDialog.getLabel().setText("系统正在导出报表，请稍候...");
    this.owner.reportDialog.getJButton2().setEnabled(false);
    this.owner.reportDialog.setJasperFile(jasperFile);
    try
    {
      // The leading slash resolves the path from the classpath root.
      InputStream productSubRepInputStream = this.owner.getClass().getResourceAsStream(subReportFile);

      // A load failure lands in the catch, which tells the user, and the dialog stays hidden.
      JasperReport subJasperReport = (JasperReport)JRLoader.loadObject(productSubRepInputStream);

      HashMap reportParam = new HashMap();

      reportParam.put("subRep", subJasperReport);

      reportParam.put("WhereClause", whereClause);

      // doGenRep runs before setVisible, so a generation failure is caught below and the dialog is
      // not shown.
      this.owner.reportDialog.doGenRep(reportParam);
      this.owner.reportDialog.setLocationRelativeTo(this.owner.mainWindow);
      this.owner.reportDialog.setVisible(true);
    } catch (Exception e1) {
      e1.printStackTrace();
      JOptionPane.showMessageDialog(this.owner.mainWindow, "导出报表失败：" + e1.getMessage());
    }
  }
}
