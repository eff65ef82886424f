package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

/**
 * Binding for attraction_item; titleView maps to the id attractionTitle, the other fields share
 * their id names.
 */
public final class AttractionItemBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView countView;

  private AttractionItemBinding(@NonNull SquareConstraintLayout rootView, @NonNull View overlay,
      @NonNull TextView titleView, @NonNull SimpleDraweeView imageView,
      @NonNull TextView countView) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.titleView = titleView;
    this.imageView = imageView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttractionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttractionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attraction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttractionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Overlay is checked first, then title, image and count; the first absent one is the one
    // reported.
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The id is attractionTitle, not titleView, so renaming either side must keep this lookup in
      // step.
      id = R.id.attractionTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The root must be a SquareConstraintLayout or the cast throws ClassCastException.
      return new AttractionItemBinding((SquareConstraintLayout) rootView, overlay, titleView,
          imageView, countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
