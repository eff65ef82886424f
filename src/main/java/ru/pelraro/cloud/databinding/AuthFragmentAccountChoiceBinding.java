package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the account choice login screen, including a nested progress locker include binding.
 */
public final class AuthFragmentAccountChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAddSecondAccount;

  @NonNull
  public final Button btnOldLogin;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final FrameLayout loginFragmentContent;

  @NonNull
  public final RelativeLayout loginFragmentProgress;

  @NonNull
  public final ProgressLockerViewWhiteBigBinding progressLocker;

  @NonNull
  public final RecyclerView recyclerViewAccounts;

  @NonNull
  public final Guideline topGuideline5;

  @NonNull
  public final Guideline topGuideline6;

  @NonNull
  public final Button tvNewLogin;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Constructor takes divider last, unlike the field order; bind passes it last too.
   */
  private AuthFragmentAccountChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAddSecondAccount, @NonNull Button btnOldLogin,
      @NonNull ConstraintLayout buttons, @NonNull ImageView gif, @NonNull Guideline guideline4,
      @NonNull FrameLayout loginFragmentContent, @NonNull RelativeLayout loginFragmentProgress,
      @NonNull ProgressLockerViewWhiteBigBinding progressLocker,
      @NonNull RecyclerView recyclerViewAccounts, @NonNull Guideline topGuideline5,
      @NonNull Guideline topGuideline6, @NonNull Button tvNewLogin, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.btnAddSecondAccount = btnAddSecondAccount;
    this.btnOldLogin = btnOldLogin;
    this.buttons = buttons;
    this.gif = gif;
    this.guideline4 = guideline4;
    this.loginFragmentContent = loginFragmentContent;
    this.loginFragmentProgress = loginFragmentProgress;
    this.progressLocker = progressLocker;
    this.recyclerViewAccounts = recyclerViewAccounts;
    this.topGuideline5 = topGuideline5;
    this.topGuideline6 = topGuideline6;
    this.tvNewLogin = tvNewLogin;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFragmentAccountChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFragmentAccountChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent params apply while attachment stays under the caller's flag.
    View root = inflater.inflate(2131624017, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFragmentAccountChoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Fourteen views are looked up in order; the first null breaks out with id naming it.
    missingId: {
      id = 2131427346;
      Button btnAddSecondAccount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddSecondAccount == null) {
        break missingId;
      }

      id = 2131427564;
      Button btnOldLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOldLogin == null) {
        break missingId;
      }

      id = 2131427820;
      ConstraintLayout buttons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = 2131429458;
      ImageView gif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = 2131429459;
      Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      // The login content container is the root FrameLayout itself, so it is never looked up or
      // reported missing.
      FrameLayout loginFragmentContent = (FrameLayout) rootView;

      id = 2131429942;
      RelativeLayout loginFragmentProgress =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentProgress == null) {
        break missingId;
      }

      id = 2131430230;
      // Found as a plain View; its contents are checked by the nested binding next.
      View progressLocker = ViewBindings.findChildViewById(rootView, id);
      if (progressLocker == null) {
        break missingId;
      }
      // This nested bind can throw for a view missing inside the include, before the remaining ids
      // here are checked.
      ProgressLockerViewWhiteBigBinding binding_progressLocker = ProgressLockerViewWhiteBigBinding.bind(progressLocker);

      id = 2131430358;
      RecyclerView recyclerViewAccounts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAccounts == null) {
        break missingId;
      }

      id = 2131430359;
      Guideline topGuideline5 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline5 == null) {
        break missingId;
      }

      id = 2131430360;
      Guideline topGuideline6 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline6 == null) {
        break missingId;
      }

      id = 2131430376;
      Button tvNewLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvNewLogin == null) {
        break missingId;
      }

      id = 2131430837;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = 2131430838;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131431152;
      // Kept as a plain View, so any view type with this id satisfies the binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // loginFragmentContent and the root are the same FrameLayout instance.
      return new AuthFragmentAccountChoiceBinding((FrameLayout) rootView, btnAddSecondAccount,
          btnOldLogin, buttons, gif, guideline4, loginFragmentContent, loginFragmentProgress,
          binding_progressLocker, recyclerViewAccounts, topGuideline5, topGuideline6, tvNewLogin,
          tvSubtitle, tvTitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
