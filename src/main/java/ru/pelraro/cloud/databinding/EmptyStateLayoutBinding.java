/*
 * Binds the empty_state_layout layout, rooted in a ConstraintLayout, to two buttons, a title text,
 * an icon and a message text. inflate creates the root unattached and passes it to bind. bind
 * looks up the five children by id in a fixed order and builds the binding only if every one is
 * found; otherwise it throws NullPointerException naming the first missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class EmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the id button, while secondaryButton comes from action_button.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView messageText;

  private EmptyStateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull AppCompatTextView titleText, @NonNull ImageView icon,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.icon = icon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; passing true for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.empty_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is button, action_button, title_text, icon, message_text. For example, a layout
    // without action_button breaks out with id at R.id.action_button, so the message names it and
    // the last three are never searched.
    missingId: {
      id = R.id.button;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException only after
      // all five lookups succeed.
      return new EmptyStateLayoutBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, titleText, icon, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
