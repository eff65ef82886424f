package net.cytenix.googlemapsclustering;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The cluster marker style.
 */
public class ClusterStyle {

  /**
   * All fields are final ints, so a built style cannot change afterwards.
   */
  private final int backgroundColor;
  private final int textColor;
  private final int iconResId;
  private final int strokeColor;
  private final int strokeWidth;
  private final int textSize;

  /**
   * Returns the background color.
   *
   * @return The background color.
   */
  public int getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * Returns the icon resource id.
   *
   * @return The icon resource id.
   */
  public int getIconResId() {
    return iconResId;
  }

  /**
   * Returns the stroke color.
   *
   * @return The stroke color.
   */
  public int getStrokeColor() {
    return strokeColor;
  }

  /**
   * Returns the stroke width.
   *
   * @return The stroke width.
   */
  public int getStrokeWidth() {
    return strokeWidth;
  }

  /**
   * Returns the text color.
   *
   * @return The text color.
   */
  public int getTextColor() {
    return textColor;
  }

  /**
   * Returns the text size.
   *
   * @return The text size.
   */
  public int getTextSize() {
    return textSize;
  }

  /**
   * Copies the builder's values, so later changes to that builder do not reach this style.
   */
  private ClusterStyle(ClusterStyleBuilder builder) {
    backgroundColor = ClusterStyleBuilder.getBackgroundColor(builder);
    textColor = ClusterStyleBuilder.getTextColor(builder);
    strokeColor = ClusterStyleBuilder.getStrokeColor(builder);
    strokeWidth = ClusterStyleBuilder.getStrokeWidth(builder);
    textSize = ClusterStyleBuilder.getTextSize(builder);
    iconResId = ClusterStyleBuilder.getIconResId(builder);
  }

  /**
   * Builder to configure the cluster marker style.
   */
  public static class ClusterStyleBuilder {

    /**
     * Every field starts from a resource default in the constructor, so build() works without
     * setting anything.
     */
    private int backgroundColor;
    private int textColor;
    private int iconResId;
    private int strokeColor;
    private int strokeWidth;
    private int textSize;

    /**
     * Creates a builder holding the default cluster marker style.
     *
     * @param context used to access resources.
     */
    public ClusterStyleBuilder(Context context) {
      // A null context throws before any resource lookup.
      ObjectChecks.requireNonNull(context);
      backgroundColor = ContextCompat.getColor(context, ClusterColorRes.backgroundColor);
      textColor = ContextCompat.getColor(context, ClusterColorRes.textColor);
      strokeColor = ContextCompat.getColor(context, ClusterColorRes.strokeColor);
      // Sizes are whole pixels, and the renderer applies textSize with COMPLEX_UNIT_PX.
      strokeWidth = context.getResources().getDimensionPixelSize(ClusterDimenRes.strokeWidth);
      textSize = context.getResources().getDimensionPixelSize(ClusterDimenRes.textSize);
      // Only the id is stored here. It is decoded later, when the renderer first needs the item
      // icon.
      iconResId = ClusterDrawableRes.markerIcon;
    }

    /**
     * Package-private static readers let ClusterStyle copy builder state without exposing public
     * getters.
     */
    static int getBackgroundColor(ClusterStyleBuilder builder) {
      return builder.backgroundColor;
    }

    static int getIconResId(ClusterStyleBuilder builder) {
      return builder.iconResId;
    }

    static int getStrokeColor(ClusterStyleBuilder builder) {
      return builder.strokeColor;
    }

    static int getStrokeWidth(ClusterStyleBuilder builder) {
      return builder.strokeWidth;
    }

    static int getTextColor(ClusterStyleBuilder builder) {
      return builder.textColor;
    }

    static int getTextSize(ClusterStyleBuilder builder) {
      return builder.textSize;
    }

    /**
     * Creates a new {@link ClusterStyle} object.
     *
     * @return The new style.
     */
    public ClusterStyle build() {
      return new ClusterStyle(this);
    }
  }
}
