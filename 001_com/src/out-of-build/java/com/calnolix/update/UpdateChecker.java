/*
 * Runs an update check on its own thread when constructed with the action "checkUpdate". It posts
 * the verified certificate, a fixed pid and the local host address to a URL read from
 * crmconf.properties. It then parses the XML reply and compares its versionNo against the local
 * 1.0.0. It reports newer or equal versions and any failure in a dialog over the given frame. The
 * HTTP connection is released in every case.
 */
package com.calnolix.update;

import com.calnolix.utils.ConfigFiles;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public final class UpdateChecker extends Thread {

	/**
	 * Parent window for every dialog this checker shows; null when built with the no-argument
	 * constructor.
	 */
	private JFrame frame;
	/**
	 * Only the value "checkUpdate" makes run do any work; any other value, including null, leaves
	 * run empty.
	 */
	private String action;

	public UpdateChecker(JFrame frame, String action) {
		super();
		this.frame = frame;
		this.action = action;
	}

	/**
	 * Leaves frame and action null, so run returns at once without contacting the server.
	 */
	public UpdateChecker() {
	}

	@Override
	public final void run() {
		// 检查更新
		if ("checkUpdate".equals(this.action)) {
			HttpClient httpClient = new HttpClient();
			// 检查更新URL
			String updateCheckUrl = ConfigFiles.getInstance().readProperty(
					"crmconf.properties", "updateCheckUrl");
			// 经过验证的合法产品序列号
			String verifiedCertificate = ConfigFiles.getInstance()
					.readVerifiedCertificate();

			// Created outside the try so the finally block can release its connection whatever
			// happens.
			PostMethod postMethod = new PostMethod(updateCheckUrl);
			try {
				InetAddress addr = InetAddress.getLocalHost();
				// 本机IP
				String remoteAddr = addr.getHostAddress();
				// 设置POST参数
				postMethod.addParameters(new NameValuePair[] {
						new NameValuePair("serialUserName",
								verifiedCertificate),
						new NameValuePair("pid", "1"),
						new NameValuePair("remoteAddr", remoteAddr) });

				// Blocks this checker's own thread, not the caller's, until the server answers.
				httpClient.executeMethod(postMethod);
				String xml = postMethod.getResponseBodyAsString();
				StringReader sr = new StringReader(xml);
				InputSource se = new InputSource(sr);
				SAXBuilder builder = new SAXBuilder();
				// 不解析外部实体
				builder.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				builder.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
				try {
					Document doc;
					doc = builder.build(se);
					Element root = doc.getRootElement();
					List list = root.getChildren();
					// Only the first child of the root element is read; its downloadUrl and
					// versionNo children carry the answer.
					Element task = (Element) list.get(0);
					String downloadUrl = task.getChildText("downloadUrl");
					String versionNo = task.getChildText("versionNo");
					// Versions are compared part by part as numbers against the local 1.0.0, so
					// "2.1" is newer and "1.10.0" newer than "1.9.0"; a missing part counts as 0.
					String[] newParts = versionNo.split("\\.");
					String[] localParts = "1.0.0".split("\\.");
					int cmp = 0;
					// For versionNo "1.2", i=0 compares 1 with 1 (cmp 0) and i=1 compares 2 with 0
					// (cmp 1), so the loop stops and the reply counts as newer.
					for (int i = 0; cmp == 0 && i < Math.max(newParts.length, localParts.length); i++) {
						cmp = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i]) : 0,
								i < localParts.length ? Integer.parseInt(localParts[i]) : 0);
					}
					if (versionNo != null) {
						if (cmp > 0) {
							JOptionPane
									.showMessageDialog(
											this.frame,
											"发现星河教育培训管理软件新版本，请访问官方网站 "
													+ downloadUrl
													+ " 下载更新文件，查阅升级说明。");
						} else if (cmp == 0) {
							JOptionPane.showMessageDialog(this.frame,
									"当前星河教育培训管理软件已是最新版本，多谢关注星河教育培训管理软件。");
						}
					} else {
						JOptionPane.showMessageDialog(this.frame,
								"获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
					}
				} catch (JDOMException e) {
					// Malformed XML from the server gets the same message as a network failure.
					JOptionPane.showMessageDialog(this.frame,
							"获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
					System.out.println("获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。"
							+ e);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(this.frame,
							"获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
					System.out.println("获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。"
							+ e);
				}
			} catch (Exception e) {
				// Catches anything else from the request or the reply handling, such as an unknown
				// local host, an empty root element or a non-numeric version part.
				JOptionPane.showMessageDialog(this.frame,
						"获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
				System.out.println("获取星河教育培训管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。" + e);
				e.printStackTrace();
			} finally {
				// 释放连接
				postMethod.releaseConnection();
			}
		}
	}
}
