/*
 * Spatial index of GeoItems covering the whole globe, rooted at a node spanning latitude -90 to 90
 * and longitude -180 to 180. search returns a new list of items inside a latitude/longitude box.
 * clear() drops every item by replacing the root.
 */
package net.cytenix.googlemapsclustering;

import java.util.ArrayList;
import java.util.List;

class QuadTree<T extends GeoItem> {

  private final int maxItemsPerNode;

  private QuadTreeNode<T> root;

  QuadTree(int maxItemsPerNode) {
    this.maxItemsPerNode = maxItemsPerNode;

    root = createRoot(maxItemsPerNode);
  }

  private QuadTreeNode<T> createRoot(int maxItemsPerNode) {
    return new QuadTreeNode<>(
        90.0,
        -180.0,
        -90.0,
        180.0,
        maxItemsPerNode
    );
  }

  void clear() {
    root = createRoot(maxItemsPerNode);
  }

  /**
   * The root's insert result is discarded, so an item outside the root bounds is dropped without
   * notice.
   */
  void add(T item) {
    root.insert(item);
  }

  List<T> search(double north, double west, double south, double east) {
    final List<T> items = new ArrayList<>();

    root.collect(new Bounds(north, west, south, east), items);

    return items;
  }
}
