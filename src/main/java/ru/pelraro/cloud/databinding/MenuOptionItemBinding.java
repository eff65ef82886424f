/*
 * Binds a layout rooted in a ConstraintLayout, like MenuNewOptionItemBinding but without a
 * CardView, and exposes ten fields besides the root, one of which, contentLayout, is the root
 * again. inflate inflates the layout and passes its root to bind. bind runs six lookups through a
 * shared id and labelled block, casts the root between them, and then checks counter,
 * optionIconNotification and textOption inline. Each missing view raises a NullPointerException
 * with its id's resource name, and only the first missing one in that order is reported.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MenuOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * counter, optionIconNotification and textOption come from ids matching their names and are
   * looked up last, by inline checks.
   */
  @NonNull
  public final android.view.View counter;

  @NonNull
  public final android.view.View optionIconNotification;

  @NonNull
  public final android.widget.TextView textOption;

  /**
   * Bound from the id action; textView below comes from actionButton.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textView;

  /**
   * Bound from the id firstImageView, and badgeImageView below from secondImageView.
   */
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView badgeImageView;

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
   * The three inline-checked views are the last parameters, in the order bind passes them.
   */
  private MenuOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView textView,
      @NonNull ImageView iconImageView, @NonNull ImageView badgeImageView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView primaryTextView,
      @NonNull AppCompatTextView secondaryTextView, @NonNull android.view.View counter, @NonNull android.view.View optionIconNotification, @NonNull android.widget.TextView textOption) {
    this.rootView = rootView;
    this.counter = counter;
    this.optionIconNotification = optionIconNotification;
    this.textOption = textOption;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.iconImageView = iconImageView;
    this.badgeImageView = badgeImageView;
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
  public static MenuOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind, with the parent used only for
    // layout parameters.
    View root = inflater.inflate(R.layout.menu_option_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuOptionItemBinding bind(@NonNull View rootView) {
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

      id = R.id.firstImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before textView and textView2 are checked.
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

      // These checks leave id unchanged and throw on their own, so the shared exit never sees
      // them.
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
      // The argument order must follow the constructor; the two android.view.View arguments can be
      // swapped without a compile error.
      return new MenuOptionItemBinding((ConstraintLayout) rootView, frameLayout, textView,
          iconImageView, badgeImageView, contentLayout, primaryTextView, secondaryTextView, _counter, _optionIconNotification, _textOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
