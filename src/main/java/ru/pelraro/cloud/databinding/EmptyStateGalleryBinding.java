/*
 * Binds the empty_state_gallery layout, rooted in a ConstraintLayout, to a title
 * AppCompatTextView, a message AppCompatTextView, a button and an icon. inflate builds an
 * unattached root for bind. bind finds the four children by id in order and throws
 * NullPointerException naming the first id that is absent.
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

public final class EmptyStateGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Comes from gallery_action_button, and icon comes from gallery_icon. These differ from the
   * plain button and icon ids that EmptyStateLayoutBinding reads.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView messageText;

  private EmptyStateGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull Button button, @NonNull ImageView icon,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.button = button;
    this.icon = icon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; passing true for attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.empty_state_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateGalleryBinding bind(@NonNull View rootView) {
    int id;
    // If message_text is the only missing child, the three earlier lookups succeed and id is left
    // at R.id.message_text, so the exception reports that resource name.
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.gallery_action_button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.gallery_icon;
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

      // An unchecked cast, so a root that is not a ConstraintLayout throws ClassCastException
      // after all four children were found.
      return new EmptyStateGalleryBinding((ConstraintLayout) rootView, titleText, button, icon,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
