/*
 * Generated view binding whose layout is a lone ComposeView. inflate builds it and bind wraps the
 * root without any child lookup, so getRoot returns that same view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.action_compose_item} layout.
 */
public final class ActionComposeItemBinding implements ViewBinding {
  private final ComposeView rootView;

  private ActionComposeItemBinding(ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ComposeView getRoot() {
    return rootView;
  }

  public static ActionComposeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionComposeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_compose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionComposeItemBinding bind(View rootView) {
    // With no child IDs to check, a null root is the only failure detected here. A root of another
    // type fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionComposeItemBinding((ComposeView) rootView);
  }
}
