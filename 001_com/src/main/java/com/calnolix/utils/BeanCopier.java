/*
 * Copies the values of public instance fields from one object into same-named fields of another,
 * using reflection. The fields of each class and its superclasses are gathered once per class name
 * and cached. copyFields then matches each eligible source field against the target's list by
 * name, and any failure is printed and skipped rather than thrown.
 */
package com.calnolix.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

public final class BeanCopier {
	private static HashMap	fieldCache = new HashMap();

	/**
	 * Utility private method to collect the fields that can be mapped.
	 */
	private static void collectFields(
			Class classInfo,
			ArrayList fields) {
		Class supC = classInfo;
		while( true ) {
			// Subclass fields are added before superclass ones, so for a shadowed name the most
			// derived class's field comes first.
			for(int i=0;i<supC.getDeclaredFields().length;i++)
				fields.add(supC.getDeclaredFields()[i]);
			if (supC.getSuperclass()==null)
				break;
			supC = supC.getSuperclass();
		}
	}

	/**
	 * Utility method to calculate the mapping fields of a class.
	 */
	private static SwingUtils getFieldInfo(String className) {
		SwingUtils sc = (SwingUtils)fieldCache.get(className);
		try {
			if (sc == null) {
				Class classInfo = Class.forName(className);
				ArrayList fields = new ArrayList();
				BeanCopier.collectFields(classInfo, fields);
				sc = new SwingUtils(classInfo,fields);
				fieldCache.put(className,sc);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sc;
	}

	/**
	 * Map fields of objSource in objTarget, detecting fields by name.
	 */
	public static void copyFields(
			Object objSource,
			String sourceClassName,
			Object objTarget,
			String targetClassNAme) {
		try {
			SwingUtils fcSource = BeanCopier.getFieldInfo(sourceClassName);
			SwingUtils fcTarget = BeanCopier.getFieldInfo(targetClassNAme);
			ArrayList fieldsSource = fcSource.fields;
			ArrayList fieldsTarget = fcTarget.fields;
			Field sourceField,targetField;
			for(int i=0;i<fieldsSource.size();i++) {
				sourceField = (Field)fieldsSource.get(i);
				try {
					// Only public, non-static, non-final source fields are copied; private and
					// protected ones are skipped.
					if (
							Modifier.isFinal(sourceField.getModifiers()) ||
							Modifier.isStatic(sourceField.getModifiers()) ||
							!Modifier.isPublic(sourceField.getModifiers())
					)
						continue;
					String sourceName = sourceField.getName();
					for(int j=0;j<fieldsTarget.size();j++) {
						targetField = (Field)fieldsTarget.get(j);
						String targetName = targetField.getName();
						if (sourceName.equals(targetName)) {
							targetField.set(objTarget,sourceField.get(objSource));
							// Stops at the first name match, so when several classes in the
							// target's hierarchy declare a name, only the most derived field is
							// set.
							break;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}


}
