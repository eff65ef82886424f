/*
 * Binds the new_trial_fragment_abcde_redesign layout to six typed child views under a
 * ConstraintLayout root. inflate produces the tree and delegates to bind. bind fetches image,
 * frame, title, button, subtitle and footer in that order and stops at the first one it cannot
 * find, throwing a NullPointerException that names it. If all six are found, it passes them to the
 * private constructor. The ids, field set and order match NewTrialFragmentBinding; only the layout
 * resource differs.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class NewTrialFragmentAbcdeRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView footer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NewTrialFragmentAbcdeRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull FrameLayout frame, @NonNull AppCompatTextView title,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView footer) {
    this.rootView = rootView;
    this.image = image;
    this.frame = frame;
    this.title = title;
    this.button = button;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTrialFragmentAbcdeRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no LayoutParams from a parent at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTrialFragmentAbcdeRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; adding it to parent is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_trial_fragment_abcde_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTrialFragmentAbcdeRedesignBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported below.
    int id;
    missingId: {
      // image is checked first. If it is missing, no later id is checked, and the message names
      // image even when others are also absent.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.footer;
      AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown instead of a binding being returned.
      return new NewTrialFragmentAbcdeRedesignBinding((ConstraintLayout) rootView, image, frame,
          title, button, subtitle, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
