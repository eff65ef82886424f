/*
 * Typed holder for the melralor_view_info_fullscreen layout, on an InsetApplierView root. bind
 * takes five children by fixed id and breaks out at the first null. It then looks up three more by
 * R.id name, each throwing on its own, and only then casts the root and builds the binding.
 * titleView, primaryButton and secondaryButton come from the R.id lookups; button, messageView,
 * imageView, subMessageView and noButton come from the numbered ones.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.communications.tariffscreen.delete.InsetApplierView;

/**
 * Binding for melralor_view_info_fullscreen, with an InsetApplierView root and five required
 * children.
 */
public final class MelralorViewInfoFullscreenBinding implements ViewBinding {
  private final InsetApplierView rootView;

  /**
   * Typed as TextView, not Button, so only TextView methods are reachable without a cast.
   */
  @NonNull
  public final android.widget.TextView primaryButton;

  /**
   * Typed only as View, and found by R.id.secondaryButton.
   */
  @NonNull
  public final android.view.View secondaryButton;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * button and noButton below are both Buttons from fixed-id lookups, separate from primaryButton
   * and secondaryButton.
   */
  public final Button button;

  public final TextView messageView;

  public final ImageView imageView;

  public final TextView subMessageView;

  public final Button noButton;

  /**
   * The three R.id views are the last three arguments, in the order bind looks them up, which is
   * not the order the fields are declared.
   */
  private MelralorViewInfoFullscreenBinding(InsetApplierView rootView, Button button,
      TextView messageView, ImageView imageView, TextView subMessageView, Button noButton, @NonNull android.widget.TextView primaryButton, @NonNull android.view.View secondaryButton, @NonNull android.widget.TextView titleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.button = button;
    this.messageView = messageView;
    this.imageView = imageView;
    this.subMessageView = subMessageView;
    this.noButton = noButton;
  }

  @Override
  @NonNull
  public InsetApplierView getRoot() {
    return rootView;
  }

  @NonNull
  public static MelralorViewInfoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelralorViewInfoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.melralor_view_info_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelralorViewInfoFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each null from a numbered lookup leaves this block, and id then names the missing view.
    missingId: {
      id = 2131427619;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427620;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = 2131427621;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131427622;
      TextView subMessageView = ViewBindings.findChildViewById(rootView, id);
      if (subMessageView == null) {
        break missingId;
      }

      id = 2131427623;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // Reached only when all five numbered views exist; each of these three throws with its own
      // R.id name.
      android.widget.TextView _primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
      if (_primaryButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.primaryButton)));
      }
      android.view.View _secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (_secondaryButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.secondaryButton)));
      }
      android.widget.TextView _titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (_titleView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleView)));
      }
      // The cast throws ClassCastException if the root is not an InsetApplierView.
      return new MelralorViewInfoFullscreenBinding((InsetApplierView) rootView, button,
          messageView, imageView, subMessageView, noButton, _primaryButton, _secondaryButton, _titleView);
    }
    // For example, if noButton is missing, id holds 2131427623 and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
