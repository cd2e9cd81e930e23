/*
 * Builds the shared TortaTro client configuration and hands out grid frames. The constructor maps
 * attribute names to Chinese column captions, grants button rights, sets global ClientSettings
 * flags and registers three lookup domains. createGridFrame then creates a controller over the
 * factory's shared EntityManagerFactory. The constructor has to run before any grid is built, and
 * it does, because the method can only be called on an already constructed instance.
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

/**
 * <p>TITLE:客户管理组件</p>
 */

public final class CustomerFrameFactory {
    /**
     * Obtained once per factory instance, before the constructor body runs, and reused by every
     * grid this factory creates.
     */
    private EntityManagerFactory entityManagerFactory = EntityManagerHelper.getEntityManagerFactory() ;

    public CustomerFrameFactory() {
        // Domain table keyed by domain id; it is filled with entries only after being passed to
        // the ClientSettings constructor.
        Hashtable domains = new Hashtable();
        // 设置语言包，货币符号设置为RMB
        Properties myProps = new Properties();
        // Keys are entity attribute names and values are the captions the resource factory shows
        // for them.
        myProps.setProperty("customerName","学员名称");
        myProps.setProperty("tel","电话");
        myProps.setProperty("addr" , "通讯地址") ;
        myProps.setProperty("business" , "经营业务") ;

        myProps.setProperty("dateAdded" , "录入日期") ;
        myProps.setProperty("country" , "国家") ;
        myProps.setProperty("province" , "省份") ;
        myProps.setProperty("city" , "城市") ;

        myProps.setProperty("courseId","课程编号");
        myProps.setProperty("courseName","课程名称");
        myProps.setProperty("courseFee","收费金额");
        myProps.setProperty("teacher","老师(用户名)") ;
        myProps.setProperty("introduction","课程简介");
        myProps.setProperty("courseHours","总课时") ;
        myProps.setProperty("courseTime","上课时间") ;

        myProps.setProperty("courseSeriesId","培训班编号") ;
        myProps.setProperty("seriesName","培训班名称");
        myProps.setProperty("intro" , "简介") ;
        myProps.setProperty("memo" , "备注") ;
        myProps.setProperty("fee" , "收费金额") ;
        myProps.setProperty("customerId", "学员编号");
        myProps.setProperty("email", "电子邮箱");
        myProps.setProperty("mobile", "手机");

        myProps.setProperty("termId", "培训开班编号");
        myProps.setProperty("courseSeriesName","培训班名称");
        myProps.setProperty("description", "简介") ;
        myProps.setProperty("termName", "学期名称");
        myProps.setProperty("startDate", "开班日期");

        ButtonsAuthorizations buttonsAuthorization = new ButtonsAuthorizations();

        // Grants function id F1 the three permission flags in the order shown.
        buttonsAuthorization.addButtonAuthorization("F1", true, false, true);

        // Third argument holds the button authorizations; the resource factory gets the ￥ currency
        // symbol together with the caption table.
        ClientSettings settings = new ClientSettings(
                new ChineseSimplifyOnlyResourceFactory ("￥", myProps,false),
                domains,
                buttonsAuthorization
        );

        // 客户端开发人员可自定义应用程序所有字段的自定义观感
        ClientSettings.VIEW_MANDATORY_SYMBOL=true;
        // These are static flags, so they apply to every TortaTro component in the JVM and are
        // reset each time a factory is built.
        ClientSettings.ALLOW_OR_OPERATOR=false;
        ClientSettings.INCLUDE_IN_OPERATOR=false;
        ClientSettings.SHOW_FILTER_SYMBOL = true ;

        Domain paystate = new Domain("PAYSTATE") ;
        paystate.addDomainPair(1, "已付款") ;
        paystate.addDomainPair(0, "未付款") ;
        // All three codes are int keys, like the integer pay state they label.
        paystate.addDomainPair(2, "已退款") ;
        domains.put(paystate.getDomainId(), paystate) ;

        Domain weekday = new Domain("WEEKDAYDOMAIN") ;
        weekday.addDomainPair(0, "请选择") ;
        // Codes follow java.util.Calendar's DAY_OF_WEEK numbering, where Sunday is 1 and Monday is
        // 2, while 0 is a placeholder prompt.
        weekday.addDomainPair(2, "星期一") ;
        weekday.addDomainPair(3, "星期二") ;
        weekday.addDomainPair(4, "星期三") ;
        weekday.addDomainPair(5, "星期四") ;
        weekday.addDomainPair(6, "星期五") ;
        weekday.addDomainPair(7, "星期六") ;
        weekday.addDomainPair(1, "星期日") ;
        domains.put(weekday.getDomainId(), weekday);

        Domain alertFrequency = new Domain("ALERTFREQUENCY") ;
        alertFrequency.addDomainPair(0, "请选择") ;
        // Codes are minutes, so 120 is shown as every 2 hours.
        alertFrequency.addDomainPair(30, "每30分钟") ;
        alertFrequency.addDomainPair(60, "每1小时") ;
        alertFrequency.addDomainPair(120, "每2小时") ;
        alertFrequency.addDomainPair(180, "每3小时") ;
        domains.put(alertFrequency.getDomainId(), alertFrequency) ;
    }

    public final CustomerFrame createGridFrame(MainWin mainWin){
        // Each call builds a new controller, so every returned frame has its own controller but
        // all of them share one EntityManagerFactory.
        GridFrameController controller = new GridFrameController(entityManagerFactory,mainWin) ;
        return controller.getGrid();
    }
}
