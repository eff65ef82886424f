/*
 * Binds the imageviewer_properties layout, a LinearLayout root with an inner linear_layout and a
 * mapview_container. bind finds the inner layout, then finds the container and wraps it in
 * ImageviewerMapviewContainerBinding, so the map container's views are reached through
 * mapviewContainer. Any missing id throws with its resource name.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class ImageviewerPropertiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageviewerMapviewContainerBinding mapviewContainer;

  private ImageviewerPropertiesBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout linearLayout,
      @NonNull ImageviewerMapviewContainerBinding mapviewContainer) {
    this.root = root;
    this.linearLayout = linearLayout;
    this.mapviewContainer = mapviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root; attaching afterwards requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPropertiesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Only runs once linear_layout was found; if mapview_container is absent, id now holds it
      // and the error names it.
      id = R.id.mapview_container;
      View mapviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapviewContainer == null) {
        break missingId;
      }
      ImageviewerMapviewContainerBinding binding_mapviewContainer = ImageviewerMapviewContainerBinding.bind(mapviewContainer);

      // The root is cast last, after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only when both children exist.
      return new ImageviewerPropertiesBinding((LinearLayout) rootView, linearLayout,
          binding_mapviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
