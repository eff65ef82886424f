/*
 * Binds the common_promo_info_block_long layout, whose root is a CardView. It exposes a barrier,
 * the content layout, a close button, a title and two body texts, a left icon, an info layout and
 * a badge image. The root is exposed twice, through getRoot and through the cardView field, and
 * both give the same object. Either inflate overload, or a direct call to bind, leads to the same
 * ordered lookups. The first missing child stops binding with a NullPointerException that names
 * its id.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class PelsaTecInfoBlockLongBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A constraint helper from the layout, bound like any other child, so bind also fails if it is
   * absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Not looked up by id. bind assigns the root view itself, so this always equals getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView badgeImage;

  private PelsaTecInfoBlockLongBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull LinearLayout contentLayout, @NonNull ImageButton closeButton,
      @NonNull TextView titleText, @NonNull ImageView leftIcon, @NonNull CardView cardView,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.cardView = cardView;
    this.infoLayout = infoLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecInfoBlockLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecInfoBlockLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by addView below when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_promo_info_block_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecInfoBlockLongBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks to the error after this block with id set to its view, so the first
    // missing view in this order is the one reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.info_block_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info_block_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.info_block_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // A cast of the root rather than a child lookup, so no id is set. A root that is not a
      // CardView throws ClassCastException here instead of the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and both casts yield the same CardView
      // instance.
      return new PelsaTecInfoBlockLongBinding((CardView) rootView, barrier, contentLayout,
          closeButton, titleText, leftIcon, cardView, infoLayout, firstText, secondText,
          badgeImage);
    }
    // Reached only by a break, so the message names one of the eight ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
