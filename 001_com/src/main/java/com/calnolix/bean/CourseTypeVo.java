package com.calnolix.bean;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Value object for a course type, carried through the TortaTro data layer.
 */
public class CourseTypeVo extends ValueObjectImpl {
	/**
	 * 类型名称 
	 */
	private String typeName;
	/**
	 * Boxed so it can be null when unset.
	 */
	private Integer seriesType;
	/**
	 * @return the type name
	 */
	public String getTypeName() {
		return typeName;
	}
	/**
	 * @param type the type name to set
	 */
	public void setTypeName(String type) {
		this.typeName = type;
	}
	/**
	 * @return the seriesType
	 */
	public Integer getSeriesType() {
		return seriesType;
	}
	/**
	 * @param seriesType the seriesType to set
	 */
	public void setSeriesType(Integer seriesType) {
		this.seriesType = seriesType;
	}
}
