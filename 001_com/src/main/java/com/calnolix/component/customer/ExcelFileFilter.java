package com.calnolix.component.customer;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Excel文件过滤器: lists folders and the .xls files the import reads.
 */
final class ExcelFileFilter extends FileFilter {

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xls");
	}

	public String getDescription() {
		return "Excel文件 (*.xls)";
	}
}
