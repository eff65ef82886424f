/*
 * Declares no members, so it provides no constants.
 */
package net.cytenix.googlemapsclustering;

public final class ClusterConstants {
}
