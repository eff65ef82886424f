/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. That parent then
 * acts as the binding's root. The only inflate overload requires the parent, adds the layout's
 * children to it, and then binds the parent itself. bind searches that root for thirteen required
 * views in a fixed order, builds the binding, or throws a NullPointerException naming the first
 * missing ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

public final class GallerySummaryLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is the parent passed to inflate, or whatever view was given
   * to bind. getRoot therefore returns a container that may also hold views not from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final Guideline horizontalEnd;

  @NonNull
  public final Guideline horizontalStart;

  @NonNull
  public final LinearLayout ly00;

  @NonNull
  public final TextView summaryFiles;

  @NonNull
  public final ImageView summaryHeaderFolderIcon;

  @NonNull
  public final LinearLayout ly01;

  @NonNull
  public final TextView summaryFolders;

  @NonNull
  public final TextView summaryInfoSubtitle;

  @NonNull
  public final TextView summaryInfoTitle;

  @NonNull
  public final TextView summarySubtitle;

  @NonNull
  public final LinearLayout summaryTitle;

  @NonNull
  public final TextView summaryTitleTv;

  private GallerySummaryLayoutBinding(@NonNull View rootView, @NonNull ImageView header,
      @NonNull Guideline horizontalEnd, @NonNull Guideline horizontalStart,
      @NonNull LinearLayout ly00, @NonNull TextView summaryFiles,
      @NonNull ImageView summaryHeaderFolderIcon, @NonNull LinearLayout ly01,
      @NonNull TextView summaryFolders, @NonNull TextView summaryInfoSubtitle,
      @NonNull TextView summaryInfoTitle, @NonNull TextView summarySubtitle,
      @NonNull LinearLayout summaryTitle, @NonNull TextView summaryTitleTv) {
    this.rootView = rootView;
    this.header = header;
    this.horizontalEnd = horizontalEnd;
    this.horizontalStart = horizontalStart;
    this.ly00 = ly00;
    this.summaryFiles = summaryFiles;
    this.summaryHeaderFolderIcon = summaryHeaderFolderIcon;
    this.ly01 = ly01;
    this.summaryFolders = summaryFolders;
    this.summaryInfoSubtitle = summaryInfoSubtitle;
    this.summaryInfoTitle = summaryInfoTitle;
    this.summarySubtitle = summarySubtitle;
    this.summaryTitle = summaryTitle;
    this.summaryTitleTv = summaryTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, and no attach flag. The layout's views always end up
   * inside parent.
   */
  @NonNull
  public static GallerySummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front, since the two-argument inflate would otherwise add to nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent. Its return value is not needed,
    // because bind is given parent directly.
    inflater.inflate(2131624375, parent);
    return bind(parent);
  }

  @NonNull
  public static GallerySummaryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in order. Because bind searches parent, a view already in parent
    // that has a matching ID could be found here as well.
    missingId: {
      id = 2131428907;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131429076;
      Guideline horizontalEnd = ViewBindings.findChildViewById(rootView, id);
      if (horizontalEnd == null) {
        break missingId;
      }

      id = 2131429077;
      Guideline horizontalStart = ViewBindings.findChildViewById(rootView, id);
      if (horizontalStart == null) {
        break missingId;
      }

      id = 2131430085;
      LinearLayout ly00 = ViewBindings.findChildViewById(rootView, id);
      if (ly00 == null) {
        break missingId;
      }

      id = 2131430086;
      TextView summaryFiles = ViewBindings.findChildViewById(rootView, id);
      if (summaryFiles == null) {
        break missingId;
      }

      id = 2131430504;
      ImageView summaryHeaderFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeaderFolderIcon == null) {
        break missingId;
      }

      id = 2131430603;
      LinearLayout ly01 = ViewBindings.findChildViewById(rootView, id);
      if (ly01 == null) {
        break missingId;
      }

      id = 2131430604;
      TextView summaryFolders = ViewBindings.findChildViewById(rootView, id);
      if (summaryFolders == null) {
        break missingId;
      }

      id = 2131430995;
      TextView summaryInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryInfoSubtitle == null) {
        break missingId;
      }

      id = 2131430999;
      TextView summaryInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryInfoTitle == null) {
        break missingId;
      }

      id = 2131431002;
      TextView summarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (summarySubtitle == null) {
        break missingId;
      }

      id = 2131431164;
      LinearLayout summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = 2131431165;
      TextView summaryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleTv == null) {
        break missingId;
      }

      // The root is passed uncast, so bind accepts any View type as long as all thirteen children
      // are found.
      return new GallerySummaryLayoutBinding(rootView, header, horizontalEnd, horizontalStart, ly00,
          summaryFiles, summaryHeaderFolderIcon, ly01, summaryFolders, summaryInfoSubtitle,
          summaryInfoTitle, summarySubtitle, summaryTitle, summaryTitleTv);
    }
    // id still refers to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
