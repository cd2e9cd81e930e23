/*
 * Quartz job that shows TrainingAlertScheduler.immediateTips in the shared modal frame from
 * ModalFrameHolder, and only logs when those tips are null. It takes the same steps as
 * TrainingAlertOnceJob with a different tip source.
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

public class TrainingAlertTipJob implements Job {
    private static final Log log = LogFactory.getLog(TrainingAlertTipJob.class);

	
	private MyModalFrame modalFrame;
	
    public TrainingAlertTipJob() {
    }

    public void execute(JobExecutionContext context)
        throws JobExecutionException
    {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        // Read only for the log line below.
        String favoriteColor = dataMap.getString("favorite color");
        
		String jobName = context.getJobDetail().getFullName();
		System.out.println(favoriteColor +"---TrainingAlertOnceJob says: " + jobName + " executing at " + new Date() + "|");
		
		try{
			if(TrainingAlertScheduler.immediateTips !=null){
				//use tip frame
				TipPanelContent content = TrainingAlertScheduler.immediateTips;	
				
				JDialog frame = new JDialog(LoginJDBCMain.getMainFrame());
				System.out.println(TrainingAlertScheduler.weeklyTips +"-----tipOfDay length:"+content.getTips().length);
				// Guarded by a per-instance field, so the setup happens at most once per job
				// instance.
				if(modalFrame==null){
					modalFrame = ModalFrameHolder.getInstance().getModalFrame(LoginJDBCMain.getMainFrame());
					// The tip frame's content pane, not the tip frame itself, is moved into the
					// shared modal frame, which is sized 30 pixels wider than the tips.
					MyOsTipFrame osTipFrame = new MyOsTipFrame(content, frame, modalFrame);
					osTipFrame.setShowCheck(false);
					osTipFrame.setSize(670,300);
					modalFrame.setSize(700,300);
					modalFrame.add(osTipFrame.getContentPane());
					SwingUtils.centerComponent(modalFrame);
					if(!modalFrame.isVisible()) modalFrame.setVisible(true);
				}
			}
		}catch(Exception e){
			// Errors are printed and swallowed, so Quartz sees every run as successful.
			e.printStackTrace();
		}

    }
}
