/*
 * Generated binding for a LinearLayout holding one title TextView. inflate builds the tree and
 * bind finds the text view by its ID. If the text view is absent, binding fails with a
 * NullPointerException that names the resource.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.action_mode_custom} layout.
 */
public final class ActionModeCustomBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  private ActionModeCustomBinding(LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionModeCustomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionModeCustomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so bind always gets the
    // inflated root.
    View root = inflater.inflate(R.layout.action_mode_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionModeCustomBinding bind(View rootView) {
    int id;
    // On a null lookup, the break skips the constructor and falls through to the error path, where
    // id still holds text_view_action_menu_item_title.
    missingId: {
      id = R.id.text_view_action_menu_item_title;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActionModeCustomBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
