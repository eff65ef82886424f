/*
 * Binds the viewer screen: a ConstraintLayout root with top and bottom gradient views, a
 * ViewPager2, a progress area, a save area FrameLayout, and two included sub-layouts wrapped in
 * their own bindings. bind looks up the seven children in a fixed order. For the bottom bar and
 * toolbar it then calls the matching binding's bind on the found view, so the holder exposes their
 * children through bottomBar and toolbar. inflate always ends in bind, giving the same checks for
 * both entry points.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class AwesomesViewerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View gradientBottom;

  @NonNull
  public final View gradientTop;

  /**
   * A nested binding rather than a view; its root is the view found under the bottom bar id.
   */
  @NonNull
  public final AwesomesFragmentBottomBarBinding bottomBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final FrameLayout saveArea;

  /**
   * Built by AwesomesFragmentToolbarSelectFullscreenBinding.bind, so its back and checkbox views
   * are checked when this holder is bound.
   */
  @NonNull
  public final AwesomesFragmentToolbarSelectFullscreenBinding toolbar;

  private AwesomesViewerFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull View gradientBottom, @NonNull View gradientTop,
      @NonNull AwesomesFragmentBottomBarBinding bottomBar, @NonNull ViewPager2 pager,
      @NonNull CloudProgressAreaView progressArea, @NonNull FrameLayout saveArea,
      @NonNull AwesomesFragmentToolbarSelectFullscreenBinding toolbar) {
    this.root = root;
    this.gradientBottom = gradientBottom;
    this.gradientTop = gradientTop;
    this.bottomBar = bottomBar;
    this.pager = pager;
    this.progressArea = progressArea;
    this.saveArea = saveArea;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. With attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.awesomes_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesViewerFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.awesomes_gradient_bottom;
      View gradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottom == null) {
        break missingId;
      }

      id = R.id.awesomes_gradient_top;
      View gradientTop = ViewBindings.findChildViewById(rootView, id);
      if (gradientTop == null) {
        break missingId;
      }

      id = R.id.awesomes_viewer_bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Runs before the pager lookup. If the bottom bar's own bind throws, that error propagates
      // and the later ids are never checked.
      AwesomesFragmentBottomBarBinding bindingBottomBar = AwesomesFragmentBottomBarBinding.bind(bottomBar);

      id = R.id.awesomes_viewer_pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.awesomes_viewer_progress_area;
      CloudProgressAreaView progressArea = (CloudProgressAreaView) ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.awesomes_viewer_save_area;
      FrameLayout saveArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveArea == null) {
        break missingId;
      }

      id = R.id.awesomes_viewer_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar lacks its back or checkbox view, the nested bind throws naming that child's
      // id, not the toolbar id.
      AwesomesFragmentToolbarSelectFullscreenBinding bindingToolbar = AwesomesFragmentToolbarSelectFullscreenBinding.bind(toolbar);

      return new AwesomesViewerFragmentBinding((ConstraintLayout) rootView, gradientBottom,
          gradientTop, bindingBottomBar, pager, progressArea, saveArea, bindingToolbar);
    }
    // Covers only the lookups made in this method. With pager and saveArea both absent, the
    // message names the pager id, since its break comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
