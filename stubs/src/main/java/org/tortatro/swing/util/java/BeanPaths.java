/* Stand-in for the org.tortatro.swing framework (no registry serves it): internal wiring of the stand-in, which
   reads and writes value-object attributes by (dotted) attribute name for grids, forms and lookups. */
package org.tortatro.swing.util.java;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public final class BeanPaths {

  private BeanPaths() {
  }

  /** Value of a dotted attribute path such as "custIndustry.indusName"; null where a link is null or missing. */
  public static Object get(Object bean, String path) {
    Object current = bean;
    for (String name : path.split("\\.")) {
      if (current == null) {
        return null;
      }
      Method getter = getter(current.getClass(), name);
      if (getter == null) {
        return null;
      }
      try {
        current = getter.invoke(current);
      } catch (Exception ex) {
        throw new IllegalStateException("cannot read " + path, ex);
      }
    }
    return current;
  }

  /** Type of the attribute at the end of a dotted path of a class, or null when there is none. */
  public static Class<?> getType(Class<?> type, String path) {
    Class<?> current = type;
    for (String name : path.split("\\.")) {
      Method getter = getter(current, name);
      if (getter == null) {
        return null;
      }
      current = getter.getReturnType();
    }
    return current;
  }

  /** Sets the attribute at the end of a dotted path, converting the value; skipped where a link is null. */
  public static void set(Object bean, String path, Object value) {
    int dot = path.lastIndexOf('.');
    Object owner = dot < 0 ? bean : get(bean, path.substring(0, dot));
    String name = dot < 0 ? path : path.substring(dot + 1);
    if (owner == null) {
      return;
    }
    Method setter = setter(owner.getClass(), name);
    if (setter == null) {
      return;
    }
    try {
      setter.invoke(owner, convert(value, setter.getParameterTypes()[0]));
    } catch (Exception ex) {
      throw new IllegalStateException("cannot write " + path, ex);
    }
  }

  /** Converts a value to the given type (String, numbers, BigDecimal, Date, Boolean); "" becomes null. */
  public static Object convert(Object value, Class<?> type) {
    if (value == null || (value instanceof String && ((String) value).trim().length() == 0 && type != String.class)) {
      return type.isPrimitive() ? convert("0", type) : null;
    }
    if (type.isInstance(value)) {
      return value;
    }
    String text = value instanceof java.util.Date ? null : value.toString().trim();
    if (type == String.class) {
      return value instanceof java.util.Date ? new SimpleDateFormat("yyyy-MM-dd").format(value) : value.toString();
    }
    if (java.util.Date.class.isAssignableFrom(type)) {
      if (value instanceof java.util.Date) {
        return new java.util.Date(((java.util.Date) value).getTime());
      }
      try {
        return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
      } catch (java.text.ParseException ex) {
        throw new IllegalArgumentException("not a date: " + text);
      }
    }
    if (type == Boolean.class || type == boolean.class) {
      return Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true") || text.equalsIgnoreCase("Y"));
    }
    BigDecimal number = value instanceof Number ? new BigDecimal(value.toString()) : new BigDecimal(text);
    if (type == Integer.class || type == int.class) {
      return Integer.valueOf(number.intValue());
    }
    if (type == Long.class || type == long.class) {
      return Long.valueOf(number.longValue());
    }
    if (type == Short.class || type == short.class) {
      return Short.valueOf(number.shortValue());
    }
    if (type == Double.class || type == double.class) {
      return Double.valueOf(number.doubleValue());
    }
    if (type == Float.class || type == float.class) {
      return Float.valueOf(number.floatValue());
    }
    if (type == BigDecimal.class || type == Number.class || type == Object.class) {
      return number;
    }
    return value;
  }

  private static Method getter(Class<?> type, String name) {
    String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (String prefix : new String[] {"get", "is"}) {
      try {
        return type.getMethod(prefix + suffix);
      } catch (NoSuchMethodException ex) {
        // try the next form
      }
    }
    return null;
  }

  private static Method setter(Class<?> type, String name) {
    String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method method : type.getMethods()) {
      if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
        return method;
      }
    }
    return null;
  }
}
