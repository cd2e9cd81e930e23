/*
 * Supplies the list of member groups to an ItemsDataLocator caller. It does this by querying every
 * MemberGroup entity through an entity manager it creates and closes for each call. Each entity
 * becomes a MemberGroupVO with its name and numeric group id. Any failure becomes an ErrorResponse
 * that carries the exception message.
 */
package com.calnolix.controller;

import com.calnolix.bean.MemberGroupVO;
import com.calnolix.entity.MemberGroup;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.tortatro.swing.items.client.ItemsDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;

public final class MemberGroupDataLocator extends ItemsDataLocator {

	private EntityManagerFactory entityManagerFactory = null;

	public MemberGroupDataLocator(EntityManagerFactory entityManagerFactory) {
		super();
		this.entityManagerFactory = entityManagerFactory;
	}

	public final Response loadData(Class valueObjectType) {
		EntityManager entityManager = null;
		try {
			// A fresh manager for each call means no persistence state is shared between loads.
			entityManager = entityManagerFactory.createEntityManager();
			Query query = entityManager.createQuery("select c from MemberGroup c");
			List resultList = query.getResultList();

			ArrayList resultQueries = new ArrayList();
			for (int i = 0; i < resultList.size(); i++) {
				MemberGroup model = (MemberGroup) resultList.get(i);
				MemberGroupVO vo = new MemberGroupVO();
				vo.setGroupName(model.getGroupName());
				// A null group id throws here, and the whole load then returns an ErrorResponse.
				vo.setUserGroup(model.getGroupId().intValue());

				resultQueries.add(vo);
			}

			return new VOListResponse(resultQueries, false, resultQueries.size());
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		} finally {
			try {
				// If createEntityManager failed, entityManager is null. The resulting
				// NullPointerException is swallowed by the empty catch.
				entityManager.close();
			} catch (Exception e) {

			}
		}
	}
}
