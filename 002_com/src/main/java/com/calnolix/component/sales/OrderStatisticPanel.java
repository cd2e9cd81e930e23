/*
 * Builds a sales statistics view with a filter form on top, a result grid on the left and a bar
 * chart area filling the rest. The grid does not load on its own; clicking the query button
 * reloads it. Rows come from an OrderStatisController that acts as both the grid's controller and
 * its data locator and is given this panel. The public getters expose the date range, period radio
 * buttons, status combo, product code and customer fields, and the chart container. The chart is
 * created once here from an empty dataset.
 */
package com.calnolix.component.sales;

import com.calnolix.controller.sales.OrderStatisController;
import com.calnolix.swingcomponent.ComboItem;
import com.calnolix.swingcomponent.KeyValComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.tortatro.swing.client.DateControl;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.table.columns.client.CurrencyColumn;
import org.tortatro.swing.table.columns.client.DecimalColumn;
import org.tortatro.swing.table.columns.client.TextColumn;

public class OrderStatisticPanel extends JPanel {
    EntityManagerFactory emf;
    private JPanel jPanel2 = new JPanel();
    private JButton jButton1 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private DateControl fromDateControl = new DateControl();
    private DateControl toDateControl = new DateControl();
    private JRadioButton jRadioButton1 = new JRadioButton();
    private JRadioButton jRadioButton2 = new JRadioButton();
    private JRadioButton dayRadioButton = new JRadioButton();
    private JLabel jLabel3 = new JLabel();
    private KeyValComboBox keyValComboBox1 = new KeyValComboBox();
    private JLabel jLabel4 = new JLabel();
    /**
     * Groups the three period buttons so that selecting one clears the others.
     */
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField customerTextField = new JTextField();
    private JTextField proCodeTextField = new JTextField();
    private JPanel jPanel3 = new JPanel();
    private GridControl gridControl1 = new GridControl();
    private TextColumn textColumn1 = new TextColumn();
    private DecimalColumn decimalColumn1 = new DecimalColumn();
    private CurrencyColumn currencyColumn1 = new CurrencyColumn();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel7 = new JLabel();

    public JPanel getJPanel4() {
      return jPanel4;
    }

    public JRadioButton getDayRadioButton() {
    return dayRadioButton;
  }

  public JRadioButton getJRadioButton1() {
    return jRadioButton1;
  }

  public JRadioButton getJRadioButton2() {
    return jRadioButton2;
  }

  public JTextField getProCodeTextField() {
    return proCodeTextField;
  }

  public JTextField getCustomerTextField() {
    return customerTextField;
  }


  public KeyValComboBox getKeyValComboBox1() {
    return keyValComboBox1;
  }

  public DateControl getFromDateControl() {
    return fromDateControl;
  }

  public DateControl getToDateControl() {
    return toDateControl;
  }



    public OrderStatisticPanel(JDialog parent) {
      jbInit();
    }

