/*
 * Holds layout resource ids that the bugreporter binding classes pass to LayoutInflater; the
 * private constructor blocks instances.
 */
package ru.pelraro.bugreporter;

public final class BugreporterLayouts {
  public static final int activityBugreporterLayout = 2131623976;

  public static final int fragmentMainLayout = 2131624342;

  public static final int itemFileCardLayout = 2131624426;

  private BugreporterLayouts() {
  }
}
