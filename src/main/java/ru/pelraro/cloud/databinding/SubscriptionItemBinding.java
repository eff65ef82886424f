package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.subscription_item} layout.
 */
public final class SubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final android.view.View divider;

  private SubscriptionItemBinding(@NonNull FrameLayout rootView, @NonNull android.view.View divider, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    android.view.View _divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (_divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.divider)));
    }
    android.widget.TextView _priceText = ViewBindings.findChildViewById(rootView, R.id.priceText);
    if (_priceText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.priceText)));
    }
    android.widget.TextView _titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (_titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
    }
    return new SubscriptionItemBinding((FrameLayout) rootView, _divider, _priceText, _titleText);
  }
}
