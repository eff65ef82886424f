/*
 * Binds document_album_activation_view, rooted at a ConstraintLayout, to fields for its enable and
 * disable buttons, image and text, plus close and contentLayout, which may be absent. bind
 * requires four views and breaks out to a shared NullPointerException naming the first one not
 * found. The two optional lookups are stored even when they return null, so callers must
 * null-check close and contentLayout before use.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class DocumentAlbumActivationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activationEnableButton;

  /**
   * Null when the inflated layout has no view under its id; bind never fails because of it.
   */
  @Nullable
  public final CloudImageButtonView close;

  /**
   * Also null when absent, for the same reason as close.
   */
  @Nullable
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button disableNow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * Accepts null for close and contentLayout only; the other arguments come from lookups that bind
   * checked.
   */
  private DocumentAlbumActivationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activationEnableButton, @Nullable CloudImageButtonView close,
      @Nullable ConstraintLayout contentLayout, @NonNull Button disableNow,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.activationEnableButton = activationEnableButton;
    this.close = close;
    this.contentLayout = contentLayout;
    this.disableNow = disableNow;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAlbumActivationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAlbumActivationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind receives the layout root; attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.document_album_activation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAlbumActivationViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // The id variable tracks only required lookups, so a later break never reports an optional
      // view's id.
      id = 2131428410;
      Button activationEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (activationEnableButton == null) {
        break missingId;
      }

      // Optional in this layout.
      CloudImageButtonView close = ViewBindings.findChildViewById(rootView, 2131428411);

      // Text is checked before disableNow, so if both are absent the error names text's id.
      id = 2131428412;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131428413;
      Button disableNow = ViewBindings.findChildViewById(rootView, id);
      if (disableNow == null) {
        break missingId;
      }

      // Optional in this layout.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131428415);

      // The last required lookup; passing it means every non-null field can be assigned.
      id = 2131428416;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException.
      return new DocumentAlbumActivationViewBinding((ConstraintLayout) rootView,
          activationEnableButton, close, contentLayout, disableNow, image, text);
    }
    // id holds the literal id of the required view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
