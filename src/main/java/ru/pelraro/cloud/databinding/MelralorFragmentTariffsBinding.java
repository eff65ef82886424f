/*
 * Typed holder for the melralor_fragment_tariffs layout, rooted in an InsetApplierView. bind finds
 * seven children by fixed id, uses the root itself as contentView without a lookup, and then finds
 * frameLayout, group and tariffsRecycler by R.id constant. Any missing view ends in a
 * NullPointerException that names it. The root appears twice in the finished binding, as rootView
 * and as contentView, so anything done through one is seen through the other. tariffs and
 * tariffsRecycler have the same type and come from separate lookups.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.communications.tariffscreen.delete.InsetApplierView;
import ru.pelraro.cloud.communications.tariffscreen.widgets.MelraLorTariffsRecycler;

/**
 * Binding for melralor_fragment_tariffs. The same InsetApplierView is exposed both as the root
 * and as contentView.
 */
public final class MelralorFragmentTariffsBinding implements ViewBinding {
  private final InsetApplierView rootView;

  @NonNull
  public final android.view.View frameLayout;

  @NonNull
  public final android.view.View group;

  /**
   * Found by R.id.tariffsRecycler after the numbered lookups, unlike tariffs below, which comes
   * from a fixed id.
   */
  @NonNull
  public final MelraLorTariffsRecycler tariffsRecycler;

  /**
   * An InsetApplierView found among the root's children, so it is a different object from rootView
   * and contentView.
   */
  public final InsetApplierView tariffsView;

  public final InsetApplierView contentView;

  public final TextView subtitleView;

  /**
   * A ConstraintLayout Group, which is a separate object from the plain View held in group above.
   */
  public final Group colorGroup;

  public final MelraLorTariffsRecycler tariffs;

  public final ScrollView scrollView;

  public final TextView footerView;

  public final Button button;

  public final TextView titleView;

  /**
   * bind passes the same object for rootView and contentView.
   */
  private MelralorFragmentTariffsBinding(InsetApplierView rootView, InsetApplierView tariffsView,
      InsetApplierView contentView, TextView subtitleView, Group colorGroup,
      MelraLorTariffsRecycler tariffs, ScrollView scrollView, TextView footerView,
      Button button, TextView titleView, @NonNull android.view.View frameLayout, @NonNull android.view.View group, @NonNull MelraLorTariffsRecycler tariffsRecycler) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.group = group;
    this.tariffsRecycler = tariffsRecycler;
    this.tariffsView = tariffsView;
    this.contentView = contentView;
    this.subtitleView = subtitleView;
    this.colorGroup = colorGroup;
    this.tariffs = tariffs;
    this.scrollView = scrollView;
    this.footerView = footerView;
    this.button = button;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public InsetApplierView getRoot() {
    return rootView;
  }

  @NonNull
  public static MelralorFragmentTariffsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelralorFragmentTariffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the InsetApplierView root rather than parent, whose
    // addView call below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.melralor_fragment_tariffs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelralorFragmentTariffsBinding bind(@NonNull View rootView) {
    int id;
    // A null from any numbered lookup breaks out here and skips construction, with id left naming
    // the view that failed.
    missingId: {
      id = 2131427610;
      InsetApplierView tariffsView = ViewBindings.findChildViewById(rootView, id);
      if (tariffsView == null) {
        break missingId;
      }

      // The root view itself carries this id
      InsetApplierView contentView = (InsetApplierView) rootView;

      // The id between tariffsView's and this one is never looked up.
      // ViewBindings.findChildViewById searches only the children of rootView and could not return
      // the root, so the cast above takes its place. That cast throws ClassCastException before
      // subtitleView is searched if the root is of another class.
      id = 2131427612;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131427613;
      Group colorGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorGroup == null) {
        break missingId;
      }

      id = 2131427614;
      // Assigned to a MelraLorTariffsRecycler local, so a different widget at this id fails with
      // ClassCastException.
      MelraLorTariffsRecycler tariffs = ViewBindings.findChildViewById(rootView, id);
      if (tariffs == null) {
        break missingId;
      }

      id = 2131427615;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131427616;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131427617;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427618;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // These three R.id lookups run only after every numbered view was found, and each throws
      // with its own resource name.
      android.view.View _frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (_frameLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.frameLayout)));
      }
      android.view.View _group = ViewBindings.findChildViewById(rootView, R.id.group);
      if (_group == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.group)));
      }
      MelraLorTariffsRecycler _tariffsRecycler = ViewBindings.findChildViewById(rootView, R.id.tariffsRecycler);
      if (_tariffsRecycler == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tariffsRecycler)));
      }
      // contentView fills both the root slot and the contentView slot, and no second cast is
      // needed because it is already typed as InsetApplierView.
      return new MelralorFragmentTariffsBinding(contentView, tariffsView, contentView,
          subtitleView, colorGroup, tariffs, scrollView, footerView, button, titleView, _frameLayout, _group, _tariffsRecycler);
    }
    // For example, if tariffsView is missing, id still holds 2131427610. The contentView step sets
    // no id, so it is never the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
