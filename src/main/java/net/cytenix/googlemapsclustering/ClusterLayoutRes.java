package net.cytenix.googlemapsclustering;

/**
 * Default layout resource ids.
 */
public final class ClusterLayoutRes {
  private ClusterLayoutRes() {
  }

  /**
   * The root of this layout must be a TextView, because the renderer casts it.
   */
  public static final int markerLayout = 2131624516;
}
