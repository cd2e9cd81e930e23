/*
 * Sets up a lookup over Term records for the lookup framework. The installed data locator pages
 * through every term with a JPA query in loadData, fetches a single term by id over a JDBC
 * connection in validateCode, and offers an empty tree in getTreeModel. The rest of the
 * constructor links term attributes to the parent form's fields, for example fee to amountPayed
 * and startDate to fromDate, and decides which grid columns show, filter and sort. Each loadData
 * call opens its own entity manager from the stored factory and closes it before returning.
 */
package com.calnolix.controller.training;

import com.calnolix.entity.Term;
import com.calnolix.utils.DatabaseConfig;

import java.awt.Dimension;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.tortatro.swing.lookup.client.LookupController;
import org.tortatro.swing.lookup.client.LookupDataLocator;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.VOResponse;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.server.QueryUtil;
import org.tortatro.swing.tree.java.TortaTroTreeNode;

public final class TermLookupController extends LookupController {
    private final EntityManagerFactory emf;

    public TermLookupController(EntityManagerFactory emf) {
        this.emf = emf;

        setLookupDataLocator(new LookupDataLocator() {

            public final Response loadData(int startIndex, int recordsNumber, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType) {
                EntityManager em = null;
                try {
                    String hql = "select m from Term m";
                    // With this empty condition, both the row query and the count query cover the
                    // whole term table; any narrowing comes from the filter and sort arguments
                    // that PagedQuery receives.
                    String redundantCondition = "";
                    Object[] params = {};
                    String countHql = "select count(m) from  Term m " + redundantCondition;
                    hql = hql + redundantCondition;
                    System.out.println(valueObjectType +"----"+  hql);
                    em = TermLookupController.this.emf.createEntityManager();
                    // Paging and filter arguments go through untouched, alongside a fixed 50; a
                    // result that is not a VOListResponse fails the cast and is turned into an
                    // ErrorResponse by the catch.
                    VOListResponse response = (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(
                            startIndex,
                            recordsNumber,
                            50,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            Term.class,
                            hql,
                            countHql,
                            params,
                            em);
                    List<Term> persistentObjects = response.getRows();
                    ArrayList<Term> terms = new ArrayList<Term>();
                    // Rebuilds the page as a typed ArrayList in the same order, then wraps it with
                    // PagedQuery's more-rows flag and result length.
                    for (int i = 0; i < persistentObjects.size(); i++) {
                        terms.add(i, persistentObjects.get(i));
                    }
                    return new VOListResponse(terms, response.isMoreRows(), response.getResultSetLength());
                } catch (Throwable th) {
                    th.printStackTrace();
                    return new ErrorResponse(th.getMessage());
                } finally {
                    // The null check covers a failed createEntityManager, where there is nothing
                    // to close.
                    if (em != null) em.close();
                }
            }


            public final Response validateCode(String code) {
                ArrayList val = new ArrayList<String>();
                
                Connection conn = null;
                try {
                    DatabaseConfig util = DatabaseConfig.getInstance();
                    conn = DatabaseConfig.getConnection();

                    // The code parameter fills the one ? placeholder, so the query can match only
                    // the term whose TERM_ID equals that code.
                    String sql = "select TERM_ID,TERM_NAME,DESCRIPTION,FEE,MEMO,START_DATE,COURSE_SERIES_NAME  from term " +
                            " where TERM_ID=?";
                    System.out.println("----validateCode:"+sql+ " code:"+code);
                    // Tells QueryUtil which selected column fills each Term property; all seven
                    // selected columns have an entry here.
                    Map attribute2dbField = new HashMap();
                    attribute2dbField.put("termId","TERM_ID");
                    attribute2dbField.put("courseSeriesName","COURSE_SERIES_NAME");
                    attribute2dbField.put("termName","TERM_NAME");
                    attribute2dbField.put("fee","FEE");
                    attribute2dbField.put("memo","MEMO");
                    attribute2dbField.put("startDate","START_DATE");
                    attribute2dbField.put("description","DESCRIPTION");

                    ArrayList values = new ArrayList();
                    values.add(code);
                    Response res = QueryUtil.getQuery(
                            conn,
                            sql,
                            values,
                            attribute2dbField,
                            Term.class,
                            "Y",
                            "N",
                            new GridParams(),
                            true);
                    // No rows means the dialog is shown, yet the empty response is returned all
                    // the same; an ErrorResponse skips the dialog.
                    if(res instanceof VOListResponse && ((VOListResponse)res).getRows().size()<=0){
                        JOptionPane.showMessageDialog(null,"代码不正确");
                    }
                    return res;
                } catch (Exception e) {
                    e.printStackTrace();
                    return new ErrorResponse(e.getMessage());
                } finally {
                    // Any exception from close is dropped, which also absorbs the case of conn
                    // still being null after getConnection failed.
                    try {
                        conn.close();
                    } catch (Exception ex) {
                    }
                }
            }

            // The tree parameter is unused; the answer is always a fresh model with a single empty
            // root node.
            public final Response getTreeModel(JTree tree) {
                return new VOResponse(new DefaultTreeModel(new TortaTroTreeNode()));
            }
        });

        setLookupValueObjectClassName("com.calnolix.entity.Term");


        // First argument is the Term attribute, second the parent attribute it is linked to; note
        // fee is linked to amountPayed and startDate to fromDate.
        addLookup2ParentLink("termId","termId");
        addLookup2ParentLink("courseSeriesName","courseSeriesName");
        addLookup2ParentLink("fee","amountPayed");
        addLookup2ParentLink("termName","termName");
        addLookup2ParentLink("memo","memo");
        addLookup2ParentLink("startDate","fromDate");



        // Must come before the setVisibleColumn calls, since it hides every column and would
        // otherwise undo them.
        setAllColumnVisible(false);
        setVisibleColumn("termId", true);
        setVisibleColumn("courseSeriesName", true);
        setVisibleColumn("description", true);
        setVisibleColumn("fee", true);
        setVisibleColumn("termName", true);
        setVisibleColumn("memo", true);
        setVisibleColumn("startDate", true);


        // Two columns, courseSeriesName and termName, are filterable; termId is the only sortable
        // column.
        setFilterableColumn("courseSeriesName", true);
        setFilterableColumn("termName", true);
        setSortableColumn("termId",true);
        setGridFilterButton(true);
        setShowNavigatorBar(true);

        setFramePreferedSize(new Dimension(750, 500));
        
    }

}
