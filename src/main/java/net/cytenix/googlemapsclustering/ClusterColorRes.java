/*
 * Color ids that ClusterStyleBuilder resolves with ContextCompat.getColor to set the default badge
 * colors.
 */
package net.cytenix.googlemapsclustering;

/**
 * Default color resource ids.
 */
public final class ClusterColorRes {
  private ClusterColorRes() {
  }

  public static final int backgroundColor = 2131100076;
  public static final int strokeColor = 2131100077;
  public static final int textColor = 2131100078;
}
