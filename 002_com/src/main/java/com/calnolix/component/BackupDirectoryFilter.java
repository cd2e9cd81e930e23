/*
 * Lets a file chooser list only directories: accept returns true for any directory and false for
 * every other file.
 */
package com.calnolix.component;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 备份目录过滤器
 */
final class BackupDirectoryFilter extends FileFilter {

	// 该方法用来过滤是什么样的文件对象
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		} 
		return false;
	}

	// 该方法用来设置在文件选择对话框的“文件类型”里面显示的内容
	public String getDescription() {
		return "";
	}
}
