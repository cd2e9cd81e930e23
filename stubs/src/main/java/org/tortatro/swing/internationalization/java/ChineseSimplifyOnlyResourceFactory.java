/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.internationalization.java;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Translates attribute names and framework texts: first the project's dictionary, then built-in texts, else the key. */
public class ChineseSimplifyOnlyResourceFactory {

  private static final Map<String, String> BUILT_IN = new HashMap<String, String>();

  static {
    String[] texts = {
      "insert", "新增", "edit", "修改", "save", "保存", "delete", "删除", "reload", "刷新", "export", "导出",
      "filter", "过滤", "first", "首页", "previous", "上一页", "next", "下一页", "last", "末页",
      "tip of the day", "每日提示", "confirm deletion?", "确认删除?", "attention", "提示", "error", "错误",
      "a mandatory attribute is empty", "必填项不能为空", "ok", "确定", "cancel", "取消", "remove filter", "清除过滤",
      "attribute", "属性", "operator", "操作符", "value", "值", "no filterable column", "没有可过滤的列"
    };
    for (int i = 0; i < texts.length; i += 2) {
      BUILT_IN.put(texts[i], texts[i + 1]);
    }
  }

  private final String currencySymbol;
  private final Properties dictionary;
  private final boolean showResourceNotFoundWarning;

  public ChineseSimplifyOnlyResourceFactory(String currencySymbol, Properties dictionary,
      boolean showResourceNotFoundWarning) {
    this.currencySymbol = currencySymbol;
    this.dictionary = dictionary == null ? new Properties() : dictionary;
    this.showResourceNotFoundWarning = showResourceNotFoundWarning;
  }

  /** The translation of key, or the key itself when there is none. */
  public String getResource(String key) {
    if (key == null) {
      return "";
    }
    String text = dictionary.getProperty(key);
    if (text == null) {
      text = BUILT_IN.get(key);
    }
    if (text == null) {
      if (showResourceNotFoundWarning) {
        System.err.println("resource not found: " + key);
      }
      return key;
    }
    return text;
  }

  /** (internal) The symbol shown by currency columns. */
  public String getCurrencySymbol() {
    return currencySymbol;
  }
}
