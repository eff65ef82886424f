/*
 * Binds a FrameLayout-rooted popup holding email, fromWhat and name text views, a SimpleDraweeView
 * image and two ConstraintLayout Guideline views named top and topMargin. bind resolves these six
 * children one after another in field order. Each step records its ID before searching, so the
 * first failure is the one reported and later children are never searched. Callers get either a
 * binding with all six references or a NullPointerException.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PopupAutoLoggedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fromWhat;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final Guideline top;

  @NonNull
  public final Guideline topMargin;

  private PopupAutoLoggedBinding(@NonNull FrameLayout rootView, @NonNull TextView email,
      @NonNull TextView fromWhat, @NonNull SimpleDraweeView image, @NonNull TextView name,
      @NonNull Guideline top, @NonNull Guideline topMargin) {
    this.rootView = rootView;
    this.email = email;
    this.fromWhat = fromWhat;
    this.image = image;
    this.name = name;
    this.top = top;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAutoLoggedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAutoLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only so the root's layout attributes become LayoutParams
    // for that parent type; nothing is attached at this point.
    View root = inflater.inflate(2131624726, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoLoggedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, so these children may sit inside nested
      // containers rather than directly under the FrameLayout.
      id = 2131427610;
      TextView email = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = 2131427611;
      TextView fromWhat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromWhat == null) {
        break missingId;
      }

      id = 2131427620;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427770;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = 2131429092;
      Guideline top = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Example: if email, fromWhat, image, name and top are all present but topMargin is absent,
      // id was last set here, so the message names topMargin's ID.
      id = 2131429093;
      Guideline topMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a wrongly typed root shows up
      // as a ClassCastException, not as a missing ID.
      return new PopupAutoLoggedBinding((FrameLayout) rootView, email, fromWhat, image, name, top,
          topMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
