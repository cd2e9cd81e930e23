/*
 * Holds a list of reflected fields, the form in which BeanCopier caches each class. It also offers
 * static Swing helpers for replacing the default fonts, centring a component and loading icons.
 */
package com.calnolix.utils;

import cn.calnolix.MainWin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class SwingUtils {

	public ArrayList<Field> fields;

	/**
	 * Keeps the given list itself as fields, and callers read it directly.
	 */
	public SwingUtils(Class classInfo, ArrayList<Field> fields) {
		this.fields = fields;
	}
	public SwingUtils() {
		super();
	}
	/**
	 * 将UIManager中所有FontUIResource类型的字体替换为12号宋体。
	 * @param prop 未使用
	 */
	public static void applyChineseFont(int prop) {
		Font font = new Font("宋体", Font.PLAIN, 12);
		FontUIResource fontRes = new FontUIResource(font);
		Enumeration keys = UIManager.getDefaults().keys();
		
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			
			// Entries whose value is not a FontUIResource, including plain Font values, are left
			// unchanged.
			if (value instanceof FontUIResource)
				UIManager.put(key, fontRes);
		}
	}
	/**
	 * 使指定组件居于屏幕正中央
	 * @param c 指定的居中的组件
	 */
	public static void centerComponent(Component c) {
		// The size must already be set; for example, a 320x450 dialog on a 1920x1080 screen is
		// placed at (800, 315).
		Dimension window = c.getSize(); // 计算对话框应该出现在屏幕正中央
		Dimension screen = c.getToolkit().getScreenSize();
		int x = (screen.width - window.width) / 2;
		int y = (screen.height - window.height) / 2;
		c.setLocation(x,y);
	}
	/**
	 * 根据文件名获取图片文件对象
	 * @param fileName 文件名
	 * @return 图片对象
	 */
	public static ImageIcon loadImageIcon(String fileName) {
		// The path is resolved relative to MainWin's package, so the images must sit under
		// resources/images beside that class.
		URL iconURL = MainWin.class.getResource("resources/images/" + fileName);
		return new ImageIcon(iconURL);
	}

}
