/*
 * Shows a read-only machine identifier in a titled panel and keeps it across runs in the
 * "localUUID" property of crmconf.properties. The constructor builds the Swing components first,
 * then reads the stored value. When that value is missing or empty, a new random UUID is encoded
 * and written back, and the plain UUID is shown. Otherwise the stored text is decoded and shown.
 */
package com.calnolix.component;

import com.calnolix.utils.ConfigFiles;
import com.calnolix.utils.LicenseCodec;

import java.awt.BorderLayout;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class MachineIdPanel extends JPanel {

    public MachineIdPanel() {
        initComponents();
        // Replaces the placeholder text that initComponents gives jLabel3, so it must come after
        // that call.
        jLabel3.setText("蓝海销售管理软件 2009网络版");

        String machineId = "";
        String decodeMachineId = ConfigFiles.getInstance().readProperty("crmconf.properties", "localUUID");
        LicenseCodec lc = LicenseCodec.getInstance();
        // initialize() must run before encode or decode below.
        lc.initialize();
        // Null and empty text are both treated as no stored id.
        if (decodeMachineId == null || "".equals(decodeMachineId)) {
            // No stored id yet: create one and store it encoded
            String uuid = getUUID();
            String codeMachineId = lc.encode(uuid);
            ConfigFiles.getInstance().writeProperty("crmconf.properties", "localUUID", codeMachineId);
            // The file holds the encoded text, but the panel shows the raw UUID.
            machineId = uuid;
        } else {
            machineId = lc.decode(decodeMachineId);
        }
        jTextField1.setText(machineId);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        setLayout(new BorderLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder("蓝海销售管理软件"));
        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setText("机器码唯一标识码：");
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1, new AbsoluteConstraints(40, 70, -1, -1));

        // Read-only: the id can be selected but not typed over.
        jTextField1.setEditable(false);
        jTextField1.setName("jTextField1");
        jPanel1.add(jTextField1, new AbsoluteConstraints(150, 67, 280, -1));

        jLabel2.setText("软件版本：");
        jLabel2.setName("jLabel2");
        jPanel1.add(jLabel2, new AbsoluteConstraints(40, 110, -1, -1));

        jLabel3.setText("jLabel3");
        jLabel3.setName("jLabel3");
        jPanel1.add(jLabel3, new AbsoluteConstraints(110, 110, -1, -1));

        add(jPanel1, BorderLayout.CENTER);
    }

    /**
     * Each call returns a new random UUID in its 36-character text form.
     */
    public static String getUUID() {
        String tmpMachineId = UUID.randomUUID().toString();
        return tmpMachineId;
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JTextField jTextField1;
}
