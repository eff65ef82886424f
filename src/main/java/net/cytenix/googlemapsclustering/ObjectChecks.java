package net.cytenix.googlemapsclustering;

final class ObjectChecks {

  /**
   * Static helpers only; the private constructor prevents instances.
   */
  private ObjectChecks() {
  }

  // Throws a NullPointerException when the object is null.
  static <T> T requireNonNull(T object) {
    //noinspection ConstantConditions
    object.getClass();
    return object;
  }
}
