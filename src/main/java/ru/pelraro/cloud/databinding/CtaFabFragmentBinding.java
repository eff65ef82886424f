/*
 * Collects typed references to the views of the cta_fab_fragment layout under a LinearLayout root.
 * bind resolves them in two stages. First come six lookups by numeric id that share the
 * labelled-block exit. Then come four lookups by R.id constants, each of which throws on its own.
 * The root is stored twice, as the private root and as the public containerLayout, and the binding
 * is built only after all ten lookups succeed.
 */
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

public final class CtaFabFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind imposes no widget class on this child; mediaPanel is handled the
   * same way.
   */
  @NonNull
  public final android.view.View btnUpload;

  @NonNull
  public final ru.pelraro.synolio.runtime.ui.MountPointView kottletMountPoint;

  @NonNull
  public final android.view.View mediaPanel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvActionsList;

  /**
   * Not a child: bind sets this to the root view itself, so it is always the same object getRoot
   * returns.
   */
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

  /**
   * The four views found by R.id constant come last in the parameter list, after those found by
   * numeric id. bind passes them in that same order, so reordering must change both places.
   */
  private CtaFabFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout frameLayout, @NonNull MountPointView mountPoint,
      @NonNull TextView emptyText, @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView secondRecycler, @NonNull android.view.View btnUpload, @NonNull ru.pelraro.synolio.runtime.ui.MountPointView kottletMountPoint, @NonNull android.view.View mediaPanel, @NonNull androidx.recyclerview.widget.RecyclerView rvActionsList) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.kottletMountPoint = kottletMountPoint;
    this.mediaPanel = mediaPanel;
    this.rvActionsList = rvActionsList;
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
    // Inflates detached so bind receives the layout root; attachToParent true requires a non-null
    // parent.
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
    missingId: {
      id = 2131427780;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once frameLayout has been found.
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

      // From here on, lookups use R.id constants and throw directly instead of breaking out, so
      // they never reach the shared handler after the block. The message text is the same either
      // way.
      android.view.View _btnUpload = ViewBindings.findChildViewById(rootView, R.id.btnUpload);
      if (_btnUpload == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnUpload)));
      }
      // findChildViewById is generic and takes its return type from this variable, so a view of
      // another type under this id fails with ClassCastException at the assignment.
      ru.pelraro.synolio.runtime.ui.MountPointView _kottletMountPoint = ViewBindings.findChildViewById(rootView, R.id.kottletMountPoint);
      if (_kottletMountPoint == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.kottletMountPoint)));
      }
      android.view.View _mediaPanel = ViewBindings.findChildViewById(rootView, R.id.mediaPanel);
      if (_mediaPanel == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mediaPanel)));
      }
      androidx.recyclerview.widget.RecyclerView _rvActionsList = ViewBindings.findChildViewById(rootView, R.id.rvActionsList);
      if (_rvActionsList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rvActionsList)));
      }
      // containerLayout fills both the rootView and the containerLayout parameters, which is what
      // makes getRoot and the public field identical.
      return new CtaFabFragmentBinding(containerLayout, containerLayout, contentLayout,
          frameLayout, mountPoint, emptyText, firstRecycler, secondRecycler, _btnUpload, _kottletMountPoint, _mediaPanel, _rvActionsList);
    }
    // Only the six numeric-id lookups can reach this point; the R.id lookups above report their
    // own failures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
