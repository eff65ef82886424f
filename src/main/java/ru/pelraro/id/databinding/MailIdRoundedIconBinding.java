/*
 * Binds the children of a layout inflated directly into a given parent, so the parent itself
 * becomes the binding's root. It exposes a rounded image, a progress view and an icon. There is no
 * inflate overload without a parent and no attach flag, because inflating always adds the children
 * to the parent.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.id.ui.widgets.MailIdProgress;
import ru.pelraro.id.ui.widgets.recycler.ImageRoundedView;

public final class MailIdRoundedIconBinding implements ViewBinding {
  private final View rootView;

  public final ImageRoundedView image;

  public final MailIdProgress progress;

  public final ImageView icon;

  private MailIdRoundedIconBinding(View rootView, ImageRoundedView image, MailIdProgress progress,
      ImageView icon) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdRoundedIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because it is both the inflation target and the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated content to parent.
    inflater.inflate(LayoutIds.roundedIcon, parent);
    return bind(parent);
  }

  @NonNull
  public static MailIdRoundedIconBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.roundedIconImage;
      ImageRoundedView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.roundedIconProgress;
      MailIdProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.roundedIconIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so a view of any type that holds the three
      // children can be bound.
      return new MailIdRoundedIconBinding(rootView, image, progress, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
