/*
 * Wraps an inflated header layout whose root is a RelativeLayout and exposes its four required
 * children as final fields. Both inflate overloads end in bind, and bind can also be called
 * directly on an existing root view. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find, so a binding is only built once every
 * field has a view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FilelistSectionCollapsableHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child found by id beneath the root, and a separate object from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final ImageView sectionIcon;

  @NonNull
  public final TextView titleText;

  private FilelistSectionCollapsableHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ImageView collapseIcon,
      @NonNull ImageView sectionIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.collapseIcon = collapseIcon;
    this.sectionIcon = sectionIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistSectionCollapsableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistSectionCollapsableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here, so the call returns the new view itself and parent,
    // when given, only supplies layout parameters; attaching is done by hand below. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(2131624320, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistSectionCollapsableHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup just returned null; the lookup order decides which id is reported when several are
    // missing.
    int id;
    missingId: {
      id = 2131427415;
      RelativeLayout layout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131427416;
      ImageView collapseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = 2131428811;
      ImageView sectionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      id = 2131429407;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FilelistSectionCollapsableHeaderBinding((RelativeLayout) rootView, layout,
          collapseIcon, sectionIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
