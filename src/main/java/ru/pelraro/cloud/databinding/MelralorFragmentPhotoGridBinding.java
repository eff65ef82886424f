/*
 * Typed holder for the melralor_fragment_photo_grid layout, with a FrameLayout root. bind checks
 * five children by fixed id and leaves the labelled block at the first null. It then looks up a
 * sixth, button, by R.id.button, which throws on its own if absent. Only after that is the root
 * cast and the binding built, and inflate just supplies the root to bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.communications.gridscreen.PhotoGridRecycler;

/**
 * Binding for melralor_fragment_photo_grid. It needs a FrameLayout root and five children, and
 * each child is required.
 */
public final class MelralorFragmentPhotoGridBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A TextView found by R.id.button, while footerView below is the Button widget. The two come
   * from separate lookups.
   */
  @NonNull
  public final android.widget.TextView button;

  public final Button footerView;

  public final TextView descriptionView;

  public final TextView subtitleView;

  public final PhotoGridRecycler photoGrid;

  public final TextView titleView;

  /**
   * The R.id.button view is the last argument even though its field is declared first.
   */
  private MelralorFragmentPhotoGridBinding(FrameLayout rootView, Button footerView,
      TextView descriptionView, TextView subtitleView, PhotoGridRecycler photoGrid,
      TextView titleView, @NonNull android.widget.TextView button) {
    this.rootView = rootView;
    this.button = button;
    this.footerView = footerView;
    this.descriptionView = descriptionView;
    this.subtitleView = subtitleView;
    this.photoGrid = photoGrid;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelralorFragmentPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelralorFragmentPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root, not parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.melralor_fragment_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelralorFragmentPhotoGridBinding bind(@NonNull View rootView) {
    int id;
    // Each numbered lookup breaks out here on null, so only the first missing view is reported.
    missingId: {
      id = 2131427605;
      Button footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131427606;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = 2131427607;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131427608;
      // The local's type makes this assignment cast to PhotoGridRecycler, so a different widget at
      // this id ends in ClassCastException rather than the missing-view message.
      PhotoGridRecycler photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = 2131427609;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This lookup runs only after the five numbered views succeed, and it reports its own R.id
      // name.
      android.widget.TextView _button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (_button == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new MelralorFragmentPhotoGridBinding((FrameLayout) rootView, footerView,
          descriptionView, subtitleView, photoGrid, titleView, _button);
    }
    // For example, if titleView is missing, id holds 2131427609 here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
