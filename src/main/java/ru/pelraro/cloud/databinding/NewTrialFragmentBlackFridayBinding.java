/*
 * Binds the new_trial_fragment_black_friday layout, rooted at a ConstraintLayout, to seven
 * required children. Unlike the other trial bindings it has no image but adds a spacer and a
 * checkbox. inflate creates the tree and calls bind. bind checks frame, title, button, subtitle,
 * spacer, footer and checkbox in that order, then constructs the binding. The first id that finds
 * nothing ends bind with a NullPointerException that names that id.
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
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class NewTrialFragmentBlackFridayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * A Space view that is still required: if it is absent, bind fails just as it does for a visible
   * child.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView footer;

  /**
   * Checked last, so a missing checkbox is only reported when the six earlier children are all
   * present.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Private constructor; its parameter order mirrors the lookup order in bind.
   */
  private NewTrialFragmentBlackFridayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame, @NonNull AppCompatTextView title,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView subtitle, @NonNull Space spacer,
      @NonNull AppCompatTextView footer, @NonNull AppCompatCheckBox checkbox) {
    this.rootView = rootView;
    this.frame = frame;
    this.title = title;
    this.button = button;
    this.subtitle = subtitle;
    this.spacer = spacer;
    this.footer = footer;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTrialFragmentBlackFridayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTrialFragmentBlackFridayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.new_trial_fragment_black_friday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTrialFragmentBlackFridayBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported below.
    int id;
    missingId: {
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

      // The Space is looked up by its own id, so removing it from the layout breaks bind, even
      // though it shows nothing.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.footer;
      AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the root to be a ConstraintLayout.
      return new NewTrialFragmentBlackFridayBinding((ConstraintLayout) rootView, frame, title,
          button, subtitle, spacer, footer, checkbox);
    }
    // getResourceName gives the package, type and entry name of the id that failed, and that name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
