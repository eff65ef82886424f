/*
 * Holds the fully qualified TripsGridViewModel name as a string for its lazy class map key.
 */
package ru.pelraro.cloud.albums.ui.trips.grid;

public final class TripsGridViewModelProvideLazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.albums.ui.trips.grid.TripsGridViewModel";
}
