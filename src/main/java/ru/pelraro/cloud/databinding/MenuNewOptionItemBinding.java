/*
 * Binds a layout rooted in a ConstraintLayout and exposes eleven fields besides the root, one of
 * which, contentLayout, is the root again. inflate inflates the layout and passes its root to
 * bind. bind resolves views in a fixed order: seven lookups share one id variable and a labelled
 * block, while counter, optionIconNotification and textOption are checked inline and throw
 * directly. Either way a missing view ends in a NullPointerException carrying its id's resource
 * name, and only the first missing one in that order is reported.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MenuNewOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * counter, optionIconNotification and textOption come from ids matching their names and are
   * looked up last, after the labelled lookups.
   */
  @NonNull
  public final android.view.View counter;

  @NonNull
  public final android.view.View optionIconNotification;

  @NonNull
  public final android.widget.TextView textOption;

  /**
   * Bound from the id action.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound from the id actionButton.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  /**
   * Holds the root view again, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from the id textView; secondaryTextView below comes from textView2.
   */
  @NonNull
  public final AppCompatTextView primaryTextView;

  @NonNull
  public final AppCompatTextView secondaryTextView;

  /**
   * Parameter order differs from field order: the three inline-checked views come last, matching
   * the call at the end of bind.
   */
  private MenuNewOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull CardView cardView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView primaryTextView,
      @NonNull AppCompatTextView secondaryTextView, @NonNull android.view.View counter, @NonNull android.view.View optionIconNotification, @NonNull android.widget.TextView textOption) {
    this.rootView = rootView;
    this.counter = counter;
    this.optionIconNotification = optionIconNotification;
    this.textOption = textOption;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.cardView = cardView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.contentLayout = contentLayout;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNewOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNewOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.menu_new_option_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNewOptionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.action;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // Reuses the root; this cast throws ClassCastException for a non-ConstraintLayout root
      // before the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.textView;
      AppCompatTextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      // From here on lookups no longer assign id; each failure builds its own message, so the
      // shared exit below only ever reports the seven earlier ids.
      android.view.View _counter = ViewBindings.findChildViewById(rootView, R.id.counter);
      if (_counter == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.counter)));
      }
      android.view.View _optionIconNotification = ViewBindings.findChildViewById(rootView, R.id.optionIconNotification);
      if (_optionIconNotification == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.optionIconNotification)));
      }
      android.widget.TextView _textOption = ViewBindings.findChildViewById(rootView, R.id.textOption);
      if (_textOption == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textOption)));
      }
      // Argument order must match the constructor, whose last three parameters are counter,
      // optionIconNotification and textOption; swapping the two android.view.View arguments would
      // still compile.
      return new MenuNewOptionItemBinding((ConstraintLayout) rootView, frameLayout, textView,
          cardView, firstImageView, secondImageView, contentLayout, primaryTextView,
          secondaryTextView, _counter, _optionIconNotification, _textOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
