/*
 * Gives typed access to a layout whose root view is itself a TextView. Both inflate overloads
 * build the view with LayoutInflater and pass it to bind, which rejects null, casts the root, and
 * stores that one object as both rootView and text.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoPlayerSelectionButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private VideoPlayerSelectionButtonBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerSelectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerSelectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it only borrows parent for layout params; attaching is done
    // below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131624950, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerSelectionButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so no child search runs; a root of any other type fails here with
    // ClassCastException.
    TextView text = (TextView) rootView;

    return new VideoPlayerSelectionButtonBinding((TextView) rootView, text);
  }
}
