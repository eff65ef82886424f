/*
 * View binding for a page layout rooted in a ConstraintLayout with two RecyclerView children: one
 * is found by a hard-coded ID and one by R.id.billingContentList. inflate always routes through
 * bind, which checks the two views one after the other and throws a NullPointerException naming
 * the first one that is absent.
 */
package ru.pelraro.cloud.databinding;

import ru.pelraro.cloud.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BillingV2ThreeTabsPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through R.id.billingContentList, separately from recyclerView; both must be present
   * for bind to succeed.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView billingContentList;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameter order is recyclerView, then billingContentList, the reverse of the field
   * declarations. bind passes them in this order, and the fields are assigned by name.
   */
  private BillingV2ThreeTabsPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull androidx.recyclerview.widget.RecyclerView billingContentList) {
    this.rootView = rootView;
    this.billingContentList = billingContentList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2ThreeTabsPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2ThreeTabsPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the view itself. A true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(2131624055, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2ThreeTabsPageFragmentBinding bind(@NonNull View rootView) {
    // Checked first, so when both RecyclerViews are missing the exception names this ID rather
    // than billingContentList.
    int id = 2131427663;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    androidx.recyclerview.widget.RecyclerView _billingContentList = ViewBindings.findChildViewById(rootView, R.id.billingContentList);
    if (_billingContentList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.billingContentList)));
    }
    // The root is cast to ConstraintLayout; a different root type throws ClassCastException.
    return new BillingV2ThreeTabsPageFragmentBinding((ConstraintLayout) rootView, recyclerView, _billingContentList);
  }
}
