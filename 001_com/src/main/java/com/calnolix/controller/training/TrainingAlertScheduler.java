/*
 * Reads the enabled training alerts for one teacher whose term has started and sorts the alerts
 * that apply today into weekly, daily and immediate groups. It then registers a Quartz job for
 * each group that is not empty. The alert texts of each group are published through static
 * TipPanelContent fields shared across the class. Job and trigger names are fixed, so a later call
 * replaces the schedules of an earlier one rather than adding to them. The EntityManager comes
 * from EntityManagerHelper and is closed when the method ends.
 */
package com.calnolix.controller.training;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.TrainingAlert;
import cn.calnolix.WeekdayNames;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tortatro.swing.miscellaneous.client.TipPanelContent;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

public class TrainingAlertScheduler   {

	/**
	 * Static, so each call overwrites them; weeklyTips is replaced on every pass that reaches it,
	 * while dailyTips and immediateTips are replaced only when their group is non-empty.
	 */
	static TipPanelContent weeklyTips,immediateTips,dailyTips;

	public void scheduleAlerts(String teacher){
    Log log = LogFactory.getLog(TrainingAlertScheduler.class);

    System.out.println("------- Initializing -------------------");

    // First we must get a reference to a scheduler
    SchedulerFactory sf = new StdSchedulerFactory();
    
    System.out.println("------- Initialization Complete --------");

    System.out.println("------- Scheduling Jobs ----------------");

    // Start time of the one-off immediate job: the next moment from now whose seconds are a
    // multiple of 20, for example 10:15:07 gives 10:15:20.
    Date runTime = TriggerUtils.getNextGivenSecondDate(null, 20);
    long time = runTime.getTime();
    Scheduler sched=null;
    EntityManager entityManager=null;
    try {
      sched = sf.getScheduler();
      entityManager=EntityManagerHelper.getEntityManager();
      SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
      // Selects enabled alerts on this teacher's term courses whose term start date is on or
      // before the current moment.
      Query query=entityManager.createQuery("SELECT m FROM TrainingAlert m where m.enabled =1 and m.termCourses.teacher =:teacher and m.termCourses.term.startDate<=:startDate");
      query.setParameter("teacher",teacher);
      query.setParameter("startDate",new Date());
      @SuppressWarnings("unchecked")
	  List<TrainingAlert> rs=query.getResultList();
      
      List<String> weeklys=new ArrayList<String>();
      List<String> immediates=new ArrayList<String>();
      List<String> dailys=new ArrayList<String>();
      
       // These hold the values of the last matching alert, so when several weekly or daily alerts
       // match, all their texts are kept but one frequency and day drive the trigger.
       String dayOfWeek="";
       int weeklyMinutes=0;
       int dailyMinutes=0;
      for(TrainingAlert alert:rs){
    	  Calendar calendar1=Calendar.getInstance();
    	  calendar1.setTime(new Date());
    	  // A positive dayOfWeek marks a weekly alert, compared with Calendar.DAY_OF_WEEK where
    	  // Sunday is 1 and Saturday 7; otherwise an alertDate equal to today makes it a one-day
    	  // alert.
    	  if(alert.getDayOfWeek().intValue()>0){
    		 int day_week=calendar1.get(Calendar.DAY_OF_WEEK) ;
    		 if(alert.getDayOfWeek().intValue()==day_week){
    			 // A positive frequency means repeat every that many minutes; zero or less means a
    			 // single immediate tip.
    			 if(alert.getFrequency().intValue()>0) {
        			  weeklys.add(alert.getAlertContent());
   			  	 // The text looked up for day_week becomes the last field of the weekly cron
   			  	 // expression.
   			  	 dayOfWeek=WeekdayNames.getWeekdays().get(day_week);
   			  	 weeklyMinutes=alert.getFrequency();
    			 }
    			 else   immediates.add(alert.getAlertContent());
    		 }  
    		 System.out.println(day_week+"=====alert:"+alert.getAlertContent());
    	  }else if(alert.getAlertDate()!=null){
    			  // Dates are compared as yyyy-MM-dd strings, so the time of day on alertDate is
    			  // ignored.
    			  if(sdf.format(alert.getAlertDate()).equals(sdf.format(calendar1.getTime()))){
    				  if(alert.getFrequency().intValue()>0) {
    					  dailys.add(alert.getAlertContent());
    			  	  dailyMinutes=alert.getFrequency();  
    				  }else immediates.add(alert.getAlertContent());
    			  }
    	  }
      }
      //1 make array
      String[] weeklyTipArray=new String[weeklys.size()];
      // Copies the weekly texts in query order; the same array serves as both the tips and the
      // titles.
      int i=0;
      for(String alert:weeklys){
    	  weeklyTipArray[i]=alert ;
    	  i++;
      }
   	  weeklyTips=new TipPanelContent(){

   		public String[] getTips() {
   			return weeklyTipArray;
   		}
   		public String[] getTitles() { return weeklyTipArray;  }
   	  };
      //2 weekly
      if(weeklys.size()>0){
    	  
        // job7 repeats every weeklyMinutes minutes (hourly steps from 60 on)
        JobDetail job7 = new JobDetail("job7", "group1", TrainingAlertSimpleJob.class);
        String cronExp="1 */"+weeklyMinutes+" * ? * "+dayOfWeek;
        if(weeklyMinutes>=60){
        	int hour=weeklyMinutes/60;
        	// From 60 minutes on, whole hours on that weekday, for example 150 becomes every 2
        	// hours.
        	cronExp="0 0 */"+hour+" ? * "+dayOfWeek;
        }else cronExp="0 */"+weeklyMinutes+" * ? * "+dayOfWeek;
        System.out.println("----cronExp:"+cronExp);
        CronTrigger trigger = new CronTrigger("trigger7", "group1", "job7", "group1",
            cronExp);

        // schedule the job to run, in place of a trigger7 of an earlier call
        sched.unscheduleJob("trigger7", "group1");
        // replace is true, so a job7 stored by an earlier call is overwritten before the new
        // trigger is attached to it by name.
        sched.addJob(job7, true);
        Date scheduleTime7 = sched.scheduleJob(trigger);
        System.out.println(job7.getFullName() + " has been scheduled to run at: "
            + scheduleTime7 + " and repeat based on expression: "
            + trigger.getCronExpression());
        //start
        sched.start();
      }
      
      //3 dailyTips
      if(dailys.size()>0){
          String[] dailyTipArray=new String[dailys.size()];
          i=0;
          for(String alert:dailys){
        	  dailyTipArray[i]=alert ;
        	  i++;
          }
       	  dailyTips=new TipPanelContent(){

       		public String[] getTips() {
       			return dailyTipArray;
       		}
       		public String[] getTitles() { return dailyTipArray;  }
       	  };
    	  
        // job8 repeats every dailyMinutes minutes (hourly steps from 60 on)
        JobDetail job8 = new JobDetail("job8", "group1", TrainingAlertOnceJob.class);
        String cronExp="1 */"+dailyMinutes+" * ? * "+dayOfWeek;
        if(dailyMinutes>=60){
        	int hour=dailyMinutes/60;
        	cronExp="0 0 */"+hour+" ? * *";
        }else cronExp="0 */"+dailyMinutes+" * ? * *";
        System.out.println("----cronExp:"+cronExp);
        CronTrigger trigger = new CronTrigger("trigger8", "group1", "job8", "group1",
            cronExp);
        
        // schedule the job to run, in place of a trigger8 of an earlier call
        sched.unscheduleJob("trigger8", "group1");
        // Overwrites any stored job8, so the new trigger8 drives the current job definition.
        sched.addJob(job8, true);
        Date scheduleTime8 = sched.scheduleJob(trigger);
        System.out.println(job8.getFullName() + " has been scheduled to run at: "
            + scheduleTime8 + " and repeat based on expression: "
            + trigger.getCronExpression());
        //start
        sched.start();

      }
      
      
      
      if(immediates.size()>0){
          // The immediate texts are gathered the same way and exposed through immediateTips.
          String[] immediateTipArray=new String[immediates.size()];
          i=0;
          for(String alert:immediates){
        	  immediateTipArray[i]=alert ;
        	  i++;
          }
       	  immediateTips=new TipPanelContent(){

       		public String[] getTips() {
       			return immediateTipArray;
       		}
       		public String[] getTitles() { return immediateTipArray;  }
       	  };
    	  
        // job1 will run only one time.
        JobDetail job1 = new JobDetail("job1", "group1", TrainingAlertTipJob.class);
 
        // Fires once at the 20-second mark computed before the query ran.
        SimpleTrigger trigger = new SimpleTrigger("trigger1", "group1", new Date(time));
        
        // schedule the job to run, in place of a job1 of an earlier call
        sched.deleteJob("job1", "group1");
        Date scheduleTime1 = sched.scheduleJob(job1, trigger);
        System.out.println(job1.getFullName() + " will run at: "
            + scheduleTime1 + " and repeat: " + trigger.getRepeatCount()
            + " times, every " + trigger.getRepeatInterval() / 1000 + " seconds -----");
        //start
        sched.start();
      }  
      
      log.info("------- Shutting Down ---------------------");
      log.info("------- Shutdown Complete -----------------");
    } catch (Exception e) {
      // Query and scheduling errors are only printed, so the caller gets no sign that jobs were
      // not registered.
      e.printStackTrace();
    }finally{
      	// The scheduler is not shut down here, so jobs started above keep running after the method
      	// returns.
      	entityManager.close();
      }
  }

}
