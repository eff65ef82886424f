/*
 * Wraps an inflated story page layout so callers get typed references to its child views instead
 * of repeated lookups. The inflate methods build the view tree from
 * StoriesLayouts.pageGeoStoryLayout and pass its root to bind. bind finds each required child,
 * wraps the error and progress areas in their own binding objects, and hands everything to the
 * private constructor. Every field is final and set once, so a binding always reflects the tree it
 * was bound to. If a required child is absent, or the root is not a FrameLayout, bind throws
 * instead of returning a partly filled binding.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar;

import resources.StoriesIds;
import resources.StoriesLayouts;

public final class PageGeoStoryLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, stored after the FrameLayout cast; getRoot returns it unchanged.
   */
  private final FrameLayout rootView;

  @NonNull
  public final android.view.View bottomTitleContainer;

  @NonNull
  public final android.view.View topTitleContainer;

  @NonNull
  public final android.view.View detailsArea;

  @NonNull
  public final android.view.View bottomPanel;

  @NonNull
  public final android.widget.ImageView detailsArrow;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.TextView bottomSubtitle;

  @NonNull
  public final android.widget.TextView bottomTitle;

  @NonNull
  public final android.widget.TextView topSubtitle;

  @NonNull
  public final android.widget.TextView topTitle;

  @NonNull
  public final android.view.View storiesErrorArea;

  @NonNull
  public final android.view.View storiesProgressArea;

  @NonNull
  public final ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress;

  /**
   * Fields from here on carry no annotation and are found with StoriesIds ids through the shared
   * break path in bind. They are never null either, since any failed lookup throws before
   * construction.
   */
  public final TextView actionText;

  public final ImageView arrowImage;

  public final LinearLayout bottomLayout;

  public final ImageView badgeImage;

  public final LinearLayout contentLayout;

  /**
   * Holds a StoriesErrorAreaBinding built from the found errorArea view rather than the view
   * itself; progressArea below works the same way with StoriesProgressAreaBinding.
   */
  public final StoriesErrorAreaBinding errorArea;

  public final TextView footerText;

  public final TextView headerText;

  public final ImageView iconImage;

  public final ConstraintLayout mainLayout;

  public final View overlayView;

  public final StoriesProgressAreaBinding progressArea;

  public final SegmentedProgressBar progressBar;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Only code in this class can call it, and bind is that caller. The parameters come in a
   * different order from the fields, and many share a type (TextView appears nine times). An
   * argument swapped in bind's constructor call therefore still compiles but binds the wrong view.
   */
  private PageGeoStoryLayoutBinding(FrameLayout rootView, TextView actionText,
      ImageView arrowImage, LinearLayout bottomLayout,
      ImageView badgeImage, LinearLayout contentLayout,
      StoriesErrorAreaBinding errorArea, TextView footerText,
      TextView headerText, ImageView iconImage,
      ConstraintLayout mainLayout, View overlayView,
      StoriesProgressAreaBinding progressArea, SegmentedProgressBar progressBar,
      TextView subtitleText, TextView titleText, @NonNull android.view.View storiesErrorArea, @NonNull android.view.View storiesProgressArea, @NonNull ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress, @NonNull android.widget.TextView topTitle, @NonNull android.widget.TextView topSubtitle, @NonNull android.widget.TextView bottomTitle, @NonNull android.widget.TextView bottomSubtitle, @NonNull android.widget.ImageView image, @NonNull android.widget.ImageView detailsArrow, @NonNull android.view.View bottomPanel, @NonNull android.view.View detailsArea, @NonNull android.view.View topTitleContainer, @NonNull android.view.View bottomTitleContainer) {
    this.rootView = rootView;
    this.bottomTitleContainer = bottomTitleContainer;
    this.topTitleContainer = topTitleContainer;
    this.detailsArea = detailsArea;
    this.bottomPanel = bottomPanel;
    this.detailsArrow = detailsArrow;
    this.image = image;
    this.bottomSubtitle = bottomSubtitle;
    this.bottomTitle = bottomTitle;
    this.topSubtitle = topSubtitle;
    this.topTitle = topTitle;
    this.storiesErrorArea = storiesErrorArea;
    this.storiesProgressArea = storiesProgressArea;
    this.storyProgress = storyProgress;
    this.actionText = actionText;
    this.arrowImage = arrowImage;
    this.bottomLayout = bottomLayout;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.errorArea = errorArea;
    this.footerText = footerText;
    this.headerText = headerText;
    this.iconImage = iconImage;
    this.mainLayout = mainLayout;
    this.overlayView = overlayView;
    this.progressArea = progressArea;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * The return type is narrowed from ViewBinding's View to FrameLayout, which holds because bind
   * casts the root before it is stored.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no source for LayoutParams, so the root's own layout
   * attributes are not applied until some later parent supplies them.
   */
  public static PageGeoStoryLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageGeoStoryLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent rather
    // than the new view, and bind would then search and cast the parent. Passing parent still lets
    // the inflater build the root's LayoutParams from it.
    View root = inflater.inflate(StoriesLayouts.pageGeoStoryLayout, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the root's descendants but not the root
   * itself and returns null when rootView is not a ViewGroup. In that case the very first lookup
   * fails, and the message names iconImage.
   */
  public static PageGeoStoryLayoutBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // id is declared outside this labeled block so that it keeps the last id tried after a break.
    // For example, if iconImage and titleText are found but subtitleText is not, id holds
    // StoriesIds.subtitleText when the break runs. The remaining StoriesIds lookups are skipped,
    // and the message names subtitleText. Each id assignment must come before its lookup, or the
    // message names the wrong view.
    missingId: {
      id = StoriesIds.iconImage;
      // The cast checks the found view's class. A view with this id but another type throws
      // ClassCastException instead of producing the missing-view message.
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = StoriesIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = StoriesIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = StoriesIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = StoriesIds.arrowImage;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = StoriesIds.mainLayout;
      ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = StoriesIds.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = StoriesIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = StoriesIds.actionText;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = StoriesIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = StoriesIds.errorArea;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // Built as soon as errorArea is found, before the later lookups run. If
      // StoriesErrorAreaBinding.bind throws, that exception surfaces ahead of any later missing
      // view.
      StoriesErrorAreaBinding binding_errorArea = StoriesErrorAreaBinding.bind(errorArea);

      id = StoriesIds.progressArea;
      View progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }
      StoriesProgressAreaBinding binding_progressArea = StoriesProgressAreaBinding.bind(progressArea);

      id = StoriesIds.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = StoriesIds.progressBar;
      SegmentedProgressBar progressBar = (SegmentedProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = StoriesIds.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // These lookups use R.id ids and throw inline instead of breaking, so they leave id
      // untouched. They run only after every StoriesIds lookup succeeds, so when both kinds are
      // absent the StoriesIds view is the one reported. No cast is written because
      // findChildViewById is generic and infers the target type; a wrong type still fails with
      // ClassCastException at the assignment.
      android.view.View _storiesErrorArea = ViewBindings.findChildViewById(rootView, R.id.storiesErrorArea);
      if (_storiesErrorArea == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storiesErrorArea)));
      }
      android.view.View _storiesProgressArea = ViewBindings.findChildViewById(rootView, R.id.storiesProgressArea);
      if (_storiesProgressArea == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storiesProgressArea)));
      }
      ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar _storyProgress = ViewBindings.findChildViewById(rootView, R.id.storyProgress);
      if (_storyProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storyProgress)));
      }
      android.widget.TextView _topTitle = ViewBindings.findChildViewById(rootView, R.id.topTitle);
      if (_topTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topTitle)));
      }
      android.widget.TextView _topSubtitle = ViewBindings.findChildViewById(rootView, R.id.topSubtitle);
      if (_topSubtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topSubtitle)));
      }
      android.widget.TextView _bottomTitle = ViewBindings.findChildViewById(rootView, R.id.bottomTitle);
      if (_bottomTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomTitle)));
      }
      android.widget.TextView _bottomSubtitle = ViewBindings.findChildViewById(rootView, R.id.bottomSubtitle);
      if (_bottomSubtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomSubtitle)));
      }
      android.widget.ImageView _image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (_image == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
      }
      android.widget.ImageView _detailsArrow = ViewBindings.findChildViewById(rootView, R.id.detailsArrow);
      if (_detailsArrow == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailsArrow)));
      }
      android.view.View _bottomPanel = ViewBindings.findChildViewById(rootView, R.id.bottomPanel);
      if (_bottomPanel == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomPanel)));
      }
      android.view.View _detailsArea = ViewBindings.findChildViewById(rootView, R.id.detailsArea);
      if (_detailsArea == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailsArea)));
      }
      android.view.View _topTitleContainer = ViewBindings.findChildViewById(rootView, R.id.topTitleContainer);
      if (_topTitleContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topTitleContainer)));
      }
      android.view.View _bottomTitleContainer = ViewBindings.findChildViewById(rootView, R.id.bottomTitleContainer);
      if (_bottomTitleContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomTitleContainer)));
      }
      // The FrameLayout cast is evaluated only here, after every lookup has passed, so a root of
      // another type fails last, with ClassCastException.
      return new PageGeoStoryLayoutBinding((FrameLayout) rootView, actionText, arrowImage,
          bottomLayout, badgeImage, contentLayout, binding_errorArea, footerText, headerText,
          iconImage, mainLayout, overlayView, binding_progressArea, progressBar, subtitleText,
          titleText, _storiesErrorArea, _storiesProgressArea, _storyProgress, _topTitle, _topSubtitle, _bottomTitle, _bottomSubtitle, _image, _detailsArrow, _bottomPanel, _detailsArea, _topTitleContainer, _bottomTitleContainer);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns that
    // id into a name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
