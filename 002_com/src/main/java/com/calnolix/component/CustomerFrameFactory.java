/*
 * Sets up global TortaTro client settings and opens customer grid frames. The constructor builds
 * the label bundle, button permissions and domain table and installs them through ClientSettings.
 * So an instance must be created before any grid relies on those settings. openCustomerFrame then
 * uses the EntityManagerFactory that the field took from EntityManagerHelper when this object was
 * built.
 */
package com.calnolix.component;

import cn.calnolix.MainWin;

import com.calnolix.controller.EntityManagerHelper;

import java.util.Hashtable;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.domains.java.Domain;
import org.tortatro.swing.internationalization.java.ChineseSimplifyOnlyResourceFactory;
import org.tortatro.swing.permissions.java.ButtonsAuthorizations;
import org.tortatro.swing.util.client.ClientSettings;

public final class CustomerFrameFactory {

    /** EntityManagerFactory for JPA. */
    private EntityManagerFactory entityManagerFactory = EntityManagerHelper.getEntityManagerFactory();

    //
    // Default constructor
    //
    public CustomerFrameFactory() {
        //
        // Declaration of the user-defined domains.
        //
        Hashtable hash = new Hashtable();

        //
        // Labels used by the ChineseSimplifyOnlyResourceFactory.
        //
        Properties bundle = new Properties();
        // Keys are the attribute names that grid columns use as column names, and each value is
        // the header text shown for it. The dotted key "productCat.catName" labels a nested
        // attribute reached through productCat.
        bundle.setProperty("customerName", "客户名称");
        bundle.setProperty("tel", "电话");
        bundle.setProperty("addr", "通讯地址");
        bundle.setProperty("business", "经营业务");
        bundle.setProperty("dateAdded", "录入日期");
        bundle.setProperty("country", "国家");
        bundle.setProperty("province", "省份");
        bundle.setProperty("city", "城市");
        bundle.setProperty("mobile", "手机");
        bundle.setProperty("customerId", "客户编号");
        bundle.setProperty("custCode", "客户简码");
        bundle.setProperty("productId", "货品编号");
        bundle.setProperty("productName", "货品名称");
        bundle.setProperty("productCode", "货品编码");
        bundle.setProperty("salePrice", "单价");
        bundle.setProperty("unit", "单位");
        bundle.setProperty("specification", "规格");
        bundle.setProperty("productCat.catName", "类别");
        bundle.setProperty("inStockPrice", "成本单价");
        bundle.setProperty("contactPerson", "联系人");

        //
        // Initialization of application settings.
        //
        ButtonsAuthorizations buttons = new ButtonsAuthorizations();
        // Under function ID "F1", inserts and deletes are allowed but edits are not. The three
        // flags are insert, edit and delete, in that order.
        buttons.addButtonAuthorization("F1", true, false, true);

        //
        // ChineseSimplifyOnlyResourceFactory translates application language and labels using a properties resource
        //
        new ClientSettings(new ChineseSimplifyOnlyResourceFactory("￥",bundle,false),hash, buttons);

        // disable/enable * on mandatory fields
        ClientSettings.VIEW_MANDATORY_SYMBOL = true;

        // allow usage of OR operator in a column filter
        ClientSettings.ALLOW_OR_OPERATOR = false;

        // include the IN operator in a column filter
        ClientSettings.INCLUDE_IN_OPERATOR = false;

        // show or hide symbol of the selected operator in a grid filter
        ClientSettings.SHOW_FILTER_SYMBOL = true;

        // Add the user-defined domain to the application settings.
        Domain orderStateDomain = new Domain("ORDERSTATE");
        // Each pair maps a stored code to a description key, so a column using domain "ORDERSTATE"
        // shows the description instead of the raw code.
        orderStateDomain.addDomainPair("O","opened");
        orderStateDomain.addDomainPair("S","suspended");
        orderStateDomain.addDomainPair("D","delivered");
        orderStateDomain.addDomainPair("ABC","closed");
        // The domain goes into the same Hashtable object that was passed to ClientSettings above,
        // keyed by its ID.
        hash.put(orderStateDomain.getDomainId(),orderStateDomain);
    }

    /**
     * Open the customerFrame
     * @return CustomerFrame
     */
    public final CustomerFrame openCustomerFrame(MainWin mainWin) {
        // Every call builds a new controller and a new frame, both sharing this factory's
        // EntityManagerFactory. Nothing is cached between calls.
        GridFrameController gc = new GridFrameController(entityManagerFactory, mainWin);
        return gc.getGrid();
    }
}
