/*
 * Gives typed access to a RelativeLayout-rooted layout with one HtmlTextView child, found by the
 * same id that ViewErrorNoNetworkItemContentBinding uses, while inflating a different layout
 * resource. bind throws a NullPointerException naming that id if the child is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.ui.views.HtmlTextView;

public final class ViewErrorNoNetworkItemContentDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HtmlTextView text;

  private ViewErrorNoNetworkItemContentDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorNoNetworkItemContentDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorNoNetworkItemContentDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params may come from parent, but attachment is left to the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(2131624963, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorNoNetworkItemContentDarkBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = 2131431180;
      // The search covers descendants of the root, not the root itself, so a layout whose root
      // alone carries this id still fails.
      HtmlTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewErrorNoNetworkItemContentDarkBinding((RelativeLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
