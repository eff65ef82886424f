/*
 * Binds the common_promo_info_block_short layout, whose root is a CardView. It exposes a barrier,
 * a divider, an icon, an info layout, title and subtitle texts, a badge image, and four more views
 * for a buy element, a close icon, a description and a header. bind looks them up in a fixed
 * order. The first seven lookups report a missing view through the shared id and the error after
 * the labeled block, and the last four throw at once with their own resource names. The cardView
 * field is the root itself, not a looked-up child, so it always equals getRoot(). The fields are
 * final and set once by the private constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class PelsaTecInfoBlockShortBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class carrying the
   * pelsaTecInfoBlockBuy id.
   */
  @NonNull
  public final android.view.View pelsaTecInfoBlockBuy;

  @NonNull
  public final android.widget.ImageView pelsaTecInfoBlockClose;

  @NonNull
  public final android.widget.TextView pelsaTecInfoBlockDescription;

  @NonNull
  public final android.widget.TextView pelsaTecInfoBlockHeader;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  /**
   * Set from the root view, so this field and getRoot() return the same CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  /**
   * The last four parameters are the extra views found after the labeled checks. The arguments in
   * bind must follow this order.
   */
  private PelsaTecInfoBlockShortBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull View divider, @NonNull ImageView icon, @NonNull CardView cardView,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView badgeImage, @NonNull android.view.View pelsaTecInfoBlockBuy, @NonNull android.widget.ImageView pelsaTecInfoBlockClose, @NonNull android.widget.TextView pelsaTecInfoBlockDescription, @NonNull android.widget.TextView pelsaTecInfoBlockHeader) {
    this.rootView = rootView;
    this.pelsaTecInfoBlockBuy = pelsaTecInfoBlockBuy;
    this.pelsaTecInfoBlockClose = pelsaTecInfoBlockClose;
    this.pelsaTecInfoBlockDescription = pelsaTecInfoBlockDescription;
    this.pelsaTecInfoBlockHeader = pelsaTecInfoBlockHeader;
    this.barrier = barrier;
    this.divider = divider;
    this.icon = icon;
    this.cardView = cardView;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecInfoBlockShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecInfoBlockShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only. Attachment is done by addView below when attachToParent
    // is true, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.common_promo_info_block_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecInfoBlockShortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Only the lookups in this first run set id, so a break always leaves id at the first of these
    // seven views that is missing.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.info_block_content;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is needed because the cast reuses the root. A root that is not a CardView throws
      // ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // From here on each missing view throws directly with its own resource name, checked in the
      // order buy, close, description, header. id is not used for these.
      android.view.View _pelsaTecInfoBlockBuy = ViewBindings.findChildViewById(rootView, R.id.pelsaTecInfoBlockBuy);
      if (_pelsaTecInfoBlockBuy == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecInfoBlockBuy)));
      }
      android.widget.ImageView _pelsaTecInfoBlockClose = ViewBindings.findChildViewById(rootView, R.id.pelsaTecInfoBlockClose);
      if (_pelsaTecInfoBlockClose == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecInfoBlockClose)));
      }
      android.widget.TextView _pelsaTecInfoBlockDescription = ViewBindings.findChildViewById(rootView, R.id.pelsaTecInfoBlockDescription);
      if (_pelsaTecInfoBlockDescription == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecInfoBlockDescription)));
      }
      android.widget.TextView _pelsaTecInfoBlockHeader = ViewBindings.findChildViewById(rootView, R.id.pelsaTecInfoBlockHeader);
      if (_pelsaTecInfoBlockHeader == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecInfoBlockHeader)));
      }
      // Reached only when every lookup succeeded, so all fields are non-null. rootView and
      // cardView receive the same instance.
      return new PelsaTecInfoBlockShortBinding((CardView) rootView, barrier, divider, icon,
          cardView, infoLayout, titleText, subtitleText, badgeImage, _pelsaTecInfoBlockBuy, _pelsaTecInfoBlockClose, _pelsaTecInfoBlockDescription, _pelsaTecInfoBlockHeader);
    }
    // Reached only by a break, so id is one of the seven ids set in the first run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
