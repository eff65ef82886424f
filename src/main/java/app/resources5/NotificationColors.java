/*
 * Holds a single compiled resource identifier constant; the private constructor prevents
 * instantiation.
 */
package app.resources5;

public final class NotificationColors {
  public static final int ICON_RES_ID = 2131232936;

  private NotificationColors() {
  }
}
