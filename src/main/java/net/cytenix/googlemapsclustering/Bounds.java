/*
 * Axis-aligned rectangle that the quadtree uses for point containment and overlap tests, with
 * every edge inclusive.
 */
package net.cytenix.googlemapsclustering;

class Bounds {

  final double maxX;
  final double minX;
  final double maxY;
  final double minY;

  /**
   * Parameters come in the order maxX, minY, minX, maxY. Callers pass north, west, south, east, so
   * x carries latitude and y carries longitude.
   */
  Bounds(double maxX, double minY, double minX, double maxY) {
    this.maxX = maxX;
    this.minY = minY;
    this.minX = minX;
    this.maxY = maxY;
  }

  boolean contains(double x, double y) {
    return y >= this.minY && y <= this.maxY && x <= this.maxX && x >= this.minX;
  }

  boolean intersects(Bounds bounds) {
    return minY <= bounds.maxY && maxY >= bounds.minY && maxX >= bounds.minX && minX <= bounds.maxX;
  }
}
