/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.util.client;

import java.util.Hashtable;
import java.util.Properties;

import org.tortatro.swing.internationalization.java.ChineseSimplifyOnlyResourceFactory;
import org.tortatro.swing.permissions.java.ButtonsAuthorizations;

/** Application-wide settings: resources, domains, button rights and display flags. */
public class ClientSettings {

  /** Mark the labels of required controls and the headers of required columns with "*". */
  public static boolean VIEW_MANDATORY_SYMBOL = false;
  /** Offer an "or" of two conditions in the filter dialog (the stand-in offers none; the project sets it false). */
  public static boolean ALLOW_OR_OPERATOR = false;
  /** Offer the "in" operator in the filter dialog. */
  public static boolean INCLUDE_IN_OPERATOR = true;
  /** Mark the headers of filtered columns. */
  public static boolean SHOW_FILTER_SYMBOL = false;

  private static ClientSettings instance;

  private final ChineseSimplifyOnlyResourceFactory resources;
  private final Hashtable domains;
  private final ButtonsAuthorizations buttonsAuthorizations;

  /** Registers itself as the instance; the domain table is kept by reference (callers fill it afterwards). */
  public ClientSettings(ChineseSimplifyOnlyResourceFactory resources, Hashtable domains,
      ButtonsAuthorizations buttonsAuthorizations) {
    this.resources = resources;
    this.domains = domains == null ? new Hashtable() : domains;
    this.buttonsAuthorizations = buttonsAuthorizations == null ? new ButtonsAuthorizations() : buttonsAuthorizations;
    instance = this;
  }

  /** The registered settings; plain defaults when none were made yet. */
  public static ClientSettings getInstance() {
    if (instance == null) {
      new ClientSettings(new ChineseSimplifyOnlyResourceFactory("￥", new Properties(), false), new Hashtable(),
          new ButtonsAuthorizations());
    }
    return instance;
  }

  public ChineseSimplifyOnlyResourceFactory getResources() {
    return resources;
  }
}
