/*
 * Checks on a separate thread whether a newer release is offered. When the action is
 * "checkUpdate", run posts three values to the URL in the "updateCheckUrl" property of
 * crmconf.properties: the serial user name from the verified certificate, a fixed product id of 3
 * and the local host address. It then reads the first child of the XML reply and compares its
 * versionNo with the fixed current version 1.0.0. A dialog tells the user whether an update exists
 * or the check failed. Any other action does nothing.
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

public final class UpdateChecker extends Thread {

    /**
     * Selects the work done in run; only "checkUpdate" does any.
     */
    private String action;
    /**
     * Owner of every dialog; when null, JOptionPane uses a default frame.
     */
    private JFrame parent;

    public UpdateChecker(JFrame parent, String action) {
        this.parent = parent;
        this.action = action;
    }

    /**
     * Leaves action null, so run returns without doing anything.
     */
    public UpdateChecker() {
    }

    @Override
    public final void run() {

        if ("checkUpdate".equals(action)) {
            HttpClient httpClient = new HttpClient();
            String systemUpdateUrl =  ConfigFiles.getInstance().readProperty("crmconf.properties", "updateCheckUrl");
            String serialUserName = ConfigFiles.getInstance().readVerifiedCertificate();


            PostMethod postMethod = new PostMethod(systemUpdateUrl);
            try {

                // If the host name cannot be resolved, the outer handler shows the failure dialog.
                InetAddress addr = InetAddress.getLocalHost();
                String ip = addr.getHostAddress();
                NameValuePair[] data = {new NameValuePair("serialUserName", serialUserName), new NameValuePair("pid", "3"), new NameValuePair("remoteAddr", ip)};
                postMethod.addParameters(data);


                // The HTTP status is not checked; a reply that is not XML fails in build below and
                // shows the failure dialog.
                httpClient.executeMethod(postMethod);
                //get the xml configuration for updater checking result

                String xmlContent = postMethod.getResponseBodyAsString();

                StringReader reader = new StringReader(xmlContent);
                org.xml.sax.InputSource source = new org.xml.sax.InputSource(reader);
                SAXBuilder builder = new SAXBuilder();
                // External entities in the server response are not resolved
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document document = null;

                try {
                    document = builder.build(source);
                    Element rootElement = document.getRootElement();
                    List list = rootElement.getChildren();
                    // The version data is taken from the first child only; a root with no children
                    // throws and lands in the outer handler.
                    Element element = (Element) list.get(0);
                    String downloadUrl = element.getChildText("downloadUrl");
                    String newVersion = element.getChildText("versionNo");

                    // Versions compare part by part as numbers, so "2.1" is newer than "1.0.0" and
                    // "1.10.0" newer than "1.9.0"; a missing part counts as 0. A missing versionNo
                    // throws NullPointerException here, before the null check below, and lands in
                    // the outer handler.
                    String[] newParts = newVersion.split("\\.");
                    // The running version is this fixed string, not read from any file.
                    String[] curParts = "1.0.0".split("\\.");
                    int cmp = 0;
                    // Stops at the first differing part. For 1.0.1 against 1.0.0, parts 0 and 1
                    // tie and part 2 gives 1 > 0, so cmp is positive.
                    for (int i = 0; cmp == 0 && i < Math.max(newParts.length, curParts.length); i++) {
                        cmp = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i]) : 0,
                                i < curParts.length ? Integer.parseInt(curParts[i]) : 0);
                    }

                    if (newVersion != null) {
                        // A newVersion part that is not all digits has thrown NumberFormatException
                        // above, caught by the outer handler. A server version lower than the
                        // current one shows no dialog.
                        if (cmp > 0) {
                            // A missing downloadUrl appears as the text null in the message.
                            JOptionPane.showMessageDialog(parent, "发现蓝海销售管理软件新版本，请访问官方网站 " + downloadUrl + " 下载更新文件，查阅升级说明。");
                        } else if (cmp == 0) {
                            JOptionPane.showMessageDialog(parent, "当前蓝海销售管理软件已是最新版本，多谢关注蓝海销售管理软件。");
                        }
                    } else {
                        JOptionPane.showMessageDialog(parent, "获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
                    }

                } catch (JDOMException e) {
                    // Parse and read errors get the same message as a network failure.
                    JOptionPane.showMessageDialog(parent, "获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");

                    System.out.println("获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。" + e);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(parent, "获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
                    System.out.println("获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。" + e);
                }


            } catch (Exception e) {

                JOptionPane.showMessageDialog(parent, "获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。");
                System.out.println("获取蓝海销售管理软件最新版本信息失败，这可能是由于网络原因引起，请检查网络设置。" + e);
                e.printStackTrace();

            } finally {
                // Runs whatever happened, returning the connection held by the post.
                postMethod.releaseConnection();
            }

        }
    }
}
