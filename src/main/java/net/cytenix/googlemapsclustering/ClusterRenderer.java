package net.cytenix.googlemapsclustering;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Renders markers on a map.
 *
 * @param <T> The cluster item type.
 */
public interface ClusterRenderer<T extends ClusterItem> {

  /**
   * Called to customize the options of the marker for a cluster.
   *
   * @param cluster The cluster the marker represents.
   * @param markerOptions The options to be used to display the marker.
   */
  default void configureMarker(Cluster<T> cluster, MarkerOptions markerOptions) {
  }

  /**
   * Called with the marker representing a cluster.
   *
   * @param cluster The cluster the marker represents.
   * @param marker The marker representing the cluster.
   */
  default void onClusterMarkerUpdated(Cluster<T> cluster, Marker marker) {
  }
}
