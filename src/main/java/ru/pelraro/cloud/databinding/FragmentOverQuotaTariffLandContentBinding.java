/*
 * Binds the landscape tariff content layout, whose ConstraintLayout root is exposed twice: as the
 * private root and as the public contentLayout. bind looks up five required child views by literal
 * ID and breaks to a shared throw that names the first one missing. It reuses the root for
 * contentLayout instead of searching for it.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.overquota.TariffRecycler;

/**
 * Built only by bind through the private constructor. getRoot and contentLayout return the same
 * object.
 */
public final class FragmentOverQuotaTariffLandContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TariffRecycler tariffList;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView footerText;

  private FragmentOverQuotaTariffLandContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView headerText, @NonNull TariffRecycler tariffList,
      @NonNull TextView priceText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.tariffList = tariffList;
    this.priceText = priceText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverQuotaTariffLandContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverQuotaTariffLandContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_over_quota_tariff_land_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverQuotaTariffLandContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427500;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search does not match the root
      // view itself. This cast runs after the barrier check, so a missing barrier is reported
      // before a root of the wrong type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131427503;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131427504;
      // A view of another type under this ID fails the implicit cast to TariffRecycler with a
      // ClassCastException.
      TariffRecycler tariffList = ViewBindings.findChildViewById(rootView, id);
      if (tariffList == null) {
        break missingId;
      }

      id = 2131427505;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131427508;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both rootView and the public contentLayout field.
      return new FragmentOverQuotaTariffLandContentBinding(contentLayout, barrier,
          contentLayout, headerText, tariffList, priceText, footerText);
    }
    // Reached only through a break, with id naming the first child view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
