/*
 * Binds the collage layout's background view and watermark view inside a parent. inflate adds the
 * layout's children directly into the parent and binds the parent, so the parent serves as root.
 * bind finds both children and throws a NullPointerException naming the first missing id.
 */
package app.lordevio.collage.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.lordevio.collage.ui.widget.CollageBackgroundView;
import app.lordevio.collage.ui.widget.WatermarkView;

public final class CollageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CollageBackgroundView background;

  @NonNull
  public final WatermarkView watermark;

  private CollageLayoutBinding(@NonNull View rootView,
      @NonNull CollageBackgroundView background, @NonNull WatermarkView watermark) {
    this.rootView = rootView;
    this.background = background;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout id comes from a different R class than the LayoutRes ids used elsewhere. This
    // two-argument inflate attaches the result to parent, which is why the parent is bound.
    inflater.inflate(ru.pelraro.cloud.R.layout.collage_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CollageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // background is checked before watermark, so when both are missing the message names
    // IdRes.background.
    missingId: {
      id = IdRes.background;
      CollageBackgroundView background =
          (CollageBackgroundView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = IdRes.watermark;
      WatermarkView watermark = (WatermarkView) ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      return new CollageLayoutBinding(rootView, background, watermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
