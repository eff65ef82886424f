/*
 * Binds the player toolbar's close button and title. The toolbar layout is inflated directly into
 * a caller's parent, which then acts as the binding's root. inflate rejects a null parent,
 * attaches the layout and calls bind on the parent. bind throws an exception naming the first
 * absent ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.R;

public final class PlayerToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  private PlayerToolbarBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime guard, because the annotation alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.player_toolbar, parent);
    // Because the parent is the root, getRoot() returns the caller's container, not a view from
    // the toolbar layout.
    return bind(parent);
  }

  @NonNull
  public static PlayerToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The title is found under toolbarTitleText, not the titleText ID used by the bottom bar
      // bindings.
      id = R.id.toolbarTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PlayerToolbarBinding(rootView, closeButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
