/*
 * Gives typed access to a LinearLayout-rooted block holding a CloudImageButtonView, a divider, a
 * TextView and a Button. inflate produces the hierarchy and bind resolves the four children in
 * field order, stopping at the first absent one and reporting its resource name in a
 * NullPointerException.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class ViewDocumentInfoblockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CloudImageButtonView button;

  /**
   * divider is typed only as View, so any view with that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button actionButton;

  private ViewDocumentInfoblockBinding(@NonNull LinearLayout rootView,
      @NonNull CloudImageButtonView button, @NonNull View divider, @NonNull TextView text,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.text = text;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentInfoblockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentInfoblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here; the addView below does, and that needs parent
    // to be non-null.
    View root = inflater.inflate(2131624955, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentInfoblockBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = 2131429253;
      CloudImageButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131429254;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131429255;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131429256;
      // The generic lookup result is checked against Button when assigned, so a view of another
      // type under this id throws ClassCastException rather than returning a binding.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ViewDocumentInfoblockBinding((LinearLayout) rootView, button, divider, text,
          actionButton);
    }
    // Example: if the first two lookups succeed and the text lookup returns null, id still holds
    // the text id when control leaves the block, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
