package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.tariff_by_size_dialog} layout.
 */
public final class TariffBySizeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final Button planDialogBtn1YearDiscount;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtnMonth;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtn3Month;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtn1Year;

  private TariffBySizeDialogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView featuresList, @NonNull Button planDialogBtn1YearDiscount, @NonNull ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtnMonth, @NonNull ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtn3Month, @NonNull ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtn1Year) {
    this.rootView = rootView;
    this.featuresList = featuresList;
    this.planDialogBtn1YearDiscount = planDialogBtn1YearDiscount;
    this.planDialogBtnMonth = planDialogBtnMonth;
    this.planDialogBtn3Month = planDialogBtn3Month;
    this.planDialogBtn1Year = planDialogBtn1Year;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TariffBySizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TariffBySizeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tariff_by_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TariffBySizeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.featuresList;
      RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.planDialogBtn1YearDiscount;
      Button planDialogBtn1YearDiscount = ViewBindings.findChildViewById(rootView, id);
      if (planDialogBtn1YearDiscount == null) {
        break missingId;
      }

      id = R.id.planDialogBtnMonth;
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtnMonth = ViewBindings.findChildViewById(rootView, id);
      if (planDialogBtnMonth == null) {
        break missingId;
      }

      id = R.id.planDialogBtn3Month;
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtn3Month = ViewBindings.findChildViewById(rootView, id);
      if (planDialogBtn3Month == null) {
        break missingId;
      }

      id = R.id.planDialogBtn1Year;
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planDialogBtn1Year = ViewBindings.findChildViewById(rootView, id);
      if (planDialogBtn1Year == null) {
        break missingId;
      }

      return new TariffBySizeDialogBinding((FrameLayout) rootView, featuresList, planDialogBtn1YearDiscount, planDialogBtnMonth, planDialogBtn3Month, planDialogBtn1Year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
