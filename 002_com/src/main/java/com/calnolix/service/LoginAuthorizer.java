/*
 * Decides at login whether this machine may run the client, using a machine code saved in
 * crmconf.properties and the records returned by ClientAuthorizeDao. The user name admin passes
 * without a lookup. For other users, a missing code leads to a new encoded UUID being saved and
 * shown, and then the process exits. A saved code is decoded and looked up together with the MAC
 * address, then on its own. CurrentMemberHolder must already hold the logged-in member.
 */
package com.calnolix.service;

import com.calnolix.controller.ClientAuthorizeDao;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.ClientAuthorize;
import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.CurrentMemberHolder;
import com.calnolix.utils.MacAddress;
import com.calnolix.utils.LicenseCodec;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * [登录授权管理]
 * 
 */
public final class LoginAuthorizer {

	private static ClientAuthorizeDao authorizer = new ClientAuthorizeDao();

	public LoginAuthorizer() {

	}

	/**
	 * 登录函数内部确认用户授权登录
	 * 
	 * @param frame 提示对话框的父窗口
	 * @return 是否允许登录
	 */

	public static boolean checkAuthorization(JFrame frame) {

		boolean flag = false;

		// 客户端机器授权登录处理
		ConfigFiles.getInstance();
		String localUuid = ConfigFiles.readProperty("crmconf.properties",
				"localUUID");
		String currLogin = CurrentMemberHolder.getCurrentMember().getUsername();

		System.out.println("----currLogin:" + currLogin);

		LicenseCodec encoder = LicenseCodec.getInstance();
		encoder.initialize();
		// With no saved code, only an exact, case-sensitive "admin" passes; any other name,
		// including "Admin", gets a new code and the process ends.
		if (localUuid == null || "".equals(localUuid)) { // 创建机器码并编码
			if ("admin".equals(currLogin)) { // 如果是管理员登录
				flag = true;
			} else {// 非管理员登录，创建机器码，并通知用户只有管理员有权登录。
				String localUUID = UUID.randomUUID().toString();
				String localCode = encoder.encode(localUUID);
				ConfigFiles.getInstance();
				// The file stores the encoded form while the dialog shows the raw UUID; the second
				// branch decodes the stored value before the lookup.
				ConfigFiles.writeProperty("crmconf.properties", "localUUID",
						localCode);
				JOptionPane.showMessageDialog(frame,
						"您的机器唯一标识码为：" + localUUID
								+ " ，请通过管理员授权后再登陆。"
								+ "为了设置客户端机器访问授权，您需要提供此机器唯一标识码给管理员。");
				System.exit(0);
			}
		}
		if (localUuid != null && !"".equals(localUuid)) { // 解码并验证机器唯一标识码的授权合法性
			if ("admin".equalsIgnoreCase(currLogin)) { // 如果是管理员登录
				flag = true;
			} else { // 非管理员登录
				String uid = encoder.decode(localUuid);
				String ip = MacAddress.getMacAddress();
				// 使用机器唯一标识码和MAC地址验证
				List<ClientAuthorize> list = authorizer.findByMachineIdAndMac(
						uid, ip);
				// The first lookup needs both the machine id and the current MAC; if nothing
				// matches, the lookup is retried with null as the MAC argument.
				if (list.size() <= 0) {
					// 使用机器唯一标识码验证
					list = authorizer.findByMachineIdAndMac(uid, null);
					if (list.size() <= 0) {
						JOptionPane.showMessageDialog(frame, "您的机器唯一标识码为："
								+ uid + " ，请通过管理员授权后再登陆。"
								+ "为了设置客户端机器访问授权，您需要提供此机器唯一标识码给管理员。");
						System.exit(0);
						return flag;
					} else {
						// 更新此机器的登录地址和登录时间
						ClientAuthorize ca = list.get(0);
						ca.setMachineIp(ip);
						ca.setMachineLastLogin(new Date());
						EntityManagerHelper.beginTransaction();
						authorizer.update(ca);
						EntityManagerHelper.commitTransaction();
					}
				}
				flag = true;
			}
		}
		return flag;

	}

}
