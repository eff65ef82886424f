/*
 * Binds the dialog_fragment_transfer_account layout: a ConstraintLayout root with two buttons, two
 * texts, two images, a ScrollView and four plain views. bind runs the lookups in a fixed order and
 * fails at the first one that returns null. The first nine share one labeled block and a common
 * error path. The last two, dialogCalluiCancel and ivDismiss, throw directly with their own
 * resource names. The constructor takes its arguments in a different order from the field
 * declarations, so arguments must be matched by name when views are added or moved.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class DialogFragmentTransferAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the fully qualified android.view.View, which is the same type as the imported
   * View used for the other plain views.
   */
  @NonNull
  public final android.view.View dialogCalluiCancel;

  @NonNull
  public final android.view.View ivDismiss;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View topView;

  /**
   * The two views found last come at the end of this parameter list, while their fields are
   * declared first; bind passes them in this trailing position.
   */
  private DialogFragmentTransferAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatButton firstButton,
      @NonNull TextView firstText, @NonNull AppCompatButton secondButton,
      @NonNull TextView secondText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ScrollView scrollView, @NonNull View topView, @NonNull android.view.View dialogCalluiCancel, @NonNull android.view.View ivDismiss) {
    this.rootView = rootView;
    this.dialogCalluiCancel = dialogCalluiCancel;
    this.ivDismiss = ivDismiss;
    this.bottomView = bottomView;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondText = secondText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.scrollView = scrollView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTransferAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTransferAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true with a null parent,
    // addView below throws.
    View root = inflater.inflate(R.layout.dialog_fragment_transfer_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTransferAccountBinding bind(@NonNull View rootView) {
    int id;
    // For the nine lookups inside this block, id holds the view being tried, and a null result
    // breaks to the shared throw at the end. bottomView and topView are kept as plain View, so
    // they need no cast. The others are cast to their widget type and throw ClassCastException if
    // the layout uses an incompatible class.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.first_button;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131428246;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131429145;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131429299;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // These two lookups sit outside the id-tracking pattern: each builds its own message from
      // its fixed resource id. They run only after all nine earlier views are found, so a layout
      // missing both an earlier view and one of these reports the earlier one.
      android.view.View _dialogCalluiCancel = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiCancel);
      if (_dialogCalluiCancel == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiCancel)));
      }
      android.view.View _ivDismiss = ViewBindings.findChildViewById(rootView, R.id.ivDismiss);
      if (_ivDismiss == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivDismiss)));
      }
      // The arguments follow the constructor's parameter order, not the field order: the two views
      // found last go at the end.
      return new DialogFragmentTransferAccountBinding((ConstraintLayout) rootView, bottomView,
          firstButton, firstText, secondButton, secondText, firstImage, secondImage, scrollView,
          topView, _dialogCalluiCancel, _ivDismiss);
    }
    // Reached only by a break from the first nine lookups; id then names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
