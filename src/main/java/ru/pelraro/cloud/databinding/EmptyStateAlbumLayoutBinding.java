/*
 * Binds the empty_state_album_layout layout, rooted in a ConstraintLayout, to a button, an
 * AppCompatButton, two AppCompatTextView texts, an icon, and two more buttons under the ids
 * onAutoUpload and onAddMedia. inflate builds the root unattached and passes it to bind. bind
 * resolves five children through a shared id variable that feeds one error message. It then
 * resolves the last two with separate checks that throw their own messages, and the constructor
 * runs only once all seven are found.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class EmptyStateAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id onAddMedia. The constructor takes it as its last parameter, after
   * onAutoUpload, which is the reverse of the field order.
   */
  @NonNull
  public final android.widget.Button onAddMedia;

  @NonNull
  public final android.widget.Button onAutoUpload;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Read from album_title_text; messageText likewise comes from album_message_text.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final ImageView icon;

  private EmptyStateAlbumLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView messageText, @NonNull ImageView icon, @NonNull android.widget.Button onAutoUpload, @NonNull android.widget.Button onAddMedia) {
    this.rootView = rootView;
    this.onAddMedia = onAddMedia;
    this.onAutoUpload = onAutoUpload;
    this.button = button;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root reaches bind; passing true for attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_state_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateAlbumLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run button, action_button, album_title_text, album_message_text, icon, and
    // a null breaks out with id at the failed entry. For example, a missing icon leaves id at
    // R.id.icon, and the message below names it.
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.album_title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.album_message_text;
      AppCompatTextView messageText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // These two lookups are outside the break scheme and are reached only if the five above
      // succeed. Each throws at once with its own message, and onAutoUpload is checked before
      // onAddMedia.
      android.widget.Button _onAutoUpload = ViewBindings.findChildViewById(rootView, R.id.onAutoUpload);
      if (_onAutoUpload == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.onAutoUpload)));
      }

      android.widget.Button _onAddMedia = ViewBindings.findChildViewById(rootView, R.id.onAddMedia);
      if (_onAddMedia == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.onAddMedia)));
      }

      // Arguments must follow the constructor order, which puts onAutoUpload before onAddMedia.
      // Swapping them would still compile, because both are Buttons, but each view would land in
      // the other's field.
      return new EmptyStateAlbumLayoutBinding((ConstraintLayout) rootView, button, actionButton,
          titleText, messageText, icon, _onAutoUpload, _onAddMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
