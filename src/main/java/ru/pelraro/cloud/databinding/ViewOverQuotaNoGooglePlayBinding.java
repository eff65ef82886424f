/*
 * Binds an over-quota message layout inflated directly into a caller's parent, which then serves
 * as the binding's root. bind collects an optional guideline, then checks the title, icon,
 * message, buy button and the extra message view in that order. The first required view that is
 * absent is named in a NullPointerException, and no binding is built. The guideline may
 * legitimately be missing, so its field can be null while every other field is non-null.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class ViewOverQuotaNoGooglePlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView viewOverQuotaNoGoogleMsg;

  @NonNull
  public final CloudBuyButtonView buyButton;

  /**
   * Nullable because bind accepts the layout without a guideline, so callers must check for null
   * before using it.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ViewOverQuotaNoGooglePlayBinding(@NonNull View rootView, @Nullable Guideline guideline,
      @NonNull TextView titleText, @NonNull ImageView icon, @NonNull TextView messageText,
      @NonNull CloudBuyButtonView buyButton, @NonNull android.widget.TextView viewOverQuotaNoGoogleMsg) {
    this.rootView = rootView;
    this.viewOverQuotaNoGoogleMsg = viewOverQuotaNoGoogleMsg;
    this.buyButton = buyButton;
    this.guideline = guideline;
    this.icon = icon;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverQuotaNoGooglePlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the inflated children are added to it and it
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the children itself, so bind can
    // search parent right away.
    inflater.inflate(R.layout.view_over_quota_no_google_play, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOverQuotaNoGooglePlayBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // The guideline is optional and may be null.
      Guideline guideline = ViewBindings.findChildViewById(rootView, 2131431186);

      // From here the views are required and are checked in a fixed order; for example, with
      // titleText and buyButton both missing, only titleText's name is reported.
      id = 2131431187;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131431188;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131431189;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131431190;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // Checked last and outside the shared break path, but it throws the same kind of exception
      // with its own resource name.
      android.widget.TextView _viewOverQuotaNoGoogleMsg = ViewBindings.findChildViewById(rootView, R.id.viewOverQuotaNoGoogleMsg);
      if (_viewOverQuotaNoGoogleMsg == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewOverQuotaNoGoogleMsg)));
      }
      return new ViewOverQuotaNoGooglePlayBinding(rootView, guideline, titleText, icon, messageText,
          buyButton, _viewOverQuotaNoGoogleMsg);
    }
    // getResourceName turns the numeric ID back into a package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
