/*
 * Quartz job that shows the tips in TrainingAlertScheduler.dailyTips, when they are set, inside
 * the shared modal frame from ModalFrameHolder. The job data value is read only for the log line.
 * When dailyTips is null, the job only logs.
 */
package com.calnolix.controller.training;

import com.calnolix.component.MyModalFrame;
import com.calnolix.service.LoginJDBCMain;
import com.calnolix.utils.SwingUtils;

import java.util.Date;

import javax.swing.JDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tortatro.swing.miscellaneous.client.MyOsTipFrame;
import org.tortatro.swing.miscellaneous.client.TipPanelContent;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class TrainingAlertOnceJob implements Job {
    private static final Log log = LogFactory.getLog(TrainingAlertOnceJob.class);

	
	/**
	 * Per instance; the setup below runs only while it is still null, so a second run on the same
	 * instance shows nothing.
	 */
	private MyModalFrame modalFrame;
	
    public TrainingAlertOnceJob() {
    }

    public void execute(JobExecutionContext context)
        throws JobExecutionException
    {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        String favoriteColor = dataMap.getString("favorite color");
        
		String jobName = context.getJobDetail().getFullName();
		System.out.println(favoriteColor +"---TrainingAlertOnceJob says: " + jobName + " executing at " + new Date() + "|");
		
		try{
			if(TrainingAlertScheduler.dailyTips !=null){
				//use tip frame
				TipPanelContent content = TrainingAlertScheduler.dailyTips;	
				JDialog frame = new JDialog(LoginJDBCMain.getMainFrame());
		
				System.out.println(TrainingAlertScheduler.weeklyTips +"-----tipOfDay length:"+content.getTips().length);
				
				if(modalFrame==null){
					modalFrame = ModalFrameHolder.getInstance().getModalFrame(LoginJDBCMain.getMainFrame());
					MyOsTipFrame osTipFrame = new MyOsTipFrame(content, frame,modalFrame);
					osTipFrame.setShowCheck(false);
					osTipFrame.setSize(670,300);
					modalFrame.setSize(700,300);
					// The frame is shared through ModalFrameHolder, so each job that reaches this
					// step adds its tip panel to the same frame.
					modalFrame.add(osTipFrame.getContentPane());
					SwingUtils.centerComponent(modalFrame);
					if(!modalFrame.isVisible()) modalFrame.setVisible(true);
				}
			}
		}catch(Exception e){
			// Failures while building the tip window are only printed; execute never reports them
			// to Quartz.
			e.printStackTrace();
		}

    }
}
