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
 * View binding for the {@code R.layout.subscription_details_dialog} layout.
 */
public final class SubscriptionDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView periodText;

  private SubscriptionDetailsDialogBinding(@NonNull FrameLayout rootView, @NonNull android.widget.TextView periodText, @NonNull android.widget.TextView dateText, @NonNull android.widget.TextView statusText, @NonNull android.widget.TextView descriptionText, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.periodText = periodText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionDetailsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDetailsDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    android.widget.TextView _periodText = ViewBindings.findChildViewById(rootView, R.id.periodText);
    if (_periodText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.periodText)));
    }
    android.widget.TextView _dateText = ViewBindings.findChildViewById(rootView, R.id.dateText);
    if (_dateText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dateText)));
    }
    android.widget.TextView _statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
    if (_statusText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusText)));
    }
    android.widget.TextView _descriptionText = ViewBindings.findChildViewById(rootView, R.id.descriptionText);
    if (_descriptionText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.descriptionText)));
    }
    android.widget.TextView _priceText = ViewBindings.findChildViewById(rootView, R.id.priceText);
    if (_priceText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.priceText)));
    }
    android.widget.TextView _titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (_titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
    }
    return new SubscriptionDetailsDialogBinding((FrameLayout) rootView, _periodText, _dateText, _statusText, _descriptionText, _priceText, _titleText);
  }
}
