/*
 * Binds the common_promo_tariff_fragment layout, whose root is a ConstraintLayout, to a progress
 * area, an error area, two RecyclerViews and a footer. bind first resolves four children by
 * numeric id through the labelled block. It then resolves uniPromoTariffList by its R.id constant,
 * with a throw of its own. The root is reused as contentLayout, so getRoot and contentLayout
 * always return the same view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class PelsaTecTariffFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id constant after the numeric-id lookups, and stored apart from recyclerView even
   * though both are RecyclerViews.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView uniPromoTariffList;

  /**
   * Set by bind to the root itself rather than to a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final CloudErrorAreaView errorArea;

  @NonNull
  public final RecyclerView recyclerView;

  private PelsaTecTariffFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull CloudProgressAreaView progressArea, @NonNull CloudErrorAreaView errorArea,
      @NonNull RecyclerView recyclerView, @NonNull androidx.recyclerview.widget.RecyclerView uniPromoTariffList) {
    this.rootView = rootView;
    this.uniPromoTariffList = uniPromoTariffList;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.progressArea = progressArea;
    this.errorArea = errorArea;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecTariffFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecTariffFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_promo_tariff_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecTariffFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131431099;
      CloudProgressAreaView progressArea = (CloudProgressAreaView) ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root of another type throws ClassCastException only
      // once progressArea has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131431101;
      CloudErrorAreaView errorArea = (CloudErrorAreaView) ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = 2131431102;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131431103;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Throws straight away with the same message format instead of breaking out, so the shared
      // handler below never sees this id.
      androidx.recyclerview.widget.RecyclerView _uniPromoTariffList = ViewBindings.findChildViewById(rootView, R.id.uniPromoTariffList);
      if (_uniPromoTariffList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.uniPromoTariffList)));
      }
      // The root is passed twice, once as rootView and once as contentLayout.
      return new PelsaTecTariffFragmentBinding((ConstraintLayout) rootView, contentLayout,
          footerLayout, progressArea, errorArea, recyclerView, _uniPromoTariffList);
    }
    // Only the four numeric-id lookups can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
