package net.cytenix.googlemapsclustering;

/**
 * An item that can be grouped into a {@link Cluster} by its position.
 */
public interface ClusterItem extends GeoItem {
}
