/*
 * Backs an TortaTro grid of MemberGroup records with the same per-call JPA pattern: a fresh
 * EntityManager and one transaction per batch, committed on success or rolled back on any error.
 * loadData passes fixed JPQL strings over MemberGroup, with no where clause, to
 * PagedQuery.queryPage together with the paging, filter and sort arguments.
 * createValueObject gives new rows a default. A double click opens a modal dialog that shows a
 * GroupPermitSettingPanel for the clicked group. The frame passed at construction is used only to
 * position that dialog.
 */
package com.calnolix.controller;

import com.calnolix.component.GroupPermitSettingPanel;
import com.calnolix.entity.Contactman;
import com.calnolix.entity.MemberGroup;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

public class MemberGroupController
	extends GridController
	implements GridDataLocator {

	private EntityManagerFactory emf;
	private JFrame parentDlg = null;

	public MemberGroupController(EntityManagerFactory emf, JFrame parentDlg) {
		super();
		this.emf = emf;
		this.parentDlg = parentDlg;
	}

	public Response loadData(
			int startRow,
			int rowsPerPage,
			Map filteredColumns,
			ArrayList currentSortedColumns,
			ArrayList currentSortedVersusColumns,
			Class valueObjectType,
			Map otherGridParams) {
		try {
			ArrayList params = new ArrayList();
			String selectSql = "select m from MemberGroup m";
			String countSql = "select count(m) from MemberGroup   m ";
			String where = "";
			// params stays empty, so no query parameters are bound.
			Object[] paramsAttay = params.toArray(new Object[params.size()]);
			Object customerId = otherGridParams.get("customerId");
			String applyWhere = "";
			where = where + applyWhere;
			// Both where parts are empty, so the count covers every MemberGroup.
			countSql = countSql + where;

			// The cast turns any other kind of Response into a ClassCastException, which the catch
			// reports as an ErrorResponse.
			return (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(
					startRow,
					rowsPerPage,
					20,
					filteredColumns,
					currentSortedColumns,
					currentSortedVersusColumns,
					Contactman .class,
					selectSql,
					countSql,
					paramsAttay,
					emf.createEntityManager()
			);
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			return new ErrorResponse(ex.getMessage());
		}
	}

	public Response updateRecords(
			int[] rowNumbers,
			ArrayList oldPersistentObjects,
			ArrayList persistentObjects)
			throws Exception {
		EntityManager manager = null;
		manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			for (Object obj:persistentObjects) {
				// All merges commit together; one failure rolls back the whole batch.
				manager.merge(obj);
			}
			//commit changes
			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			//rollback transaction
			manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Response insertRecords(
			int[] rowNumbers,
			ArrayList newValueObjects)
			throws Exception {
		EntityManager manager = null;
		manager = emf.createEntityManager();
		manager.getTransaction().begin();
		try {
			//persistent the transient objects: it is the case of an attached object
			for (Object obj:newValueObjects) {
				// Every new object is persisted in the same transaction, so a failure leaves none
				// of them saved.
				manager.persist(obj);
			}
			//commit changes
			manager.getTransaction().commit();
			return new VOListResponse(newValueObjects, false, newValueObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			//rollback transaction
			manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void createValueObject(ValueObject newPersistentObject) throws Exception {
		MemberGroup group = (MemberGroup)newPersistentObject;
		// Every new group starts with viewOwnCustomerOnly set to 1 before the user edits the row.
		group.setViewOwnCustomerOnly(1);
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		EntityManager manager = emf.createEntityManager();
		manager.getTransaction().begin();

		try {
			for (Object obj:persistentObjects) {
				// The detached row is merged first because remove accepts only a managed instance.
				manager.remove(manager.merge(obj));
			}

			manager.getTransaction().commit();
			return new VOListResponse(persistentObjects, false, persistentObjects.size());
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			manager.getTransaction().rollback();
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				manager.close();
			}
			catch (Exception e)	{
				e.printStackTrace();
			}
		}
	}

	public void doubleClick(int rowNumber, ValueObject persistentObject) {
		MemberGroup group = (MemberGroup) persistentObject;
		System.out.println("memberGroup dclick:" + group.getGroupName());
		// A new dialog is built on every double click, so nothing is kept between openings.
		JDialog dlg = new JDialog();
		dlg.setTitle("角色权限设置");
		dlg.setModal(true);
		dlg.setLocationRelativeTo(parentDlg);
		
		// The panel receives both the dialog and the group, and the group is set on it again
		// before its label is filled with the group name.
		GroupPermitSettingPanel jPanel1 = new GroupPermitSettingPanel(dlg,group);
		jPanel1.setCurrGroup(group);
		jPanel1.getJLabel1().setText(group.getGroupName());
		
		dlg.add(jPanel1);

		dlg.setResizable(false);
		WindowAdapter adapter = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		};

		dlg.pack();
		// setSize after pack replaces the packed size, so the dialog is always 450 by 350 and
		// cannot be resized.
		dlg.setSize(450, 350);
		// The dialog is modal, so this call blocks and doubleClick returns only after the dialog
		// closes.
		dlg.setVisible(true);

	}
}
