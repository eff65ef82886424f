package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.synolio.runtime.ui.MountPointView;

/**
 * Binding for cta_fab_fragment. The root LinearLayout is also exposed as containerLayout;
 * contentLayout is a separate nested LinearLayout.
 */
public final class CtaFabFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MountPointView mountPoint;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final RecyclerView secondRecycler;

  private CtaFabFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout frameLayout, @NonNull MountPointView mountPoint,
      @NonNull TextView emptyText, @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView secondRecycler) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.mountPoint = mountPoint;
    this.emptyText = emptyText;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtaFabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtaFabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.cta_fab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtaFabFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Six lookups in ascending id order. A break leaves id set to the view that was not found, for
    // the message below.
    missingId: {
      id = 2131427780;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is taken as containerLayout without a lookup, so a non-LinearLayout root fails
      // with ClassCastException rather than a missing-view error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = 2131429313;
      MountPointView mountPoint = (MountPointView) ViewBindings.findChildViewById(rootView, id);
      if (mountPoint == null) {
        break missingId;
      }

      id = 2131429619;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131430443;
      // firstRecycler and secondRecycler share a type, so only their ids tell them apart.
      RecyclerView firstRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstRecycler == null) {
        break missingId;
      }

      id = 2131430445;
      RecyclerView secondRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      id = 2131431087;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // containerLayout is passed for both the root and the containerLayout field.
      return new CtaFabFragmentBinding(containerLayout, containerLayout, contentLayout,
          frameLayout, mountPoint, emptyText, firstRecycler, secondRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
