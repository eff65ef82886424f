/*
 * Binds the common_promo_infoblock_button_image layout into an existing parent, exposing an image
 * button, a title text and a buy text. Unlike the inflate overloads that build a separate root,
 * inflation here attaches the layout's views straight into parent, and the binding's root is
 * parent itself. bind checks the button and the title through the shared id and error path, then
 * checks the buy text with its own throw.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class PelsaTecInfoblockButtonImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView pelsaTecInfoBlockBuyText;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView titleText;

  private PelsaTecInfoblockButtonImageBinding(@NonNull View rootView,
      @NonNull ImageButton actionButton, @NonNull TextView titleText, @NonNull android.widget.TextView pelsaTecInfoBlockBuyText) {
    this.rootView = rootView;
    this.pelsaTecInfoBlockBuyText = pelsaTecInfoBlockBuyText;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecInfoblockButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite the annotation, so a null parent fails with the message parent
    // before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, so bind must search from
    // parent to find the children.
    inflater.inflate(R.layout.common_promo_infoblock_button_image, parent);
    return bind(parent);
  }

  @NonNull
  public static PelsaTecInfoblockButtonImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break here means the image button or the title was not found below rootView, and id names
    // that view.
    missingId: {
      id = R.id.info_block_close_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.info_block_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Not tracked through id. A missing buy text throws here with its own resource name.
      android.widget.TextView _pelsaTecInfoBlockBuyText = ViewBindings.findChildViewById(rootView, R.id.pelsaTecInfoBlockBuyText);
      if (_pelsaTecInfoBlockBuyText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecInfoBlockBuyText)));
      }
      // No cast is made, so any View works as the root as long as the three children are found
      // below it.
      return new PelsaTecInfoblockButtonImageBinding(rootView, actionButton, titleText, _pelsaTecInfoBlockBuyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
