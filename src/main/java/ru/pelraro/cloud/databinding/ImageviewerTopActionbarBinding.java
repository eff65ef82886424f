/*
 * Binds the imageviewer_top_actionbar layout, a RelativeLayout root with two TextViews,
 * topActionBarPrimaryText and topActionBarSecondaryText, exposed as primaryText and secondaryText.
 * inflate creates the views and passes the root to bind. bind finds the two texts in that order
 * and throws naming the first one missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class ImageviewerTopActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ImageviewerTopActionbarBinding(@NonNull RelativeLayout root,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerTopActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerTopActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root; attaching by hand afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_top_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerTopActionbarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.topActionBarPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.topActionBarSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Both texts were found by now; the root itself is cast, so it must be a RelativeLayout or
      // ClassCastException is thrown.
      return new ImageviewerTopActionbarBinding((RelativeLayout) rootView, primaryText,
          secondaryText);
    }
    // For a missing secondary text, id is R.id.topActionBarSecondaryText and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
