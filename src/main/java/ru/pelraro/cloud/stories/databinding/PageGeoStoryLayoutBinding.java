package ru.pelraro.cloud.stories.databinding;

import X0.a_2;
import X0.b_2;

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

/**
 * Holds typed references to every view of the geo story page layout, resolved once at bind time.
 */
public final class PageGeoStoryLayoutBinding implements a_2 {
  private final FrameLayout rootView;

  public final TextView actionText;

  public final ImageView arrowImage;

  public final LinearLayout bottomLayout;

  public final ImageView badgeImage;

  public final LinearLayout contentLayout;

  /**
   * Nested binding for the included error area, not a plain view.
   */
  public final StoriesErrorAreaBinding errorArea;

  public final TextView footerText;

  public final TextView headerText;

  public final ImageView iconImage;

  public final ConstraintLayout mainLayout;

  public final View overlayView;

  /**
   * Nested binding for the included progress area, not a plain view.
   */
  public final StoriesProgressAreaBinding progressArea;

  public final SegmentedProgressBar progressBar;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Private: instances come only from bind(), which guarantees every argument is non-null.
   */
  private PageGeoStoryLayoutBinding(FrameLayout rootView, TextView actionText,
      ImageView arrowImage, LinearLayout bottomLayout,
      ImageView badgeImage, LinearLayout contentLayout,
      StoriesErrorAreaBinding errorArea, TextView footerText,
      TextView headerText, ImageView iconImage,
      ConstraintLayout mainLayout, View overlayView,
      StoriesProgressAreaBinding progressArea, SegmentedProgressBar progressBar,
      TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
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

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from the root are not applied.
   */
  public static PageGeoStoryLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageGeoStoryLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; attaching is done separately below so that bind() sees
    // the root itself rather than the parent.
    View root = inflater.inflate(StoriesLayouts.pageGeoStoryLayout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, otherwise the cast in the constructor call throws
   * ClassCastException.
   */
  public static PageGeoStoryLayoutBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // Labelled block: any break skips the return and reaches the error path with id holding the
    // lookup that failed.
    missingId: {
      // The id variable is set before each lookup so the error message names the exact missing
      // view.
      id = StoriesIds.iconImage;
      ImageView iconImage = (ImageView) b_2.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = StoriesIds.titleText;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = StoriesIds.subtitleText;
      TextView subtitleText = (TextView) b_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = StoriesIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) b_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = StoriesIds.arrowImage;
      ImageView arrowImage = (ImageView) b_2.a(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = StoriesIds.mainLayout;
      ConstraintLayout mainLayout = (ConstraintLayout) b_2.a(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = StoriesIds.badgeImage;
      ImageView badgeImage = (ImageView) b_2.a(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = StoriesIds.headerText;
      TextView headerText = (TextView) b_2.a(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = StoriesIds.actionText;
      TextView actionText = (TextView) b_2.a(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = StoriesIds.footerText;
      TextView footerText = (TextView) b_2.a(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = StoriesIds.errorArea;
      // Fetched as a plain View because it is an included layout bound by its own binding class.
      View errorArea = b_2.a(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // Binding the include can itself throw if the included layout lacks one of its views.
      StoriesErrorAreaBinding binding_errorArea = StoriesErrorAreaBinding.bind(errorArea);

      id = StoriesIds.progressArea;
      View progressArea = b_2.a(rootView, id);
      if (progressArea == null) {
        break missingId;
      }
      StoriesProgressAreaBinding binding_progressArea = StoriesProgressAreaBinding.bind(progressArea);

      // Only its presence is checked; overlayView stays an untyped View.
      id = StoriesIds.overlayView;
      View overlayView = b_2.a(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = StoriesIds.progressBar;
      SegmentedProgressBar progressBar = (SegmentedProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = StoriesIds.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) b_2.a(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new PageGeoStoryLayoutBinding((FrameLayout) rootView, actionText, arrowImage,
          bottomLayout, badgeImage, contentLayout, binding_errorArea, footerText, headerText,
          iconImage, mainLayout, overlayView, binding_progressArea, progressBar, subtitleText,
          titleText);
    }
    // Turns the numeric id into its resource name for a readable message; reached only when a
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
