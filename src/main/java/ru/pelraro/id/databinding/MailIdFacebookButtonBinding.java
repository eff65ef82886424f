/*
 * Gives typed access to a small button layout whose root is a ConstraintLayout holding one
 * ImageView. bind casts the root first, then looks up the image by facebookIconView and throws
 * NullPointerException with that id's name if it is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MailIdFacebookButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root itself in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout unusedLayout;

  @NonNull
  public final ImageView iconImage;

  private MailIdFacebookButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout unusedLayout, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.unusedLayout = unusedLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdFacebookButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdFacebookButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, and the root stays added even if bind then
    // throws.
    View root = inflater.inflate(LayoutIds.mailIdFacebookButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdFacebookButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting here, before any lookup, means a root that is not a ConstraintLayout throws
      // ClassCastException before the image lookup runs, unlike the other bindings, which cast
      // last.
      ConstraintLayout unusedLayout = (ConstraintLayout) rootView;

      id = R.id.facebookIconView;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new MailIdFacebookButtonBinding((ConstraintLayout) rootView, unusedLayout, iconImage);
    }
    // Only facebookIconView can be reported here, since it is the single id checked in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
