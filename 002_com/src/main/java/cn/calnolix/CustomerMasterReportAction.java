/*
 * Shows the detailed customer report. When the current group's view-own-customers flag is 1, the
 * report is limited to the logged-in member's own customers. The filter goes to the report dialog
 * as the WhereClause parameter, and the dialog is shown after generation.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import com.calnolix.entity.MemberGroup;
import com.calnolix.swingcomponent.ReportDialog;

final class CustomerMasterReportAction
  implements ActionListener
{
  private MainMenu owner;

  CustomerMasterReportAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    String jasperFile = "/reports/customer_master_report.jasper";

    String reportName = "客户详细报表";

    this.owner.reportDialog = new ReportDialog(this.owner.mainWindow);
    this.owner.reportDialog.getLabel().setText("系统正在导出报表，请稍候...");
    this.owner.reportDialog.getJButton2().setEnabled(false);

    String whereClause = "";

    this.owner.reportDialog.setJasperFile(jasperFile);
    HashMap reportParam = new HashMap();

    Boolean isLimitCustomerRange = Boolean.valueOf(false);
    // The group for groupId must exist and its flag must be non-null, since both are dereferenced
    // without a check.
    MemberGroup currGroup = this.owner.groupService.findById(new Long(this.owner.groupId));
    System.out.println("currGroup:" + currGroup);
    if (currGroup.getViewOwnCustomerOnly().intValue() == 1) {
      isLimitCustomerRange = Boolean.valueOf(true);
    }

    if (isLimitCustomerRange.booleanValue()) {
      // For memberLoginId 7 the clause becomes " WHERE C.CONTACT_BY_EMPNO =7"; any other flag
      // value leaves it empty.
      whereClause = whereClause + " WHERE C.CONTACT_BY_EMPNO =" + this.owner.memberLoginId;
    }
    reportParam.put("WhereClause", whereClause);

    this.owner.reportDialog.doGenRep(reportParam);

    this.owner.reportDialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.reportDialog.setTitle(reportName);
    this.owner.reportDialog.setVisible(true);
  }
}
