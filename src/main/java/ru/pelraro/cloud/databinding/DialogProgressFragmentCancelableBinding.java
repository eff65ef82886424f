/*
 * Binds the dialog_progress_fragment_cancelable layout: a LinearLayout root with a message
 * TextView and a ProgressBar. inflate builds the tree and delegates to bind. bind looks up the
 * text first and the bar second, and returns only when both exist; otherwise it throws naming the
 * missing one.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class DialogProgressFragmentCancelableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; instances come only from bind, with both views already null-checked.
   */
  private DialogProgressFragmentCancelableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressFragmentCancelableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressFragmentCancelableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_progress_fragment_cancelable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressFragmentCancelableBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id set to it. If the text is found but
    // the bar is not, id is R.id.progressBar.
    missingId: {
      id = 2131429685;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogProgressFragmentCancelableBinding((LinearLayout) rootView, messageText,
          progressBar);
    }
    // The name of the missing view comes from the id left by the break, not from a fixed value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
