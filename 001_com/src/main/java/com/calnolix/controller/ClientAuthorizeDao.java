/*
 * Reads and updates ClientAuthorize rows through the shared entity manager from
 * EntityManagerHelper. Each method logs at INFO on entry, and on any RuntimeException it logs at
 * SEVERE and rethrows. None of them begins or commits a transaction, so an update is written only
 * when a transaction on that same manager commits.
 */
package com.calnolix.controller;

import com.calnolix.entity.ClientAuthorize;

import java.util.List;
import java.util.logging.Level;

import javax.persistence.Query;

/**
  * 这个DAO类提供方法访问
  *从数据库表ClientAuthorize
 */
public class ClientAuthorizeDao {

	/**
	  * 更新ClientAuthorize中持久化的实例
	  *
	  * @param instance 原持久化的ClientAuthorize实例
	  * @return	更新后的ClientAuthorize实例
	  */
	public ClientAuthorize update(ClientAuthorize instance) {
		 // merge returns the managed copy, and later changes must go to that copy rather than to
		 // the instance passed in.
		 EntityManagerHelper.log("updating ClientAuthorize instance", Level.INFO,null);
		try {
			ClientAuthorize result = EntityManagerHelper.getEntityManager()
					.merge(instance);
			EntityManagerHelper.log("update successful", Level.INFO,  null);
			return result;
		} catch (RuntimeException re) {
			EntityManagerHelper.log("update failed", Level.SEVERE, re);
			throw re;
		}
	}



	/**
	 * Matches rows on machineId and on the machineIp column, which receives the mac argument.
	 */
	public List<ClientAuthorize> findByMachineIdAndMac(Object machineId, Object mac) {
		 EntityManagerHelper.log("findByMachineIdAndMac ----: " + machineId + ",  mac: " +  mac, Level.INFO,null );
		try {
			String macStr=" and model.machineIp= :mac";
			// In SQL, "= null" matches no row, so a null mac is turned into an IS NULL test.
			if(mac==null){
				macStr="  and model.machineIp IS NULL ";
			}
			final String queryString = "select model from ClientAuthorize model where model.machineId= :propertyValue "+macStr;
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
			query.setParameter("propertyValue", machineId);
			// The :mac placeholder exists only when mac is non-null, and JPA rejects a value set
			// for a parameter that the query does not contain.
			if(mac!=null){
				query.setParameter("mac", mac);
			}
			
			 return query.getResultList();
		} catch (RuntimeException re) {
			 EntityManagerHelper.log("findByMachineIdAndMac failed", Level.SEVERE,re);
			throw re;
		}
	}


    /** 
         * 得到ClientAuthorize中所有记录
        * 
        *@param rowStartIdxAndCount Optional int varargs. rowStartIdxAndCount[0] 指定起始的查询记录索引. rowStartIdxAndCount[1] 指定返回的记录数目.
        *@return ClientAuthorize中所有行的列表
         */
    public List<ClientAuthorize> findAll(final int...rowStartIdxAndCount) {
		 EntityManagerHelper.log("finding all ClientAuthorize instances", Level.INFO,null);
		try {
			final String queryString = "select model from ClientAuthorize model";
			Query query = EntityManagerHelper.getEntityManager().createQuery(queryString);
												if (rowStartIdxAndCount != null
					     						&& rowStartIdxAndCount.length > 0) {
					 // A negative start counts as 0, and a count of 0 or less means no limit. For
					 // example, findAll(20, 10) skips 20 rows and returns at most 10, and
					 // findAll() returns every row.
					 int rowStartIdx = Math.max(0, rowStartIdxAndCount[0]);
					 if (rowStartIdx > 0) {
						 query.setFirstResult(rowStartIdx);
					 }

					 if (rowStartIdxAndCount.length > 1) {
						 int rowCount = Math.max(0,rowStartIdxAndCount[1]);
						 if (rowCount > 0) {
							 query.setMaxResults(rowCount);
						 }
					 }
				 }
			 return query.getResultList();
			} catch (RuntimeException re) {
			 EntityManagerHelper.log("find all failed", Level.SEVERE,re);
			throw re;
			}
    }
}