    private void jbInit() {
      this.setLayout(new BorderLayout());
      jPanel2.setName("jPanel2");
      jPanel2.setPreferredSize(new Dimension(321, 170));
      // AbsoluteConstraints take x, y, width and height, and a value of -1 keeps the component's
      // preferred size.
      jPanel2.setLayout(new AbsoluteLayout());
      jButton1.setText("查询");
      jButton1.setName("jButton1");
      jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Within this panel, this click is what loads the grid, because auto loading is turned
          // off further down.
          gridControl1.reloadData();
        }
      });
      // The button sits at y 130, just below the filter box, which starts at y 10 and is 110 high,
      // so it ends at 120.
      jPanel2.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 130, -1, -1));
      jPanel1.setBorder(BorderFactory.createTitledBorder(""));
      jPanel1.setName("jPanel1");
      jPanel1.setLayout(new AbsoluteLayout());
      jLabel1.setText("日期：");
      jLabel1.setName("jLabel1");
      jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));
      jPanel1.add(fromDateControl, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 10,
          140, -1));
      // The from control spans x 90 to 230 (90 + 140) and this one starts at 260, which leaves
      // room for the separator label placed at x 240.
      jPanel1.add(toDateControl, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 10,
          140, -1));
      buttonGroup1.add(jRadioButton1);
      // Month is the default period, so the group starts with one button selected.
      jRadioButton1.setSelected(true);
      jRadioButton1.setText("月");
      jRadioButton1.setName("jRadioButton1");
      jPanel1.add(jRadioButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 40, -1, -1));
      buttonGroup1.add(jRadioButton2);
      jRadioButton2.setText("季");
      jRadioButton2.setName("jRadioButton2");
      jPanel1.add(jRadioButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 40, -1, -1));
      buttonGroup1.add(dayRadioButton);
      dayRadioButton.setText("日");
      dayRadioButton.setName("dayRadioButton");
      jPanel1.add(dayRadioButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 40, -1, -1));
      jLabel3.setText("统计方式：");
      jLabel3.setName("jLabel3");
      jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));
      // This is a placeholder model. It is replaced by the order status items later in jbInit,
      // before the panel can be shown.
      keyValComboBox1.setModel(new DefaultComboBoxModel(new String[] {"Item 1",
      "Item 2", "Item 3", "Item 4"}));
      keyValComboBox1.setName("keyValComboBox1");
      jPanel1.add(keyValComboBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 40, 110, -1));
      jLabel4.setText("订单状态：");
      jLabel4.setName("jLabel4");
      jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 40, -1, -1));
      jLabel5.setText("货品编号：");
      jLabel5.setName("jLabel5");
      jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));
      jLabel6.setText("销售客户：");
      jLabel6.setName("jLabel6");
      jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 70, -1, -1));
      customerTextField.setName("customerTextField");
      jPanel1.add(customerTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 70,
                160, -1));
      proCodeTextField.setName("proCodeTextField");
      jPanel1.add(proCodeTextField, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 70, 80,
                                                    -1));
      jPanel2.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 440, 110));
      jLabel2.setText("至");
      jLabel2.setName("jLabel2");
      // These labels are added after the box has been placed in jPanel2. AbsoluteLayout positions
      // each one by its constraints, so the order of adding does not change where they appear.
      jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 10, -1, -1));
      jLabel7.setText("自");
      jLabel7.setName("jLabel7");
      jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 10, -1, -1));
      this.add(jPanel2, BorderLayout.PAGE_START);
      jPanel3.setName("jPanel3");
      // BorderLayout gives LINE_START its preferred width, so the grid area is 320 wide and
      // jPanel4 in CENTER takes all the remaining width for the chart.
      jPanel3.setPreferredSize(new Dimension(320, 284));
      jPanel3.setLayout(new BorderLayout());
      // With auto loading off, the grid starts empty and stays empty until reloadData is called.
      gridControl1.setAutoLoadData(false);
      // Rows are SalesStatis beans, and the three column names below must match its attributes.
      gridControl1.setValueObjectClassName("com.calnolix.bean.SalesStatis");
      gridControl1.getColumnContainer().setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      this.textColumn1.setColumnName("actionDate");
      this.textColumn1.setColumnSortable(true);
      this.textColumn1.setHeaderColumnName("发生日期");
      gridControl1.getColumnContainer().add(textColumn1);
      this.decimalColumn1.setColumnName("quantity");
      this.decimalColumn1.setColumnSortable(true);
      this.decimalColumn1.setHeaderColumnName("销售数量");
      gridControl1.getColumnContainer().add(decimalColumn1);
      this.currencyColumn1.setColumnName("moneyAmount");
      this.currencyColumn1.setColumnSortable(true);
      // Money amounts show two decimals, while the quantity column keeps the DecimalColumn
      // defaults.
      this.currencyColumn1.setDecimals(2);
      this.currencyColumn1.setHeaderColumnName("销售金额");
      gridControl1.getColumnContainer().add(currencyColumn1);
      jPanel3.add(gridControl1, BorderLayout.CENTER);
      this.add(jPanel3, BorderLayout.LINE_START);
      jPanel4.setName("jPanel4");
      jPanel4.setLayout(new BorderLayout());
      this.add(jPanel4, BorderLayout.CENTER);
      // The controller is given the panel itself, and the public getters above make the filter
      // values and chart container reachable from it.
      OrderStatisController cl = new OrderStatisController(this);
      gridControl1.setGridDataLocator(cl);
      gridControl1.setController(cl);
      // Each ComboItem pairs a key string with a label. The first entry, keyed -1, is a prompt
      // rather than a status, and the others follow in ascending key order.
      final Vector v = new Vector();
      v.add(new ComboItem("-1", "选择订单状态"));
      v.add(new ComboItem("1", "新订单"));
      v.add(new ComboItem("10", "管理员已审核确认"));
      v.add(new ComboItem("20", "已取消"));
      v.add(new ComboItem("30", "已发货"));
      v.add(new ComboItem("40", "客户已确认收货"));
      v.add(new ComboItem("50", "订单完结"));
      keyValComboBox1.setModel(new DefaultComboBoxModel(v));
      // The chart is built from an empty category dataset under a fixed title, so it shows no bars
      // until data is put into that dataset.
      DefaultCategoryDataset dataset = new DefaultCategoryDataset();
      JFreeChart chart = OrderStatisController.createBarChart(dataset, "统计");
     ChartPanel chartPanel = new ChartPanel(chart);
     // jPanel4 uses BorderLayout, so adding without a constraint places the chart in its center,
     // where it fills the panel.
     jPanel4.add(chartPanel);
  }

}
