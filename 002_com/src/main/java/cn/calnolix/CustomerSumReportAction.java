/*
 * Shows the current customer summary report. When the current group's view-own-customers flag
 * equals 1, a filter on the logged-in member's id is added. The clause is handed to the report
 * dialog as WhereClause, and the report is generated before the dialog appears.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import com.calnolix.entity.MemberGroup;
import com.calnolix.swingcomponent.ReportDialog;

final class CustomerSumReportAction
  implements ActionListener
{
  private MainMenu owner;

  CustomerSumReportAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    String jasperFile = "/reports/customer_sum_report.jasper";

    String reportName = "当前客户统计报表";

    this.owner.reportDialog = new ReportDialog(this.owner.mainWindow);
    this.owner.reportDialog.getLabel().setText("系统正在导出报表，请稍候...");
    this.owner.reportDialog.getJButton2().setEnabled(false);

    String whereClause = "";

    this.owner.reportDialog.setJasperFile(jasperFile);
    HashMap reportParam = new HashMap();

    Boolean isLimitCustomerRange = Boolean.valueOf(false);
    // A missing group or a null flag throws here, as both are dereferenced directly.
    MemberGroup currGroup = this.owner.groupService.findById(new Long(this.owner.groupId));
    System.out.println("currGroup:" + currGroup);
    if (currGroup.getViewOwnCustomerOnly().intValue() == 1) {
      isLimitCustomerRange = Boolean.valueOf(true);
    }

    if (isLimitCustomerRange.booleanValue()) {
      // Example: memberLoginId 12 gives " WHERE C.CONTACT_BY_EMPNO =12"; a null memberLoginId
      // would be concatenated as the text null.
      whereClause = whereClause + " WHERE C.CONTACT_BY_EMPNO =" + this.owner.memberLoginId;
    }
    reportParam.put("WhereClause", whereClause);

    this.owner.reportDialog.doGenRep(reportParam);

    this.owner.reportDialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.reportDialog.setTitle(reportName);
    this.owner.reportDialog.setVisible(true);
  }
}
