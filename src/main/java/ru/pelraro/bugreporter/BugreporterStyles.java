/*
 * Holds a single int constant, theme; the private constructor blocks instances.
 */
package ru.pelraro.bugreporter;

public final class BugreporterStyles {
  public static final int theme = 2132087190;

  private BugreporterStyles() {
  }
}
