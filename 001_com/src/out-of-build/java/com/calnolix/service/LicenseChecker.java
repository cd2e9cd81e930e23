/*
 * Decides at login whether this machine may run for the current member, using an encrypted serial
 * stored as localUUID in crmconf.properties. With no serial, a non-admin gets a new random UUID,
 * which is saved encrypted and shown in a modal dialog, and then the process exits; admin passes.
 * With a serial, a non-admin passes only if a ClientAuthorize row matches the decrypted serial and
 * this MAC address, or the serial alone. In the second case the row's MAC and last-login time are
 * updated. An unknown serial is shown and the process exits.
 */
package com.calnolix.service;

import com.calnolix.component.InfoDialogPanel;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.ClientAuthorizeDao;
import com.calnolix.entity.ClientAuthorize;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.CurrentMemberHolder;
import com.calnolix.utils.LicenseCipher;
import com.calnolix.utils.MacAddress;
import com.calnolix.utils.SwingUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**注册与检测用户服务。
 */
public final class LicenseChecker {
	
	private static ClientAuthorizeDao clientAuthorizeDao = new ClientAuthorizeDao();
	
	public static boolean checkLicense(final JFrame frame) {
		boolean canLogin = false;
		String uuid = ConfigFiles.getInstance().readProperty("crmconf.properties", "localUUID");
		// The current member must already be set, because its username is read directly.
		String currLogin = CurrentMemberHolder.getCurrentMember().getUsername();
		System.out.println("----currLogin:"+currLogin);
		LicenseCipher cipher = LicenseCipher.getInstance();
		cipher.init(); // 初始化加密因子
		// The dialog is built up front but is shown only on the two paths that exit.
		final JDialog dialog = new JDialog(frame);
		final InfoDialogPanel ip = new InfoDialogPanel(dialog);
		dialog.getContentPane().add(ip);
		ip.getJTextField1().setEditable(false);

		dialog.setTitle("系统信息");
		dialog.pack();
		dialog.setSize(550, 300);
		SwingUtils.centerComponent(dialog);
		dialog.setModal(true);
		
		if (uuid == null || "".equals(uuid)) {
			// 未注册：非管理员生成序列号并保存，显示后退出系统
			if (!"admin".equals(currLogin)) {
				// UUID加密后用户序列号
				String newUuid = UUID.randomUUID().toString();
				String encryptStr = cipher.encrypt(newUuid);
				// The file keeps the encrypted form, while the user sees the plain UUID.
				ConfigFiles.getInstance().writeProperty("crmconf.properties","localUUID", encryptStr);
				ip.getJTextField1().setText(newUuid);
				dialog.setTitle("系统信息");
				SwingUtils.centerComponent(dialog);
				// Because the dialog is modal, setVisible blocks until the user closes it, and
				// only then does exit run.
				dialog.setVisible(true);
				System.exit(0);
			} else {
				canLogin = true;
			}
		}

		// uuid is not reassigned in the branch above, so an admin with no serial skips this block.
		if (uuid != null && !"".equals(uuid)) {
			// 如果是管理员就不进行注册 当前会员名称等于admin超级用户代码用
			if (!"admin".equalsIgnoreCase(currLogin)) {
				uuid = cipher.decrypt(uuid);
				String machineIp = MacAddress.getMacAddress();
				List<ClientAuthorize> authorize_list = clientAuthorizeDao.findByMachineIdAndMac(uuid, machineIp);
				if (authorize_list.size() <= 0) {
					// 根据MAC地址未找到时，再只按序列号查找，并更新机器地址
					List<ClientAuthorize> authorize_uuid_list = clientAuthorizeDao.findByMachineIdAndMac(uuid, null);
					if (authorize_uuid_list.size() <= 0) {
						ip.getJTextField1().setText(uuid);
						dialog.setVisible(true);
						System.exit(0);
					} else {
						// When several rows share the serial, only the first one is rebound to
						// this MAC.
						ClientAuthorize c = authorize_uuid_list.get(0);
						c.setMachineIp(machineIp);
						c.setMachineLastLogin(new Date());
						EntityManagerHelper.beginTransaction();
						clientAuthorizeDao.update(c);
						EntityManagerHelper.commitTransaction();
						canLogin = true;
					}

				} else {
					canLogin = true;
				}
			} else {
				canLogin = true;
			}
		}
		// Every path that reaches here has set canLogin to true; the others end in System.exit.
		return canLogin;
	}

	
}
