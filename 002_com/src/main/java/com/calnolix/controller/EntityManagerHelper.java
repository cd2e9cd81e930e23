/*
 * Builds one JPA EntityManagerFactory from a Spring XML bean file when the class loads, and hands
 * each thread its own EntityManager from it. getEntityManager reuses the thread's manager until it
 * is closed. The transaction helpers act on that per-thread manager, and logging goes through one
 * shared logger.
 */
package com.calnolix.controller;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;

public class EntityManagerHelper {
  private static EntityManagerFactory emf = null;
  private static final ThreadLocal<EntityManager> threadLocal  = new ThreadLocal<EntityManager>();
  private static final Logger logger;
  private final static XmlBeanFactory factory;
  private static final PropertyPlaceholderConfigurer cfg;
  static {
	  factory = new XmlBeanFactory(new ClassPathResource("applicationContext.xml"));
	  cfg =new  PropertyPlaceholderConfigurer ();
	  cfg.setLocation(new FileSystemResource("crmconf.properties"));
	  // Placeholders from the properties file must be resolved before any bean is fetched, or the
	  // beans would be built with unresolved placeholder values.
	  cfg.postProcessBeanFactory(factory);
	  emf = (EntityManagerFactory) factory.getBean("entityManagerFactory");
	  factory.getBean("dataSource");
	  logger = java.util.logging.Logger.
        getLogger("demo35PU");
    logger.setLevel(Level.ALL);
    
  }

  public static EntityManagerFactory getEntityManagerFactory() {
  return emf;
  }

  public static EntityManager getEntityManager() {
    EntityManager em = threadLocal.get();
    // A closed manager is replaced rather than returned, so a caller that closed it gets a fresh
    // one on its next call.
    if (em == null || !em.isOpen()) {
      em = emf.createEntityManager();
      threadLocal.set(em);
  }
  return em;
  }

  public static void beginTransaction() {
  getEntityManager().getTransaction().begin();
  }

  public static void commitTransaction() {
  getEntityManager().getTransaction().commit();
  }

  public static void rollbackTransaction() {
  getEntityManager().getTransaction().rollback();
  }

  public static void log(String s, Level level, Throwable t) {
    logger.log(level, s, t);
  }
}
