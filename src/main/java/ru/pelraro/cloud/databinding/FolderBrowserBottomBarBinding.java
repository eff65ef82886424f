/*
 * Binds a bottom bar layout that holds two buttons under a LinearLayout root. bind looks up the
 * first and then the second button by id and builds the binding once both exist. The container
 * field needs no lookup because it is the root itself, and inflation always flows through bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FolderBrowserBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  /**
   * Same object as the view returned by getRoot, exposed under its own name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button secondButton;

  private FolderBrowserBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button firstButton, @NonNull LinearLayout container, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.container = container;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderBrowserBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderBrowserBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624325, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderBrowserBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427791;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131427805;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // No lookup or null check is made, because the root is reused; this step cannot lead to the
      // missing-id exception.
      LinearLayout container = (LinearLayout) rootView;

      return new FolderBrowserBottomBarBinding((LinearLayout) rootView, firstButton, container,
          secondButton);
    }
    // Reached only through a break, so id is the button id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
