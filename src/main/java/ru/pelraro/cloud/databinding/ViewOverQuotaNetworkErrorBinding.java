/*
 * Binds an over-quota network error layout that is inflated straight into a caller's parent
 * instead of under a root of its own. inflate adds the layout's children to parent and then binds
 * against parent itself, so getRoot returns the caller's container. bind checks four views by
 * numeric ID in a fixed order, then looks up the refresh view by its R.id constant. If a view is
 * absent it throws a NullPointerException naming the first one it could not find.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class ViewOverQuotaNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.view.View viewOverQuotaNetworkErrorRefresh;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameter order follows the lookup order in bind, not the field order, so the two must be
   * changed together when a view is added.
   */
  private ViewOverQuotaNetworkErrorBinding(@NonNull View rootView,
      @NonNull TextView errorText, @NonNull ImageView errorIcon, @NonNull TextView subtitle,
      @NonNull CloudBuyButtonView buyButton, @NonNull android.view.View viewOverQuotaNetworkErrorRefresh) {
    this.rootView = rootView;
    this.viewOverQuotaNetworkErrorRefresh = viewOverQuotaNetworkErrorRefresh;
    this.buyButton = buyButton;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverQuotaNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This overload cannot work without a parent, because the inflated children are added to it
    // and it becomes the binding's root, so a null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent,
    // which is why no addView call follows.
    inflater.inflate(R.layout.view_over_quota_network_error, parent);
    // Binding against parent means lookups search every child of the container, not only the ones
    // this layout just added.
    return bind(parent);
  }

  @NonNull
  public static ViewOverQuotaNetworkErrorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // If several views are missing, id still holds the first failed ID at the break; for
      // example, with errorIcon and buyButton both absent, the message names errorIcon.
      id = 2131431182;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131431183;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = 2131431184;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131431185;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // Looked up only after the four numbered views exist. Its failure path builds the message
      // itself instead of breaking out, but the text has the same form, ending in
      // id/viewOverQuotaNetworkErrorRefresh.
      android.view.View _viewOverQuotaNetworkErrorRefresh = ViewBindings.findChildViewById(rootView, R.id.viewOverQuotaNetworkErrorRefresh);
      if (_viewOverQuotaNetworkErrorRefresh == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewOverQuotaNetworkErrorRefresh)));
      }
      return new ViewOverQuotaNetworkErrorBinding(rootView, errorText, errorIcon, subtitle,
          buyButton, _viewOverQuotaNetworkErrorRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
