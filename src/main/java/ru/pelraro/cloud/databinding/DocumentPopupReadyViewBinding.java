/*
 * Binds document_popup_ready_view, a ConstraintLayout root, to a close button, an image, text and
 * a fourth view, imageButton. bind finds the first three by literal id and the last by the named
 * R.id.imageButton constant. It throws a NullPointerException naming the first one absent, before
 * the constructor is reached.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class DocumentPopupReadyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers must cast it for widget-specific methods.
   */
  @NonNull
  public final android.view.View imageButton;

  @NonNull
  public final CloudImageButtonView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * imageButton comes last in the parameters although it is the first field, matching the order
   * bind finds the views.
   */
  private DocumentPopupReadyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudImageButtonView close, @NonNull ImageView image, @NonNull TextView text, @NonNull android.view.View imageButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.close = close;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPopupReadyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPopupReadyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind receives the layout root; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.document_popup_ready_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPopupReadyViewBinding bind(@NonNull View rootView) {
    // id is reassigned per lookup so each throw names the resource just searched for.
    int id = 2131428449;
    CloudImageButtonView close = ViewBindings.findChildViewById(rootView, id);
    if (close == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428450;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428451;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Checked last, after close, image and text, so when several views are absent an earlier one
    // is reported.
    android.view.View _imageButton = ViewBindings.findChildViewById(rootView, R.id.imageButton);
    if (_imageButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageButton)));
    }
    // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException.
    return new DocumentPopupReadyViewBinding((ConstraintLayout) rootView, close, image, text, _imageButton);
  }
}
