package com.calnolix.controller.training;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.entity.TermCourses;

import java.util.logging.Level;

/**
 * A data access object (DAO) providing lookup support for
 * TermCourses entities.
 * 
 * @see com.calnolix.entity.TermCourses
 */
public class TermCoursesDao {

	/**
	 * Looks up a term course by primary key; returns null when no row has that id.
	 */
	public TermCourses findTermCourses(Integer id) {
			EntityManagerHelper.log(
					"finding TermCourses instance with id: " + id, Level.INFO,
					null);
			try {
				return EntityManagerHelper.getEntityManager()
						.find(TermCourses.class, id);
			} catch (RuntimeException re) {
				// Failures are logged at SEVERE and then rethrown, so callers still see the
				// exception.
				EntityManagerHelper.log("find failed", Level.SEVERE, re);
				throw re;
		
		}
	}
}
