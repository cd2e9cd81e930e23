/*
 * Supplies a fixed list of three payment-status value objects, with codes 0, 1 and 2, as the data
 * source for an items control. The EntityManagerFactory passed to the constructor is not kept, and
 * no database is read.
 */
package com.calnolix.controller;

import com.calnolix.bean.PayStatusVo;

import java.util.ArrayList;

import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;

/**
 * 交费状态数据源
 */
public final class PayStatusDataLocator extends ItemsDataLocator {
	
 public PayStatusDataLocator(EntityManagerFactory emf){
	 
 }
	
	/**
	 * 加载数据
	 * @param valueObjectClass
	 * @return 交费状态列表
	 */
	public final Response loadData(Class valueObjectClass) {
		try{
			ArrayList list = new ArrayList();
			list.add(new PayStatusVo(0,"未交费"));
			list.add(new PayStatusVo(1,"已交费"));
			list.add(new PayStatusVo(2,"已退费"));

			return new VOListResponse(list,false,list.size());
		}catch(Exception ex){
			ex.printStackTrace();
			// Any exception becomes an ErrorResponse carrying its message instead of reaching the
			// caller.
			return new ErrorResponse(ex.getMessage());
		}
	}

}
