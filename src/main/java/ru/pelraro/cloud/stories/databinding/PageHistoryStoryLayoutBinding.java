/*
 * Binds the history story page: bind resolves each required view, and the private constructor
 * stores them as public final fields for callers to read. It uses the same two-stage lookup as the
 * other page bindings. ViewIds lookups break to a shared error path, R.id lookups throw on their
 * own, and the first missing view aborts binding with a NullPointerException naming it. Several
 * fields are filled from ids whose names differ from the field names, so the id used in bind, not
 * the field name, decides which view a field holds. The error and progress areas are kept as
 * nested bindings.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;

import res.ViewIds;
import res.LayoutIds;

import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar;

public final class PageHistoryStoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * gradientViewBottom and gradientViewTop are the last two R.id lookups in bind and the last two
   * constructor parameters, with top before bottom, while the fields are declared with bottom
   * first.
   */
  @NonNull
  public final android.view.View gradientViewBottom;

  @NonNull
  public final android.view.View gradientViewTop;

  @NonNull
  public final android.widget.TextView bottomHeaderSubtitle;

  @NonNull
  public final android.widget.TextView bottomHeaderTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View detailsTv;

  @NonNull
  public final android.widget.ImageView favourite;

  @NonNull
  public final android.widget.TextView headerSubtitle;

  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.view.View ivClose;

  @NonNull
  public final android.view.View shareStory;

  @NonNull
  public final android.widget.ImageView storiesContent;

  /**
   * A plain View resolved by R.id.storyPlayerView, separate from playerView, which is typed as
   * PlayerView and found through ViewIds.playerView.
   */
  @NonNull
  public final android.view.View storyPlayerView;

  /**
   * Resolved by R.id.storyProgress, independently of progressBar, which comes from
   * ViewIds.progressBar.
   */
  @NonNull
  public final ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress;

  /**
   * Filled from the view with ViewIds.subtitleText, not from a titleText id.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled from the view with ViewIds.dateText.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final Guideline topGuideline;

  /**
   * A child ConstraintLayout found by ViewIds.contentLayout. It is a separate view from the root,
   * unlike the contentLayout field of the details binding.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Filled from ViewIds.divider, while bottomDivider has its own ViewIds.bottomDivider.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Filled from ViewIds.authorText.
   */
  @NonNull
  public final TextView timeText;

  /**
   * Filled from ViewIds.bodyText.
   */
  @NonNull
  public final TextView durationText;

  /**
   * Looked up and held like any other view, so a layout without it fails bind even if nothing
   * reads this field.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Filled from ViewIds.previewImage.
   */
  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Filled from ViewIds.actionButton.
   */
  @NonNull
  public final AppCompatImageButton playButton;

  /**
   * Filled from ViewIds.closeImage.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView storyIcon;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * A nested binding made by StoriesErrorAreaBinding.bind on the view at ViewIds.errorArea, so
   * that view's own children are checked as part of this bind.
   */
  @NonNull
  public final StoriesErrorAreaBinding errorArea;

  @NonNull
  public final StoriesProgressAreaBinding progressArea;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SegmentedProgressBar progressBar;

  /**
   * Filled from ViewIds.guideline; topGuideline has its own ViewIds.topGuideline.
   */
  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Arguments arrive in bind's lookup order: the ViewIds views first, then the R.id views, with
   * gradientViewTop before gradientViewBottom. Many neighbours share a type, so a reordered call
   * still compiles but stores the wrong views.
   */
  private PageHistoryStoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull Guideline topGuideline, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageButton backButton, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull TextView timeText, @NonNull TextView durationText,
      @NonNull Barrier barrier, @NonNull ImageView thumbnailImage,
      @NonNull AppCompatImageButton playButton, @NonNull ImageView coverImage,
      @NonNull ImageView storyIcon, @NonNull AppCompatTextView statusText,
      @NonNull StoriesErrorAreaBinding errorArea, @NonNull StoriesProgressAreaBinding progressArea,
      @NonNull PlayerView playerView, @NonNull SegmentedProgressBar progressBar,
      @NonNull Guideline bottomGuideline, @NonNull android.widget.TextView bottomHeaderSubtitle, @NonNull android.widget.TextView bottomHeaderTitle, @NonNull android.view.View detailsTv, @NonNull android.widget.ImageView favourite, @NonNull android.widget.TextView headerSubtitle, @NonNull android.widget.TextView headerTitle, @NonNull android.view.View ivClose, @NonNull android.view.View shareStory, @NonNull android.widget.ImageView storiesContent, @NonNull android.view.View storyPlayerView, @NonNull ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress, @NonNull android.view.View gradientViewTop, @NonNull android.view.View gradientViewBottom) {
    this.rootView = rootView;
    this.gradientViewBottom = gradientViewBottom;
    this.gradientViewTop = gradientViewTop;
    this.bottomHeaderSubtitle = bottomHeaderSubtitle;
    this.bottomHeaderTitle = bottomHeaderTitle;
    this.detailsTv = detailsTv;
    this.favourite = favourite;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.ivClose = ivClose;
    this.shareStory = shareStory;
    this.storiesContent = storiesContent;
    this.storyPlayerView = storyPlayerView;
    this.storyProgress = storyProgress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topGuideline = topGuideline;
    this.contentLayout = contentLayout;
    this.backButton = backButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.timeText = timeText;
    this.durationText = durationText;
    this.barrier = barrier;
    this.thumbnailImage = thumbnailImage;
    this.playButton = playButton;
    this.coverImage = coverImage;
    this.storyIcon = storyIcon;
    this.statusText = statusText;
    this.errorArea = errorArea;
    this.progressArea = progressArea;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.bottomGuideline = bottomGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PageHistoryStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHistoryStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.pageHistoryStoryLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only when all 33 child views resolve: 20 through ViewIds, then 13 through
   * R.id. Lookups search the views below rootView.
   */
  @NonNull
  public static PageHistoryStoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed ViewIds lookup breaks with id set to the failing id. For example, if the views for
    // ViewIds.subtitleText and ViewIds.dateText exist but topGuideline does not, id is
    // ViewIds.topGuideline at the break, so the message names that id and no later lookup runs.
    missingId: {
      id = ViewIds.subtitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.authorText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.closeImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.storyIcon;
      ImageView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.errorArea;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // The error-area binding is built at once, so a missing view inside it fails before
      // progressArea and the later views are looked up.
      StoriesErrorAreaBinding binding_errorArea = StoriesErrorAreaBinding.bind(errorArea);

      id = ViewIds.progressArea;
      View progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }
      StoriesProgressAreaBinding binding_progressArea = StoriesProgressAreaBinding.bind(progressArea);

      id = ViewIds.playerView;
      // The result is cast to the media3 PlayerView on assignment, so a view of another class at
      // this id throws ClassCastException instead of the missing-view error.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      SegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // These R.id lookups throw directly with their own resource name, so they never reach the
      // shared path below, and id keeps the guideline's value.
      android.widget.TextView _bottomHeaderSubtitle = ViewBindings.findChildViewById(rootView, R.id.bottomHeaderSubtitle);
      if (_bottomHeaderSubtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomHeaderSubtitle)));
      }
      android.widget.TextView _bottomHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.bottomHeaderTitle);
      if (_bottomHeaderTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomHeaderTitle)));
      }
      android.view.View _detailsTv = ViewBindings.findChildViewById(rootView, R.id.detailsTv);
      if (_detailsTv == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailsTv)));
      }
      android.widget.ImageView _favourite = ViewBindings.findChildViewById(rootView, R.id.favourite);
      if (_favourite == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.favourite)));
      }
      android.widget.TextView _headerSubtitle = ViewBindings.findChildViewById(rootView, R.id.headerSubtitle);
      if (_headerSubtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.headerSubtitle)));
      }
      android.widget.TextView _headerTitle = ViewBindings.findChildViewById(rootView, R.id.headerTitle);
      if (_headerTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.headerTitle)));
      }
      android.view.View _ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (_ivClose == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivClose)));
      }
      android.view.View _shareStory = ViewBindings.findChildViewById(rootView, R.id.shareStory);
      if (_shareStory == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.shareStory)));
      }
      android.widget.ImageView _storiesContent = ViewBindings.findChildViewById(rootView, R.id.storiesContent);
      if (_storiesContent == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storiesContent)));
      }
      android.view.View _storyPlayerView = ViewBindings.findChildViewById(rootView, R.id.storyPlayerView);
      if (_storyPlayerView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storyPlayerView)));
      }
      ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar _storyProgress = ViewBindings.findChildViewById(rootView, R.id.storyProgress);
      if (_storyProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storyProgress)));
      }
      android.view.View _gradientViewTop = ViewBindings.findChildViewById(rootView, R.id.gradientViewTop);
      if (_gradientViewTop == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gradientViewTop)));
      }
      android.view.View _gradientViewBottom = ViewBindings.findChildViewById(rootView, R.id.gradientViewBottom);
      if (_gradientViewBottom == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gradientViewBottom)));
      }
      // The root is cast to ConstraintLayout only after every lookup has passed; any other root
      // type throws ClassCastException here.
      return new PageHistoryStoryLayoutBinding((ConstraintLayout) rootView, titleText,
          subtitleText, topGuideline, contentLayout, backButton, topDivider, bottomDivider,
          timeText, durationText, barrier, thumbnailImage, playButton, coverImage, storyIcon,
          statusText, binding_errorArea, binding_progressArea, playerView, progressBar,
          bottomGuideline, _bottomHeaderSubtitle, _bottomHeaderTitle, _detailsTv, _favourite, _headerSubtitle, _headerTitle, _ivClose, _shareStory, _storiesContent, _storyPlayerView, _storyProgress, _gradientViewTop, _gradientViewBottom);
    }
    // Reached only through a break; getResourceName turns the recorded id into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
