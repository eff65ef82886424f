/*
 * Binds document_album_activation_view_portrait, a ConstraintLayout root, to six required views:
 * action and later buttons, a close button, an image, text and a title. bind looks each up by
 * literal id in a fixed order, storing the id first so that a miss breaks out to one throw naming
 * that resource. Only a full set reaches the constructor. Several of these literal ids are the
 * same ones DocumentAlbumActivationViewBinding.bind reads, bound here to differently named fields,
 * and close is required here though optional there.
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

public final class DocumentAlbumActivationViewPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  /**
   * Unlike the field of the same name in DocumentAlbumActivationViewBinding, this is non-null
   * because bind fails without it.
   */
  @NonNull
  public final CloudImageButtonView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button later;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Parameter order is action, close, image, later, text, title, which differs from the order bind
   * finds them in.
   */
  private DocumentAlbumActivationViewPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button action, @NonNull CloudImageButtonView close, @NonNull ImageView image,
      @NonNull Button later, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.image = image;
    this.later = later;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAlbumActivationViewPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAlbumActivationViewPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind receives the layout root; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.document_album_activation_view_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAlbumActivationViewPortraitBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // Lookups run in ascending id order, and that order decides which id the error names when
      // several views are absent.
      id = 2131428410;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // Required here, so a layout without this view fails bind rather than leaving close null.
      id = 2131428411;
      CloudImageButtonView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = 2131428412;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131428413;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      // Read under a literal id that DocumentAlbumActivationViewBinding.bind never looks up.
      id = 2131428414;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428416;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException.
      return new DocumentAlbumActivationViewPortraitBinding((ConstraintLayout) rootView, action,
          close, image, later, text, title);
    }
    // id holds the literal id whose lookup returned null when a break brought control here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
