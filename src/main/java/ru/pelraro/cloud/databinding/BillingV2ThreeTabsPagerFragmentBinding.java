/*
 * View binding for a pager screen rooted in a ConstraintLayout. It holds progress and error areas,
 * two ViewPager references, an empty-state layout and two plain views. bind resolves the
 * hard-coded-ID views inside a labeled block, where a missing one breaks out to a shared throw. It
 * then resolves the R.id-referenced views, where a missing one throws on the spot. Both paths
 * raise a NullPointerException with the same message form naming the absent resource. The root
 * doubles as contentLayout, so that field and getRoot() return the same object.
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
import androidx.viewpager.widget.ViewPager;

import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class BillingV2ThreeTabsPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, as is noGooglePlayItem, so callers cast it themselves if they need a
   * specific widget.
   */
  @NonNull
  public final android.view.View billingBigProgress;

  @NonNull
  public final androidx.viewpager.widget.ViewPager billingPager;

  @NonNull
  public final android.view.View noGooglePlayItem;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final CloudErrorAreaView errorArea;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Set from the root in bind, not found by ID, so it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * The argument order differs from the field order: the last three parameters are the
   * R.id-resolved views, and bind supplies the root both as rootView and as contentLayout.
   */
  private BillingV2ThreeTabsPagerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudProgressAreaView progressArea, @NonNull CloudErrorAreaView errorArea,
      @NonNull ViewPager viewPager, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout emptyLayout, @NonNull android.view.View billingBigProgress, @NonNull androidx.viewpager.widget.ViewPager billingPager, @NonNull android.view.View noGooglePlayItem) {
    this.rootView = rootView;
    this.billingBigProgress = billingBigProgress;
    this.billingPager = billingPager;
    this.noGooglePlayItem = noGooglePlayItem;
    this.progressArea = progressArea;
    this.errorArea = errorArea;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2ThreeTabsPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2ThreeTabsPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is the layout root that bind expects;
    // attaching then needs a non-null parent.
    View root = inflater.inflate(2131624056, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2ThreeTabsPagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each hard-coded lookup so the throw after the block reports the right
      // resource. For instance, a missing errorArea leaves id at errorArea's value, not
      // progressArea's.
      id = 2131427662;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = 2131427666;
      CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = 2131427661;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root view itself serves as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup, so a root of another type fails with
      // ClassCastException even if emptyLayout is present.
      id = 2131429848;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // From here on the views use R.id constants and throw directly instead of breaking. id is
      // not updated, and the message is built from the R.id value itself.
      android.view.View _billingBigProgress = ViewBindings.findChildViewById(rootView, R.id.billingBigProgress);
      if (_billingBigProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.billingBigProgress)));
      }
      androidx.viewpager.widget.ViewPager _billingPager = ViewBindings.findChildViewById(rootView, R.id.billingPager);
      if (_billingPager == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.billingPager)));
      }
      android.view.View _noGooglePlayItem = ViewBindings.findChildViewById(rootView, R.id.noGooglePlayItem);
      if (_noGooglePlayItem == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.noGooglePlayItem)));
      }
      // contentLayout fills both the root parameter and the contentLayout parameter.
      return new BillingV2ThreeTabsPagerFragmentBinding(contentLayout, progressArea,
          errorArea, viewPager, contentLayout, emptyLayout, _billingBigProgress, _billingPager, _noGooglePlayItem);
    }
    // Reached only through a break from the hard-coded-ID checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
