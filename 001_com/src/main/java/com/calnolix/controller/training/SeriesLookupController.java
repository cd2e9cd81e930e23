/*
 * Sets up a lookup over CourseSeries records for the lookup framework. The constructor installs a
 * data locator with three methods: loadData pages through every series with JPA, validateCode
 * fetches one series by id over plain JDBC, and getTreeModel returns an empty tree. It then links
 * lookup attributes to the parent form's attributes and picks which grid columns are shown,
 * filtered and sorted. The factory passed in is used only by loadData, which opens and closes one
 * entity manager per call.
 */
package com.calnolix.controller.training;

import com.calnolix.entity.CourseSeries;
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

public final class SeriesLookupController extends LookupController {
    private final EntityManagerFactory emf;

    public SeriesLookupController(EntityManagerFactory emf) {
        this.emf = emf;

        setLookupDataLocator(new LookupDataLocator() {

            public final Response loadData(int startIndex, int recordsNumber, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType) {
                EntityManager em = null;
                try {
                    // The condition is empty, so neither the row query nor the count query filters
                    // anything; filtering and sorting come only from the column maps handed to
                    // PagedQuery.
                    String hql = "select m from CourseSeries m";
                    String redundantCondition = "";
                    Object[] params = {};
                    String countHql = "select count(m) from  CourseSeries m " + redundantCondition;
                    hql = hql + redundantCondition;
                    System.out.println(valueObjectType +"----"+  hql);
                    em = SeriesLookupController.this.emf.createEntityManager();
                    // startIndex, recordsNumber and the filter and sort lists are passed through
                    // unchanged, with 50 as a fixed argument; the cast expects a VOListResponse,
                    // and any other type ends in the catch below as an ErrorResponse.
                    VOListResponse response = (VOListResponse) org.tortatro.swing.paging.PagedQuery.queryPage(
                            startIndex,
                            recordsNumber,
                            50,
                            filteredColumns,
                            currentSortedColumns,
                            currentSortedVersusColumns,
                            CourseSeries.class,
                            hql,
                            countHql,
                            params,
                            em);
                    List<CourseSeries> persistentObjects = response.getRows();
                    ArrayList<CourseSeries> seriesList = new ArrayList<CourseSeries>();
                    // Copies the rows in order into a new typed list, and keeps the more-rows flag
                    // and the total length from PagedQuery's response.
                    for (int i = 0; i < persistentObjects.size(); i++) {
                        seriesList.add(i, persistentObjects.get(i));
                    }
                    return new VOListResponse(seriesList, response.isMoreRows(), response.getResultSetLength());
                } catch (Throwable th) {
                    th.printStackTrace();
                    return new ErrorResponse(th.getMessage());
                } finally {
                    // em is still null when createEntityManager threw, so close runs only on a
                    // manager that was actually opened.
                    if (em != null) em.close();
                }
            }


            public final Response validateCode(String code) {
                ArrayList val = new ArrayList<String>();
                
                Connection conn = null;
                try {
                    DatabaseConfig util = DatabaseConfig.getInstance();
                    conn = DatabaseConfig.getConnection();

                    // The single ? placeholder is bound to the code passed in, so only a row whose
                    // COURSE_SERIES_ID equals that code can come back.
                    String sql = "select COURSE_SERIES_ID,SERIES_NAME,SERIES_TYPE,ENABLED,FEE,MEMO,INTRO from course_series " +
                            " where COURSE_SERIES_ID=?";
                    System.out.println("----course series lookup validateCode:"+sql + " code:"+code);
                    // Maps CourseSeries property names to the selected column names, so QueryUtil
                    // knows which column fills which property.
                    Map attribute2dbField = new HashMap();
                    attribute2dbField.put("courseSeriesId","COURSE_SERIES_ID");
                    attribute2dbField.put("seriesName","SERIES_NAME");
                    attribute2dbField.put("intro","INTRO");
                    attribute2dbField.put("fee","FEE");
                    attribute2dbField.put("memo","MEMO");
                    attribute2dbField.put("seriesType","SERIES_TYPE");

                    ArrayList values = new ArrayList();
                    values.add(code);
                    Response res = QueryUtil.getQuery(
                            conn,
                            sql,
                            values,
                            attribute2dbField,
                            CourseSeries.class,
                            "Y",
                            "N",
                            new GridParams(),
                            true);
                    // An empty row list shows a warning dialog, but the empty response is still
                    // returned; an ErrorResponse returns without any dialog.
                    if(res instanceof VOListResponse && ((VOListResponse)res).getRows().size()<=0){
                        JOptionPane.showMessageDialog(null,"代码不正确");
                    }
                    return res;
                } catch (Exception e) {
                    e.printStackTrace();
                    return new ErrorResponse(e.getMessage());
                } finally {
                    // Close errors are ignored, and this includes the case where getConnection
                    // failed and conn is still null.
                    try {
                        conn.close();
                    } catch (Exception ex) {
                    }
                }
            }

            // Returns a model holding one empty root node; the tree argument is not read.
            public final Response getTreeModel(JTree tree) {
                return new VOResponse(new DefaultTreeModel(new TortaTroTreeNode()));
            }
        });

        setLookupValueObjectClassName("com.calnolix.entity.CourseSeries");

        // Each pair links a CourseSeries attribute (first) to a parent attribute (second); for
        // example, seriesName goes to courseSeriesName and intro goes to description.
        addLookup2ParentLink("courseSeriesId","courseSeriesId");
        addLookup2ParentLink("seriesName","courseSeriesName");
        addLookup2ParentLink("intro","description");
        addLookup2ParentLink("seriesType","seriesType");
        addLookup2ParentLink("fee","fee");
        addLookup2ParentLink("memo","memo");        
        
        // Hiding every column first leaves only the columns named next visible; calling it after
        // them would hide them again.
        setAllColumnVisible(false);
        setVisibleColumn("courseSeriesId", true);
        setVisibleColumn("seriesName", true);
        setVisibleColumn("teacher", true);
        setVisibleColumn("intro", true);
        setVisibleColumn("memo", true);
        setVisibleColumn("fee", true);



        // Only seriesName is marked filterable and only courseSeriesId sortable.
        setFilterableColumn("seriesName", true);
        setSortableColumn("courseSeriesId",true);
        setGridFilterButton(true);
        setShowNavigatorBar(true);

        setFramePreferedSize(new Dimension(750, 500));
    }

}
