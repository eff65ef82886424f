/*
 * Binds the awesomes_fragment layout, the largest screen here. Plain widgets are stored directly.
 * Five included sub-layouts (bottom bar, grid, grid header, tape and the two toolbars) are each
 * found as a plain View and then handed to their own binding class's bind. The result therefore
 * holds a tree of bindings, which callers reach through the nested objects, for example
 * bottomBar.likeButton. Lookups run top to bottom and stop at the first failure, whether it is a
 * missing ID here or an exception thrown by a nested bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.awesomes.widgets.AwesomesMotionLayout;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class AwesomesFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout only after all lookups succeed.
   */
  private final FrameLayout rootView;

  public final MotionLayout bottomBarArea;

  /**
   * A nested binding rather than a View; its own root is the view found under
   * R.id.awesomes_fragment_bottom_bar.
   */
  public final AwesomesFragmentBottomBarBinding bottomBar;

  public final View gradientBottom;

  public final View gradientTop;

  /**
   * Holds the binding for the view found under R.id.awesomes_grid, not the view itself.
   */
  public final AwesomesGridBinding grid;

  public final AwesomesGridHeaderBinding gridHeader;

  public final View imageOverlay;

  public final Button mainImageButton;

  public final ViewPager2 mainImagePager;

  public final TextView multiSelectCounter;

  public final CloudProgressAreaView progressArea;

  public final MotionLayout saveArea;

  public final AwesomesTapeBinding tape;

  public final FrameLayout toolbarContainer;

  public final AwesomesFragmentToolbarDefaultBinding toolbarDefault;

  public final AwesomesFragmentToolbarMultiSelectFullscreenBinding toolbarMultiSelectFullscreen;

  /**
   * Typed as the app's AwesomesMotionLayout, so the view under R.id.data_area must be that class
   * or a subclass for the assignment to succeed.
   */
  public final AwesomesMotionLayout dataArea;

  public final View markerBottom;

  public final View markerTop;

  private AwesomesFragmentBinding(FrameLayout rootView,
      MotionLayout bottomBarArea, AwesomesFragmentBottomBarBinding bottomBar,
      View gradientBottom, View gradientTop, AwesomesGridBinding grid,
      AwesomesGridHeaderBinding gridHeader, View imageOverlay,
      Button mainImageButton, ViewPager2 mainImagePager,
      TextView multiSelectCounter, CloudProgressAreaView progressArea,
      MotionLayout saveArea, AwesomesTapeBinding tape,
      FrameLayout toolbarContainer,
      AwesomesFragmentToolbarDefaultBinding toolbarDefault,
      AwesomesFragmentToolbarMultiSelectFullscreenBinding toolbarMultiSelectFullscreen,
      AwesomesMotionLayout dataArea, View markerBottom,
      View markerTop) {
    this.rootView = rootView;
    this.bottomBarArea = bottomBarArea;
    this.bottomBar = bottomBar;
    this.gradientBottom = gradientBottom;
    this.gradientTop = gradientTop;
    this.grid = grid;
    this.gridHeader = gridHeader;
    this.imageOverlay = imageOverlay;
    this.mainImageButton = mainImageButton;
    this.mainImagePager = mainImagePager;
    this.multiSelectCounter = multiSelectCounter;
    this.progressArea = progressArea;
    this.saveArea = saveArea;
    this.tape = tape;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDefault = toolbarDefault;
    this.toolbarMultiSelectFullscreen = toolbarMultiSelectFullscreen;
    this.dataArea = dataArea;
    this.markerBottom = markerBottom;
    this.markerTop = markerTop;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AwesomesFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwesomesFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.awesomes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required; the labeled block exits on the first null, leaving id set to that
   * child's ID for the error message.
   */
  public static AwesomesFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.awesomes_bottom_bar_area;
      MotionLayout bottomBarArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarArea == null) {
        break missingId;
      }

      id = R.id.awesomes_fragment_bottom_bar;
      // Found as a plain View because its fields come from the nested binding built on the next
      // line.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // A child missing inside the bottom bar throws from AwesomesFragmentBottomBarBinding.bind
      // itself, naming an awesomes_bottom_bar_* ID, before any of the lookups below run.
      AwesomesFragmentBottomBarBinding bottomBarBinding = AwesomesFragmentBottomBarBinding.bind(bottomBar);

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

      id = R.id.awesomes_grid;
      View grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }
      // The grid view is passed to AwesomesGridBinding.bind, so only that class determines what
      // the grid layout must contain.
      AwesomesGridBinding gridBinding = AwesomesGridBinding.bind(grid);

      id = R.id.awesomes_grid_header;
      View gridHeader = ViewBindings.findChildViewById(rootView, id);
      if (gridHeader == null) {
        break missingId;
      }
      // Same pattern for the grid header: this method checks only that the view exists, and the
      // nested bind handles its contents.
      AwesomesGridHeaderBinding gridHeaderBinding = AwesomesGridHeaderBinding.bind(gridHeader);

      id = R.id.awesomes_image_overlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.awesomes_main_image_button;
      Button mainImageButton = ViewBindings.findChildViewById(rootView, id);
      if (mainImageButton == null) {
        break missingId;
      }

      id = R.id.awesomes_main_image_pager;
      ViewPager2 mainImagePager = ViewBindings.findChildViewById(rootView, id);
      if (mainImagePager == null) {
        break missingId;
      }

      id = R.id.awesomes_multi_select_counter;
      TextView multiSelectCounter = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectCounter == null) {
        break missingId;
      }

      id = R.id.awesomes_progress_area;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.awesomes_save_area;
      MotionLayout saveArea = ViewBindings.findChildViewById(rootView, id);
      if (saveArea == null) {
        break missingId;
      }

      id = R.id.awesomes_tape;
      // The tape is another included layout, looked up as a View and wrapped by the call below.
      View tape = ViewBindings.findChildViewById(rootView, id);
      if (tape == null) {
        break missingId;
      }
      AwesomesTapeBinding tapeBinding = AwesomesTapeBinding.bind(tape);

      id = R.id.awesomes_toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.awesomes_toolbar_default;
      View toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }
      // AwesomesFragmentToolbarDefaultBinding.bind casts this view to ConstraintLayout, so the
      // default toolbar's layout must have a ConstraintLayout root.
      AwesomesFragmentToolbarDefaultBinding toolbarDefaultBinding = AwesomesFragmentToolbarDefaultBinding.bind(toolbarDefault);

      id = R.id.awesomes_toolbar_multi_select_fullscreen;
      View toolbarMultiSelectFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMultiSelectFullscreen == null) {
        break missingId;
      }
      // The multi-select toolbar is wrapped the same way and needs both of its buttons to be
      // present.
      AwesomesFragmentToolbarMultiSelectFullscreenBinding toolbarMultiSelectFullscreenBinding = AwesomesFragmentToolbarMultiSelectFullscreenBinding.bind(toolbarMultiSelectFullscreen);

      id = R.id.data_area;
      AwesomesMotionLayout dataArea = ViewBindings.findChildViewById(rootView, id);
      if (dataArea == null) {
        break missingId;
      }

      id = R.id.marker_bottom;
      View markerBottom = ViewBindings.findChildViewById(rootView, id);
      if (markerBottom == null) {
        break missingId;
      }

      id = R.id.marker_top;
      View markerTop = ViewBindings.findChildViewById(rootView, id);
      if (markerTop == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly; several have the same type (View,
      // MotionLayout), so swapping two of them would still compile but put views in the wrong
      // fields.
      return new AwesomesFragmentBinding((FrameLayout) rootView, bottomBarArea, bottomBarBinding,
          gradientBottom, gradientTop, gridBinding, gridHeaderBinding, imageOverlay,
          mainImageButton, mainImagePager, multiSelectCounter, progressArea, saveArea, tapeBinding,
          toolbarContainer, toolbarDefaultBinding, toolbarMultiSelectFullscreenBinding, dataArea,
          markerBottom, markerTop);
    }
    // For a failure in this method the name is one of the IDs above, such as :id/marker_top;
    // failures inside nested binds carry their own IDs instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
