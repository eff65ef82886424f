/*
 * Binds the billing_base layout, a FrameLayout root holding two included layouts with the ids
 * fragment and loading. bind finds each included root and wraps it with the matching child
 * binding's bind, so this binding exposes nested bindings rather than raw views. A failure can
 * come from this class, when an included root is missing, or from a nested bind. Nothing here
 * catches, so a nested bind's exception passes straight through.
 */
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

public final class BillingBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BillingFragmentBinding fragment;

  @NonNull
  public final BillingLoadingBinding loading;

  private BillingBaseBinding(@NonNull FrameLayout rootView, @NonNull BillingFragmentBinding fragment,
      @NonNull BillingLoadingBinding loading) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.billing_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.fragment;
      View fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }
      // This runs before loading is looked up. If the fragment include lacks one of its children,
      // BillingFragmentBinding.bind throws its own NullPointerException, and a missing loading
      // view goes unreported.
      BillingFragmentBinding binding_fragment = BillingFragmentBinding.bind(fragment);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      BillingLoadingBinding binding_loading = BillingLoadingBinding.bind(loading);

      // The root cast throws ClassCastException if billing_base's root is not a FrameLayout.
      return new BillingBaseBinding((FrameLayout) rootView, binding_fragment, binding_loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
