package net.cytenix.googlemapsclustering;

import java.util.List;

/**
 * A group of nearby items shown as one marker at the given position.
 *
 * @param <T> The cluster item type.
 */
public class Cluster<T extends ClusterItem> {

  private final double latitude;
  private final double longitude;
  private final List<T> items;

  public Cluster(double latitude, double longitude, List<T> items) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.items = items;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public List<T> getItems() {
    return items;
  }
}
