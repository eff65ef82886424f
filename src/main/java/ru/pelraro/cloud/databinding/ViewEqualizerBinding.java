/*
 * Gives typed access to a LinearLayout-rooted layout with three child views held as bar1, bar2 and
 * bar3. bind finds them in that order and throws a NullPointerException naming the first missing
 * id; the binding stores the references and nothing else.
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

public final class ViewEqualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bars are typed as plain View, so the lookups only require that each id exists, not any
   * widget type.
   */
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  private ViewEqualizerBinding(@NonNull LinearLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull View bar3) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through addView below, which throws if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(2131624960, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEqualizerBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = 2131429784;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = 2131429785;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = 2131429786;
      View bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      return new ViewEqualizerBinding((LinearLayout) rootView, bar1, bar2, bar3);
    }
    // Example: with bar1 present and bar2 absent, the second lookup breaks out while id holds the
    // bar2 id, and bar3 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
