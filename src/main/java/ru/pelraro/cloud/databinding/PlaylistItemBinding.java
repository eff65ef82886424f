/*
 * Binds a list-row layout whose root is a CheckableRelativeLayout, giving typed access to its
 * contactName text and EqualizerView. inflate builds the view tree and hands it to bind. bind
 * looks both children up in order and either returns a complete binding or throws naming the
 * missing ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.ui.views.EqualizerView;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final EqualizerView equalizerView;

  private PlaylistItemBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull TextView contactName, @NonNull EqualizerView equalizerView) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.equalizerView = equalizerView;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the row is added to it only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(2131624724, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contactName is checked before equalizerView, so when both are absent the error names
      // contactName's ID.
      id = 2131428106;
      TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = 2131428703;
      EqualizerView equalizerView = (EqualizerView) ViewBindings.findChildViewById(rootView, id);
      if (equalizerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a CheckableRelativeLayout,
      // even when both children are found.
      return new PlaylistItemBinding((CheckableRelativeLayout) rootView, contactName, equalizerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
