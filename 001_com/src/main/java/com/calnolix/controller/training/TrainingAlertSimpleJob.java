/*
 * Quartz job that queries training alerts for one teacher and puts their texts into the modal tip
 * frame shared through ModalFrameHolder. The teacher name comes from the job data entry keyed
 * "favorite color" and is bound into a JPA query. The matching alert texts are wrapped in an
 * anonymous TipPanelContent, unless TrainingAlertScheduler.weeklyTips is set, in which case those
 * weekly tips are shown instead. The entity manager comes from EntityManagerHelper and is closed
 * when the job ends.
 */
package com.calnolix.controller.training;

import com.calnolix.component.MyModalFrame;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.TrainingAlert;
import com.calnolix.service.LoginJDBCMain;
import com.calnolix.utils.SwingUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tortatro.swing.miscellaneous.client.MyOsTipFrame;
import org.tortatro.swing.miscellaneous.client.TipPanelContent;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/** 
 * <p>Shows the enabled alerts of the given teacher's started terms in a tip frame.</p>
 * 
 */
public class TrainingAlertSimpleJob implements Job {
    private static final Log log = LogFactory.getLog(TrainingAlertSimpleJob.class);
    private MyModalFrame modalFrame;
    
    public TrainingAlertSimpleJob() {
    }

    public void execute(JobExecutionContext context)
        throws JobExecutionException
    {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        String teacher = dataMap.getString("favorite color");
        String jobName = context.getJobDetail().getFullName();
        System.out.println(teacher +"---SimpleJob says: " + jobName + " executing at " + new Date()+"|" + LoginJDBCMain.getMainFrame());
        
    	EntityManager em = null;
        //--[Memo]:have to check if the term start_date is earlier than now()
		try {
			em = EntityManagerHelper.getEntityManager();

	        final Date curDate = new Date();


	        SimpleDateFormat sdf = 
	            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");        
	        
			// Matches alerts whose enabled is 1, the value TrainingAlertController stores for
			// checked rows, whose term course has this teacher, and whose term has a start date no
			// later than now.
			Query xQuery = em.createQuery("SELECT m FROM TrainingAlert m where m.enabled =1 and m.termCourses.teacher =:teacher and m.termCourses.term.startDate<=:startDate");
			xQuery.setParameter("teacher", teacher);
			xQuery.setParameter("startDate", curDate);
	        
	        List<TrainingAlert> results = xQuery.getResultList();
	        // Sized from the result list, and final so that the anonymous TipPanelContent below
	        // can capture it.
	        final String[] tips = new String[results.size()];
	        String[] alertIds = new String[results.size()];
	        //collect the alert texts and ids
			int i=0;

	        // Fills both arrays in result order; for example, two matching alerts give tips of
	        // length 2, with index 0 holding the first alert's text.
	        for(TrainingAlert tempAlert : results){
	        	System.out.println("=====alert:"+tempAlert.getAlertContent());
	        	tips[i] = tempAlert.getAlertContent();
	        	alertIds[i] = tempAlert.getAlertId().toString();
	        	i++;
	        }
	        
			TipPanelContent content = new TipPanelContent(){

				@Override
				public String[] getTips() {
					return tips;
				}

				// Titles reuse the alert texts, so each tip's title is the same as its body.
				@Override
				public String[] getTitles() {
					return tips;
				}
				
			};
			
			// When the scheduler holds weekly tips, they replace the queried alerts entirely, and
			// the query result is not shown.
			if(TrainingAlertScheduler.weeklyTips !=null){
				content = TrainingAlertScheduler.weeklyTips;	
			}
			
			JDialog frame = new JDialog(LoginJDBCMain.getMainFrame());
			System.out.println(TrainingAlertScheduler.weeklyTips +"-----tipOfDay length:"+content.getTips().length);
			// The window is built only while this job instance has no frame yet.
			if(modalFrame==null){
				modalFrame = ModalFrameHolder.getInstance().getModalFrame(LoginJDBCMain.getMainFrame());
				MyOsTipFrame osTipFrame = new MyOsTipFrame(content, frame,modalFrame);
				osTipFrame.setShowCheck(false);
				osTipFrame.setSize(670,300);
				modalFrame.setSize(700,300);
				modalFrame.add(osTipFrame.getContentPane());
				SwingUtils.centerComponent(modalFrame);
				if(!modalFrame.isVisible()) modalFrame.setVisible(true);
			}


		} catch (Exception e) {
			e.printStackTrace();

		}finally{
			// em is null if getEntityManager threw; the error above is then left as it was.
			if(em != null) em.close();
		};
        

    }
}
