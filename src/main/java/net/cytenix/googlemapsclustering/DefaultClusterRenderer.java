/*
 * Picks marker icons for clusters on a Google map. A one-item cluster gets a single shared icon
 * loaded from the style's drawable, while larger clusters get a round, labelled badge drawn into a
 * bitmap. Cluster sizes are rounded down into buckets so that many sizes share one badge, cached
 * in iconCache by bucket. The style is read only when an icon is first created, and setStyle does
 * not clear cached icons.
 */
package net.cytenix.googlemapsclustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The default marker renderer for clustered markers.
 *
 * @param <T> The cluster item type.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

  /**
   * Thresholds must stay ascending. Sizes up to 10 are used exactly; larger sizes fall to the
   * largest threshold not above them.
   */
  private static final int[] bucketSizes = new int[]{10, 20, 50, 100, 500, 1000, 5000, 10000, 20000};

  private final Context context;
  /**
   * Keys are bucket sizes, so the cache stays small: every size above 10 collapses to one of the
   * fixed thresholds.
   */
  private final SparseArray<BitmapDescriptor> iconCache = new SparseArray<>();
  /**
   * Created on the first getItemIcon call and then reused for every single-item marker.
   */
  private BitmapDescriptor defaultIcon;
  private ClusterStyle style;

  /**
   * Default cluster marker renderer constructor.
   *
   * @param context The context used to access resources.
   */
  public DefaultClusterRenderer(Context context) {
    // The context is kept for inflating the badge layout and for building the default style.
    this.context = ObjectChecks.requireNonNull(context);
    // Starting from the resource defaults means createClusterIcon always has a style to read.
    setStyle(createDefaultStyle());
  }

  private BitmapDescriptor createClusterIcon(int bucketSize) {
    // The root is cast to TextView below, so the layout's root view must be a TextView or the cast
    // throws ClassCastException.
    final View markerView = LayoutInflater.from(context).inflate(ClusterLayoutRes.markerLayout, null);
    final TextView textView = (TextView) markerView;
    textView.setBackground(createBackground());
    textView.setTextColor(style.getTextColor());
    // The style's size is already in pixels, taken from getDimensionPixelSize, so COMPLEX_UNIT_PX
    // avoids scaling it a second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
    textView.setText(getLabelText(bucketSize));
    // The view is never attached to a window, so it must be measured and laid out by hand before
    // draw. UNSPECIFIED lets it take its natural size.
    markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
    // ARGB_8888 has an alpha channel, which keeps the area outside the oval background
    // transparent.
    final Bitmap bitmap = Bitmap.createBitmap(
        markerView.getMeasuredWidth(),
        markerView.getMeasuredHeight(),
        Bitmap.Config.ARGB_8888
    );
    markerView.draw(new Canvas(bitmap));
    return BitmapDescriptorFactory.fromBitmap(bitmap);
  }

  private BitmapDescriptor createDefaultIcon() {
    return BitmapDescriptorFactory.fromResource(style.getIconResId());
  }

  private ClusterStyle createDefaultStyle() {
    return new ClusterStyle.ClusterStyleBuilder(context).build();
  }

  /**
   * Example: 7 items returns 7. For 37 items, the loop fails the test against 20, passes against
   * 50 and returns 20. For 25000 items, no test passes and the method returns 20000.
   */
  private int getBucketSize(Cluster<T> cluster) {
    final int clusterSize = cluster.getItems().size();

    if (clusterSize <= bucketSizes[0]) {
      return clusterSize;
    }

    for (int index = 0; index < bucketSizes.length - 1; index++) {
      if (clusterSize < bucketSizes[index + 1]) {
        return bucketSizes[index];
      }
    }

    return bucketSizes[bucketSizes.length - 1];
  }

  private Drawable createBackground() {
    final GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.OVAL);
    drawable.setColor(style.getBackgroundColor());
    drawable.setStroke(style.getStrokeWidth(), style.getStrokeColor());
    return drawable;
  }

  /**
   * Returns the marker label for given cluster size.
   *
   * @param clusterSize The number of items grouped by the specified marker.
   * @return The cluster label to show.
   */
  private String getLabelText(int clusterSize) {
    // Buckets below 10 are exact counts, while 10 and above are lower bounds. So bucket 20 reads
    // "20+", and a cluster of exactly 10 items also shows "10+".
    if (clusterSize < bucketSizes[0]) {
      return String.valueOf(clusterSize);
    }
    return String.valueOf(clusterSize) + '+';
  }

  @Override
  public void configureMarker(Cluster<T> cluster, MarkerOptions markerOptions) {
    final List<T> clusterItems = cluster.getItems();
    // A one-item cluster is drawn as a plain item marker rather than a badge reading 1. An empty
    // cluster goes to the badge branch.
    if (clusterItems.size() == 1) {
      markerOptions.icon(getItemIcon(clusterItems.get(0)));
    } else {
      markerOptions.icon(getClusterIcon(cluster));
    }
  }

  public BitmapDescriptor getClusterIcon(Cluster<T> cluster) {
    final int bucketSize = getBucketSize(cluster);

    // SparseArray.get returns null for a missing key, which marks a bucket whose badge has not
    // been drawn yet.
    BitmapDescriptor icon = iconCache.get(bucketSize);

    if (icon == null) {
      icon = createClusterIcon(bucketSize);
      iconCache.put(bucketSize, icon);
    }

    return icon;
  }

  public BitmapDescriptor getItemIcon(T clusterItem) {
    // Every item receives the same descriptor, built on first use from the style's icon resource.
    if (defaultIcon == null) {
      defaultIcon = createDefaultIcon();
    }
    return defaultIcon;
  }

  /**
   * Sets the cluster marker style.
   *
   * @param style The cluster marker style.
   */
  public void setStyle(ClusterStyle style) {
    // Only icons created after this call use the new style. Badges already in iconCache and an
    // existing defaultIcon are kept.
    this.style = ObjectChecks.requireNonNull(style);
  }
}
