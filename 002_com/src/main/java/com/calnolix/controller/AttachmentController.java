package com.calnolix.controller;

import com.calnolix.bean.AttachmentBean;
import com.calnolix.component.ContractPanel;
import com.calnolix.entity.Attachment;
import com.calnolix.entity.Contract;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.java.GridDataLocator;

import org.tortatro.swing.paging.PagedQuery;

/**
 * Grid controller and data locator for the attachments of the contract selected in a
 * ContractPanel. Each row carries the file's contents, read from disk, alongside its database
 * fields.
 */
public class AttachmentController extends GridController implements GridDataLocator {

    private EntityManagerFactory emf;

    private ContractPanel contractPanel;

    /**
     * The panel is kept so that new rows can be bound to the contract currently selected in its
     * first grid.
     */
    public AttachmentController(EntityManagerFactory emf, ContractPanel contractPanel) {
        this.emf = emf;
        this.contractPanel = contractPanel;
    }

    /**
     * This method is called when the Grid component needs data to fill the container.
     *
     * @param action:        the load action requested by the grid
     * @param startIndex:    row number used to indicate the next set of row to be loaded
     * @param filteredColumns:    filter conditions of the grid
     * @param currentSortedColumns: <code>ArrayList</code> of <code>String</code> objects, that represent the curretn ordered columns
     * @param currentSortedVersusColumns: <code>ArrayList</code> of <code>Integer</code> objects, that specify the order (ASC,DESC,NONE) of previous ordered columns
     * @param valueObjectType:  value object class type
     * @param otherGridParams:  optional parameters; "contractId" selects the contract whose attachments are loaded
     * @return Response can be:
     * <ul>
     * <li> <code>VOListResponse</code> if data loaded successfully
     * <li> <code>ErrorResponse</code> if an error occours
     * <li> <code>null</code> if no contract id is given
     * </ul>
     */
    public Response loadData(
            int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {

            System.out.println("=====sel:" + contractPanel.getGridControl1().getSelectedRow());

            ArrayList<Object> contractIds = new ArrayList<Object>();  //list of primary keys
            contractIds.add(otherGridParams.get("contractId"));

            String hql = "select m from " + Attachment.class.getSimpleName() + " m join m.contract c ";
            String     criteria = "";


            // Without a contract id there is nothing to filter on, so the method returns null
            // instead of loading every attachment.
            if (otherGridParams.get("contractId") != null) {
                // The id is bound as positional parameter 1, which matches the single element of
                // param below.
                hql += " where c.contractId = ?1";
                criteria += " where c.contractId =" + otherGridParams.get("contractId");
            } else {
                return null;
            }

            Object[] param = {otherGridParams.get("contractId")};

            System.out.println("ContractID:" + otherGridParams.get("contractId"));

            // The count query must use the same join and restriction as hql, so that the grid's
            // total agrees with the rows it pages through.
            String countHql = "select count(m) from " + Attachment.class.getSimpleName() + " m join m.contract c " +
                    criteria;


            // Rows are loaded in blocks of 10. They come back as Attachment entities, so they are
            // converted to beans below.
            VOListResponse response = (VOListResponse) PagedQuery.queryPage(
                    action, startIndex,
                    10,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    AttachmentBean.class,
                    hql,
                    countHql,
                    param,
                    emf.createEntityManager()
            );

            List<Attachment> attachments = response.getRows();
            List<AttachmentBean> res = new ArrayList<AttachmentBean>();



            // Each entity becomes an AttachmentBean holding the file's bytes. If any file cannot
            // be opened, the exception ends the whole load, and the catch below returns an
            // ErrorResponse.
            for (int i = 0; i < attachments.size(); i++) {
                final  AttachmentBean attachmentBean = new AttachmentBean();
                Attachment attach = attachments.get(i);

                // The file is found from the stored directory and name, so both columns must still
                // point at an existing file.
                final File file = new File(attach.getFilePath(), attach.getFileName());

                final BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
                // The buffer is sized from the file length cast to int. For example, a 2048-byte
                // file gives a 2048-byte array.
                final byte[] bytes = new byte[(int) file.length()];
                in.read(bytes);
                in.close();
                attachmentBean.setFile(bytes);

                // Runs after the bytes are set. Any entity property with a matching name
                // overwrites the bean's value.
                BeanUtils.copyProperties(attachmentBean, attach);
                res.add(attachmentBean);


            }

            // Keeps the paging flags of the original response, so the grid still knows whether
            // more rows exist and what the total is.
            response = new VOListResponse(res, response.isMoreRows(), response.getResultSetLength());
            return response;

        }
        catch (Throwable ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * This method is called when the user click on grid save button.
     *
     * @param rowNumbers          row index of modified rows
     * @param oldPersistentObjects:  <code>ArrayList</code> of old value objects, before the update
     * @param persistentObjects:     <code>ArrayList</code> of value objects to update
     * @return Response can be:
     * <ul>
     * <li> <code>VOListResponse</code> if data saved successfully
     * <li> <code>ErrorResponse</code> if an error occours
     * </ul>
     * @throws Exception for custom errors
     */
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {

        // Files are written while the transaction is open. A later failure rolls back the database
        // changes, but files already deleted or written on disk stay as they are.
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        try {
            System.out.println("size:" + persistentObjects.size());
            for (int i = 0; i < persistentObjects.size(); i++) {
                AttachmentBean bean = (AttachmentBean)persistentObjects.get(i);
                // Old and new rows are paired by index, so both lists must have the same size and
                // order.
                AttachmentBean old_bean = (AttachmentBean)oldPersistentObjects.get(i);

                // The old file is deleted before the row's file is written, so a renamed
                // attachment leaves no file behind and an unchanged name is written again.
                if (old_bean.getFileName() != null) {
                    //delete file
                    new File(old_bean.getFilePath() + File.separator + old_bean.getFileName()).delete();
                    System.out.println("deleted:" + old_bean.getFilePath() + File.separator + old_bean.getFileName());
                }
                // The target path is built from the bean's directory and name, joined with the
                // platform separator.
                FileOutputStream out = new FileOutputStream(bean.getFilePath() + File.separator + bean.getFileName());
                System.out.println("save:" + bean.getFilePath() + File.separator + bean.getFileName());
                out.write(bean.getFile());
                out.close();

                final String old_filename = old_bean.getFileName();

                //save string information
                em.merge(bean);
            }
            // Reached only after every file has been written and every bean merged.
            em.getTransaction().commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable ex) {
            ex.printStackTrace();

            if (em.getTransaction().isActive()) em.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                em.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * This method is called when the user click on grid insert button.
     *
     * @param rowNumbers          row index of inserted rows
     * @param newPersistentObjects:  <code>ArrayList</code> of value objects to insert
     * @return Response can be:
     * <ul>
     * <li> <code>VOListResponse</code> if data saved successfully
     * <li> <code>ErrorResponse</code> if an error occours
     * </ul>
     * @throws Exception for custom errors
     */
    public Response insertRecords(int[] rowNumbers, ArrayList newPersistentObjects) throws Exception {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        try {
            // Every row is persisted, and every row's file is written to disk.
            for (Object object : newPersistentObjects) {
                em.persist(object);
            }

            for (Object object : newPersistentObjects) {
                AttachmentBean bean = (AttachmentBean)object;

                // A failed write here also rolls back the rows persisted above, because the commit
                // comes after it.
                FileOutputStream out = new FileOutputStream(bean.getFilePath() + File.separator + bean.getFileName());
                System.out.println(bean.getFilePath() + File.separator + bean.getFileName());
                out.write(bean.getFile());
                out.close();
            }

            em.getTransaction().commit();
            return new VOListResponse(newPersistentObjects, false, newPersistentObjects.size());
        } catch (Throwable ex) {
            ex.printStackTrace();
            if (em.getTransaction().isActive()) em.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                em.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * This method is called when the user click on grid delete button.
     *
     * @param persistentObjects: <code>ArrayList</code> of value objects to delete
     * @return Response can be:
     * <ul>
     * <li> <code>VOListResponse</code> if data deleted successfully
     * <li> <code>ErrorResponse</code> if an error occours
     * </ul>
     * @throws Exception for custom errors
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        try {
            for (Object object : persistentObjects) {
                // Grid rows arrive detached, and remove accepts only managed instances, so each
                // row is merged first.
                em.remove(em.merge(object));
            }
            em.getTransaction().commit();
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (Throwable ex) {
            ex.printStackTrace();
            if (em.getTransaction().isActive()) em.getTransaction().rollback();
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                em.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }



    /**
     * Initializes a newly created attachment with the contract selected in the contract grid.
     */
    public void createValueObject(ValueObject valueObject) throws Exception {
        // The new attachment takes the contract of whichever row index the contract grid reports
        // as selected.
        int selected = contractPanel.getGridControl1().getSelectedRow();
        Contract oContract = (Contract) contractPanel.getGridControl1().getVOListTableModel().getObjectForRow(selected);
        AttachmentBean attachmentBean = (AttachmentBean)valueObject;
        attachmentBean.setContract(oContract);

        // The owner is the contract id. The attachment type starts at 1 and the upload time at the
        // moment of creation.
        attachmentBean.setOwner(oContract.getContractId());
        attachmentBean.setAttachType(1);
        attachmentBean.setTimeUploaded(new Date());

        System.out.println(oContract.getContractId() + "=====sel:" + contractPanel.getGridControl1().getSelectedRow());
    }


}
