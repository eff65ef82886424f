/*
 * Ids that ClusterStyleBuilder reads as pixel sizes for the badge stroke width and text size.
 */
package net.cytenix.googlemapsclustering;

/**
 * Default dimension resource ids.
 */
public final class ClusterDimenRes {
  private ClusterDimenRes() {
  }

  public static final int strokeWidth = 2131165396;
  public static final int textSize = 2131165397;
}
