/*
 * Produces the customer envelope-printing report. The current group's view-own-customers flag
 * decides whether the report is limited to customers contacted by the logged-in member. The
 * resulting clause goes into the WhereClause parameter before the dialog generates and then shows
 * the report.
 */
package cn.calnolix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import com.calnolix.entity.MemberGroup;
import com.calnolix.swingcomponent.ReportDialog;

final class LetterReportAction
  implements ActionListener
{
  private MainMenu owner;

  LetterReportAction(MainMenu owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent arg0)
  {
    String jasperFile = "/reports/customer_letter_report.jasper";

    String reportName = "当前客户信封打印";

    this.owner.reportDialog = new ReportDialog(this.owner.mainWindow);
    this.owner.reportDialog.getLabel().setText("系统正在导出报表，请稍候...");
    this.owner.reportDialog.getJButton2().setEnabled(false);

    String whereClause = "";

    this.owner.reportDialog.setJasperFile(jasperFile);
    HashMap reportParam = new HashMap();

    Boolean isLimitCustomerRange = Boolean.valueOf(false);
    // new Long widens the int groupId; the lookup result and its flag must both be non-null, or
    // this step throws.
    MemberGroup currGroup = this.owner.groupService.findById(new Long(this.owner.groupId));
    System.out.println("currGroup:" + currGroup);
    if (currGroup.getViewOwnCustomerOnly().intValue() == 1) {
      isLimitCustomerRange = Boolean.valueOf(true);
    }

    if (isLimitCustomerRange.booleanValue()) {
      // With memberLoginId 3 the clause is " WHERE C.CONTACT_BY_EMPNO =3"; otherwise the empty
      // string is sent.
      whereClause = whereClause + " WHERE C.CONTACT_BY_EMPNO =" + this.owner.memberLoginId;
    }
    reportParam.put("WhereClause", whereClause);

    this.owner.reportDialog.doGenRep(reportParam);

    this.owner.reportDialog.setLocationRelativeTo(this.owner.mainWindow);
    this.owner.reportDialog.setTitle(reportName);
    this.owner.reportDialog.setVisible(true);
  }
}
