/*
 * Holds a single int identifier constant; the private constructor blocks instances.
 */
package app.resource.styles;

public final class ConfigKeys {

  public static final int ID = 2132088861;

  private ConfigKeys() {}
}
