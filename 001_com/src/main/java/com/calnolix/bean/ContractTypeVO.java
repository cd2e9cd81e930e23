package com.calnolix.bean;

import org.tortatro.swing.message.receive.java.ValueObjectImpl;

/**
 * Value object for a contract type in the contract type combo.
 */
public class ContractTypeVO extends ValueObjectImpl {
	/**
	 * Id of the type (ContractType.typeId), matched with Contract.contractType.
	 */
	private Integer contractType;
	/**
	 * 类型名称
	 */
	private String typeName;
	/**
	 * @return the contractType
	 */
	public Integer getContractType() {
		return contractType;
	}
	/**
	 * @param contractType the contractType to set
	 */
	public void setContractType(Integer contractType) {
		this.contractType = contractType;
	}
	/**
	 * @return the type name
	 */
	public String getTypeName() {
		return typeName;
	}
	/**
	 * @param typeName the type name to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
