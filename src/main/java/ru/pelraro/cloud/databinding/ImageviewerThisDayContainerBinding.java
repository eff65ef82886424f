/*
 * Binds the imageviewer_this_day_container layout with view binding, and its FrameLayout root is
 * also exposed as the layout field. Two of its children are wrapped in their own bindings:
 * spinner_find_date in AlbumSpinnerBinding and this_day_media in
 * ImageviewerThisDaySplitimageBinding, each bound right after its view is found. bind works
 * through spinner_find_date, this_day_media and thisDayTextView in that order. A missing view
 * among these throws a NullPointerException naming it, while errors from the nested bind calls
 * pass straight through.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class ImageviewerThisDayContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * A nested binding for the spinner view, not the view itself; use its fields to reach the
   * spinner's children.
   */
  @NonNull
  public final AlbumSpinnerBinding spinnerFindDate;

  /**
   * The root FrameLayout again under a public name; it is the same object as root.
   */
  @NonNull
  public final FrameLayout layout;

  /**
   * The split image block, bound through ImageviewerThisDaySplitimageBinding, so its description,
   * main and imageSplit views are available here.
   */
  @NonNull
  public final ImageviewerThisDaySplitimageBinding thisDayMedia;

  @NonNull
  public final TextView thisDayTextView;

  private ImageviewerThisDayContainerBinding(@NonNull FrameLayout root,
      @NonNull AlbumSpinnerBinding spinnerFindDate, @NonNull FrameLayout layout,
      @NonNull ImageviewerThisDaySplitimageBinding thisDayMedia,
      @NonNull TextView thisDayTextView) {
    this.root = root;
    this.spinnerFindDate = spinnerFindDate;
    this.layout = layout;
    this.thisDayMedia = thisDayMedia;
    this.thisDayTextView = thisDayTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerThisDayContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerThisDayContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view itself, so bind sees the layout root. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_this_day_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerThisDayContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.spinner_find_date;
      // Only the container view is looked up here; its children are resolved by
      // AlbumSpinnerBinding.bind on the next step.
      View spinnerFindDate = ViewBindings.findChildViewById(rootView, R.id.spinner_find_date);
      if (spinnerFindDate == null) {
        break missingId;
      }
      AlbumSpinnerBinding spinnerFindDate_ = AlbumSpinnerBinding.bind(spinnerFindDate);

      // The root needs no lookup; the cast throws ClassCastException if the layout root is not a
      // FrameLayout.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.this_day_media;
      View thisDayMedia = ViewBindings.findChildViewById(rootView, R.id.this_day_media);
      if (thisDayMedia == null) {
        break missingId;
      }
      // ImageviewerThisDaySplitimageBinding.bind throws its own NullPointerException for a missing
      // child, naming that child's id rather than this_day_media.
      ImageviewerThisDaySplitimageBinding thisDayMedia_ = ImageviewerThisDaySplitimageBinding.bind(thisDayMedia);

      id = R.id.thisDayTextView;
      TextView thisDayTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.thisDayTextView);
      if (thisDayTextView == null) {
        break missingId;
      }

      // rootView fills both root and layout, so those two fields refer to one view.
      return new ImageviewerThisDayContainerBinding((FrameLayout) rootView, spinnerFindDate_, layout,
          thisDayMedia_, thisDayTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
