/*
 * Binds the my_documents_empty layout, in which some views are required and others may be absent.
 * titleText, startGuideline, endGuideline, subtitleText and message are fetched without any check
 * and may be null. The other six child views must exist. inflate builds the tree and bind walks
 * the ids in a fixed order, stopping at the first missing required view with a
 * NullPointerException that names it. The root must be a ConstraintLayout for the final cast.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;

public final class MyDocumentsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextView titleText;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final FloatingActionButton fab;

  @Nullable
  public final Guideline startGuideline;

  @Nullable
  public final Guideline endGuideline;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final TextView message;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * bottomGuideline is required even though the start and end guidelines are optional, so a layout
   * without it cannot be bound.
   */
  @NonNull
  public final Guideline bottomGuideline;

  private MyDocumentsEmptyBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView titleText, @NonNull RelativeLayout buttonLayout,
      @NonNull FloatingActionButton fab, @Nullable Guideline startGuideline,
      @Nullable Guideline endGuideline, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout footerLayout, @Nullable TextView subtitleText,
      @Nullable TextView message, @NonNull RelativeLayout topLayout,
      @NonNull Guideline bottomGuideline) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.buttonLayout = buttonLayout;
    this.fab = fab;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.message = message;
    this.topLayout = topLayout;
    this.bottomGuideline = bottomGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumentsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDocumentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. addView does any attaching and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.my_documents_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDocumentsEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    // Views found without a check are optional in this layout.
    int id;
    missingId: {
      // Optional lookups pass the id directly and never assign id. This is why the error message
      // can only ever name a required view.
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131428192);

      id = 2131428495;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131428941;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Optional lookups are interleaved with required checks, so a missing fab ends bind before
      // these two guidelines are even looked up.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, 2131429123);

      Guideline endGuideline = ViewBindings.findChildViewById(rootView, 2131429124);

      id = 2131429224;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131429971;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131430852);

      TextView message = ViewBindings.findChildViewById(rootView, 2131430853);

      id = 2131431025;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // bottomGuideline is checked last. If topLayout and bottomGuideline are both absent, the
      // message names topLayout, because its break happens first.
      id = 2131431153;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // Any optional view that was not found goes into the constructor as null, and its @Nullable
      // field keeps that null.
      return new MyDocumentsEmptyBinding((ConstraintLayout) rootView, titleText, buttonLayout,
          fab, startGuideline, endGuideline, contentLayout, footerLayout, subtitleText, message,
          topLayout, bottomGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
