/*
 * Binds the dialog_share_link_button layout, exposing its two icons, progress bar and label as
 * typed fields. Callers either inflate the layout through this class or pass an existing tree to
 * bind, and both routes end in bind. bind resolves the four children by id in the order left icon,
 * right icon, progress bar, label, and throws NullPointerException naming the first one that is
 * absent. getRoot returns the ConstraintLayout root cast in bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class DialogShareLinkButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView labelText;

  private DialogShareLinkButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ProgressBar progressBar,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.progressBar = progressBar;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root's layout params are not built against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added by hand when asked, so the
    // returned binding always wraps the new view, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_link_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkButtonBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Each failed lookup breaks here with id still set to that view, so the message after the
    // block names it.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Only the root is cast to ConstraintLayout here. Each child's type comes from the generic
      // findChildViewById call, so a child of another class fails with ClassCastException at its
      // own assignment.
      return new DialogShareLinkButtonBinding((ConstraintLayout) rootView, leftIcon, rightIcon,
          progressBar, labelText);
    }
    // Converts the recorded id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
