/*
 * Binds the imageviewer_properties_extended layout: a LinearLayout root with three containers, for
 * faces, info and the map view, each wrapped in its own nested binding, plus a ConstraintLayout
 * under id linear_layout. bind walks four ids in a fixed order, binds each container as soon as it
 * is found, and throws naming the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class ImageviewerPropertiesExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageviewerFacesContainerBinding facesContainer;

  @NonNull
  public final ImageviewerInfoContainerBinding infoContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageviewerMapviewContainerBinding mapviewContainer;

  private ImageviewerPropertiesExtendedBinding(@NonNull LinearLayout root,
      @NonNull ImageviewerFacesContainerBinding facesContainer,
      @NonNull ImageviewerInfoContainerBinding infoContainer,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageviewerMapviewContainerBinding mapviewContainer) {
    this.root = root;
    this.facesContainer = facesContainer;
    this.infoContainer = infoContainer;
    this.constraintLayout = constraintLayout;
    this.mapviewContainer = mapviewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPropertiesExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPropertiesExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the result; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.imageviewer_properties_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPropertiesExtendedBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Order: faces_container, info_container, linear_layout, mapview_container. Nested binds run
    // as each container is found, so a missing mapview_container is reported only after the faces
    // and info bindings were built and dropped.
    missingId: {
      id = R.id.faces_container;
      View facesContainer = ViewBindings.findChildViewById(rootView, id);
      if (facesContainer == null) {
        break missingId;
      }
      ImageviewerFacesContainerBinding binding_facesContainer = ImageviewerFacesContainerBinding.bind(facesContainer);

      id = R.id.info_container;
      View infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      ImageviewerInfoContainerBinding binding_infoContainer = ImageviewerInfoContainerBinding.bind(infoContainer);

      // The id linear_layout is read here as a ConstraintLayout, while
      // ImageviewerPropertiesBinding reads the same id as a LinearLayout. Each layout must keep
      // the type its binding expects, or the assignment throws ClassCastException.
      id = R.id.linear_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.mapview_container;
      View mapviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapviewContainer == null) {
        break missingId;
      }
      ImageviewerMapviewContainerBinding binding_mapviewContainer = ImageviewerMapviewContainerBinding.bind(mapviewContainer);

      // The root is cast only at the end, so it must be a LinearLayout even though its child under
      // linear_layout is a ConstraintLayout.
      return new ImageviewerPropertiesExtendedBinding((LinearLayout) rootView,
          binding_facesContainer, binding_infoContainer, constraintLayout,
          binding_mapviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
