package net.cytenix.googlemapsclustering;

/**
 * Default drawable resource ids.
 */
public final class ClusterDrawableRes {
  private ClusterDrawableRes() {
  }

  /**
   * The default iconResId, decoded by BitmapDescriptorFactory.fromResource for single items.
   */
  public static final int markerIcon = 2131232702;
}
