/*
 * Binds the mrim_bottom_sheet layout. inflate creates the tree and bind gathers the sheet, image,
 * title, recyclerView and handle views under a CoordinatorLayout root into one holder. Lookups run
 * in a fixed order, and the first one that misses aborts binding with a NullPointerException
 * naming that view. A root of another type fails the cast instead, but only after sheet, image and
 * title have all been found.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MrimBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout sheet;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * This is the same object that getRoot() returns, because bind fills it from the root itself
   * rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View handle;

  private MrimBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout sheet, @NonNull ImageView image, @NonNull TextView title,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView recyclerView,
      @NonNull View handle) {
    this.rootView = rootView;
    this.sheet = sheet;
    this.image = image;
    this.title = title;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.handle = handle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MrimBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MrimBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here, because attachToParent is passed as false. addView
    // below does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.mrim_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MrimBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.sheet;
      FrameLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }

      // image and title use numeric ids instead of R.id fields. A missing one is still reported by
      // its resource name, because getResourceName resolves whatever number id holds.
      id = 2131427959;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427960;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The coordinator cannot be missing because it is the root. This cast runs after the first
      // three checks, so a missing sheet, image or title is reported before a wrong root type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      return new MrimBottomSheetBinding((CoordinatorLayout) rootView, sheet, image, title,
          coordinator, recyclerView, handle);
    }
    // Example: if sheet, image and title exist but recyclerView does not, id was last set to
    // R.id.recyclerView, so the message names recyclerView even when handle is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
