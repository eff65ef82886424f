package ru.pelraro.cloud.albums.ui.trips.grid;

public final class TripsGridViewModelKeyModule {
  private TripsGridViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
