/*
 * Recursive quadtree node. Each node holds up to capacity items of its own; once full, it splits
 * into four equal quadrants that take any further items. A search descends only into nodes whose
 * bounds overlap the query box.
 */
package net.cytenix.googlemapsclustering;

import java.util.ArrayList;
import java.util.List;

class QuadTreeNode<T extends GeoItem> {

  private final Bounds bounds;
  private final int capacity;
  private final List<T> items;

  private QuadTreeNode<T> northEast;
  private QuadTreeNode<T> northWest;
  private QuadTreeNode<T> southEast;
  private QuadTreeNode<T> southWest;

  QuadTreeNode(double north, double west, double south, double east, int capacity) {
    bounds = new Bounds(north, west, south, east);
    items = new ArrayList<>(capacity);
    this.capacity = capacity;
  }

  private void subdivide() {
    // Midpoints for the root: maxX 90 and minX -90 give midX 0, and maxY 180 and minY -180 give
    // midY 0.
    final double midX = bounds.maxX - ((bounds.maxX - bounds.minX) / 2.0);
    final double midY = bounds.maxY - ((bounds.maxY - bounds.minY) / 2.0);

    // The four children share edges at midX and midY, and because Bounds checks are inclusive, a
    // point on a shared edge fits more than one child.
    southEast = new QuadTreeNode<>(
        bounds.maxX,
        bounds.minY,
        midX,
        midY,
        capacity
    );
    northEast = new QuadTreeNode<>(
        bounds.maxX,
        midY,
        midX,
        bounds.maxY,
        capacity
    );
    southWest = new QuadTreeNode<>(
        midX,
        bounds.minY,
        bounds.minX,
        midY,
        capacity
    );
    northWest = new QuadTreeNode<>(
        midX,
        midY,
        bounds.minX,
        bounds.maxY,
        capacity
    );
  }

  /**
   * Returns false when the point lies outside this node, which lets the parent try the next child.
   */
  boolean insert(T item) {
    if (!this.bounds.contains(item.getLatitude(), item.getLongitude())) {
      return false;
    }

    // Items stay in the first node that had room. A full node keeps its items and sends only newer
    // ones down, so items sit at every level, not just in leaves.
    if (items.size() < capacity) {
      items.add(item);
      return true;
    }

    // southEast stands in for all four children, since subdivide creates them together.
    if (southEast == null) {
      subdivide();
    }

    // Children are tried in a fixed order, and an edge point goes to the first child that accepts
    // it, so each item is stored only once.
    if (this.southEast.insert(item)) {
      return true;
    }
    if (this.northEast.insert(item)) {
      return true;
    }
    if (this.southWest.insert(item)) {
      return true;
    }
    return this.northWest.insert(item);
  }

  /**
   * Prunes every subtree whose bounds miss the query box. Items in an overlapping node are still
   * tested one by one, because the node may overlap only partly.
   */
  void collect(Bounds searchBounds, List<T> collection) {
    if (!this.bounds.intersects(searchBounds)) {
      return;
    }

    for (T item : items) {
      if (searchBounds.contains(item.getLatitude(), item.getLongitude())) {
        collection.add(item);
      }
    }

    // A null southEast means this node is a leaf; otherwise all four children exist.
    if (this.southEast == null) {
      return;
    }

    this.southEast.collect(searchBounds, collection);
    this.northEast.collect(searchBounds, collection);
    this.southWest.collect(searchBounds, collection);
    this.northWest.collect(searchBounds, collection);
  }
}
