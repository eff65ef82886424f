/*
 * Binds the over-quota tariffs layout, where some views exist only in certain variants and are
 * kept in nullable fields. bind looks up those nullable views without checking them and without
 * updating id. It requires errorView, tariffHintOnServer and progressArea through the labeled
 * block, then requires two more views by R.id constant, each of which throws on its own. The root
 * stays a plain View, so no cast is made and any root type is accepted.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.overquota.OverquotaErrorView;
import ru.pelraro.cloud.overquota.OverquotaNoGooglePlayView;
import ru.pelraro.cloud.overquota.TariffRecycler;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

/**
 * Callers must null-check contentLayout, titleText, tariffList, priceText and footerText before
 * using them. bind has already checked the other views.
 */
public final class FragmentOverQuotaTariffsBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because bind passes the root through without casting
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final android.view.View activityOverQuotaTariffsProgress;

  @NonNull
  public final ru.pelraro.cloud.overquota.OverquotaNoGooglePlayView noGooglePlayView;

  /**
   * Null when the inflated variant has no view with this ID.
   */
  @Nullable
  public final ConstraintLayout contentLayout;

  @NonNull
  public final OverquotaErrorView errorView;

  @Nullable
  public final TextView titleText;

  @Nullable
  public final TariffRecycler tariffList;

  @Nullable
  public final TextView priceText;

  @NonNull
  public final OverquotaNoGooglePlayView tariffHintOnServer;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @Nullable
  public final TextView footerText;

  /**
   * Parameters follow the lookup order in bind, with the two R.id-constant views last. Nullable
   * and non-null parameters are interleaved, so the annotations show which arguments may be null.
   */
  private FragmentOverQuotaTariffsBinding(@NonNull View rootView,
      @Nullable ConstraintLayout contentLayout, @NonNull OverquotaErrorView errorView,
      @Nullable TextView titleText, @Nullable TariffRecycler tariffList,
      @Nullable TextView priceText, @NonNull OverquotaNoGooglePlayView tariffHintOnServer,
      @NonNull CloudProgressAreaView progressArea, @Nullable TextView footerText, @NonNull android.view.View activityOverQuotaTariffsProgress, @NonNull ru.pelraro.cloud.overquota.OverquotaNoGooglePlayView noGooglePlayView) {
    this.rootView = rootView;
    this.activityOverQuotaTariffsProgress = activityOverQuotaTariffsProgress;
    this.noGooglePlayView = noGooglePlayView;
    this.contentLayout = contentLayout;
    this.errorView = errorView;
    this.titleText = titleText;
    this.tariffList = tariffList;
    this.priceText = priceText;
    this.tariffHintOnServer = tariffHintOnServer;
    this.progressArea = progressArea;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverQuotaTariffsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling it with attachToParent true and a null parent throws from addView. Otherwise bind
   * receives the inflated root itself.
   */
  @NonNull
  public static FragmentOverQuotaTariffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_over_quota_tariffs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding whenever the required views exist, even if every optional view is absent.
   */
  @NonNull
  public static FragmentOverQuotaTariffsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only present in some layout variants, so it may be null.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131427501);

      // id is set only before required lookups, so a failure message never names an optional view.
      id = 2131427502;
      OverquotaErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Left unchecked like contentLayout above. id keeps errorView's ID while this lookup and the
      // next two run.
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131427503);

      TariffRecycler tariffList = ViewBindings.findChildViewById(rootView, 2131427504);

      TextView priceText = ViewBindings.findChildViewById(rootView, 2131427505);

      id = 2131427506;
      OverquotaNoGooglePlayView tariffHintOnServer = ViewBindings.findChildViewById(rootView, id);
      if (tariffHintOnServer == null) {
        break missingId;
      }

      id = 2131427507;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      TextView footerText = ViewBindings.findChildViewById(rootView, 2131427508);

      // These two checks throw directly with their own constant's name instead of breaking, so
      // they bypass the shared throw.
      android.view.View _activityOverQuotaTariffsProgress = ViewBindings.findChildViewById(rootView, R.id.activityOverQuotaTariffsProgress);
      if (_activityOverQuotaTariffsProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.activityOverQuotaTariffsProgress)));
      }
      ru.pelraro.cloud.overquota.OverquotaNoGooglePlayView _noGooglePlayView = ViewBindings.findChildViewById(rootView, R.id.noGooglePlayView);
      if (_noGooglePlayView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.noGooglePlayView)));
      }
      // rootView is passed as it is. The nullable fields receive whatever the optional lookups
      // returned, including null.
      return new FragmentOverQuotaTariffsBinding(rootView, contentLayout, errorView, titleText,
          tariffList, priceText, tariffHintOnServer, progressArea, footerText, _activityOverQuotaTariffsProgress, _noGooglePlayView);
    }
    // Reached only through a break, so the name is always that of errorView, tariffHintOnServer or
    // progressArea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
