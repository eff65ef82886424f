/*
 * Binds a layout whose root is a RelativeLayout, exposing two TextView descendants plus the root
 * again as contentLayout. inflate creates the view tree and calls bind, which looks up the two
 * texts in order. The first one not found stops the lookups and ends in a NullPointerException
 * carrying that id's resource name.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BillingTariffFragmentErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView secondText;

  private BillingTariffFragmentErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstText, @NonNull RelativeLayout contentLayout,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.contentLayout = contentLayout;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingTariffFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingTariffFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root even though it is not attached here;
    // the addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(2131624044, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingTariffFragmentErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names exactly the view that
    // was missing.
    missingId: {
      id = 2131427626;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // Not looked up: contentLayout is the root itself, so getRoot() and contentLayout return the
      // same object, and this cast fails if the root is another type.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131428707;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new BillingTariffFragmentErrorBinding((RelativeLayout) rootView, firstText,
          contentLayout, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
