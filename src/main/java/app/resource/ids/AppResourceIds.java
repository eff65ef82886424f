/*
 * Holds one int resource identifier constant and cannot be instantiated.
 */
package app.resource.ids;

public final class AppResourceIds {

  public static final int ID = 2131034125;

  private AppResourceIds() {}
}
