/*
 * Binds the marketing story page: inflate produces the view tree, bind finds each required child
 * and hands them to the private constructor, and callers read the resulting public final fields.
 * ViewIds lookups come first and break to a shared error path. R.id lookups follow and throw
 * individually. Either way, the first missing view ends binding with a NullPointerException naming
 * its id. The error and progress areas are held as nested bindings, and the page also keeps its
 * own reference to a view named storiesErrorAreaId.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.ViewIds;
import res.LayoutIds;

import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar;

public final class PageMarketingStoryLayoutBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the eight after it come from the R.id lookups at the end of bind and are the
   * constructor's last nine parameters.
   */
  @NonNull
  public final android.widget.TextView actionUrlButtonText;

  @NonNull
  public final android.widget.TextView bottomHeaderSubtitle;

  @NonNull
  public final android.widget.TextView bottomHeaderTitle;

  @NonNull
  public final android.widget.TextView headerSubtitle;

  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.view.View ivClose;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View shareStory;

  /**
   * A plain View found by R.id.storiesErrorAreaId, searched from the page root and not through
   * errorArea. StoriesErrorAreaBinding stores its own root in a field of the same name, and
   * nothing here ties the two references together.
   */
  @NonNull
  public final android.view.View storiesErrorAreaId;

  /**
   * Resolved by R.id.storyProgress, independently of progressBar, which comes from
   * ViewIds.progressBar.
   */
  @NonNull
  public final ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView previewImage;

  /**
   * Found by ViewIds.actionButton; the history page binding uses the same id to fill its
   * playButton.
   */
  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final ImageView closeImage;

  /**
   * A nested binding made by StoriesErrorAreaBinding.bind on the view at ViewIds.errorArea, so
   * that view's children must also be present.
   */
  @NonNull
  public final StoriesErrorAreaBinding errorArea;

  /**
   * Wraps the view at ViewIds.progressArea; that binding has no required children of its own.
   */
  @NonNull
  public final StoriesProgressAreaBinding progressArea;

  @NonNull
  public final SegmentedProgressBar progressBar;

  @NonNull
  public final Guideline guideline;

  /**
   * The parameter order is fixed by the call in bind: ViewIds views and nested bindings first,
   * then the R.id views ending with storyProgress. Same-typed neighbours mean a reordered call
   * still compiles but stores swapped views.
   */
  private PageMarketingStoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView dateText,
      @NonNull TextView authorText, @NonNull TextView bodyText, @NonNull ImageView previewImage,
      @NonNull AppCompatImageButton actionButton, @NonNull ImageView closeImage,
      @NonNull StoriesErrorAreaBinding errorArea, @NonNull StoriesProgressAreaBinding progressArea,
      @NonNull SegmentedProgressBar progressBar, @NonNull Guideline guideline, @NonNull android.widget.TextView actionUrlButtonText, @NonNull android.widget.TextView bottomHeaderSubtitle, @NonNull android.widget.TextView bottomHeaderTitle, @NonNull android.widget.TextView headerSubtitle, @NonNull android.widget.TextView headerTitle, @NonNull android.view.View ivClose, @NonNull android.view.View shareStory, @NonNull android.view.View storiesErrorAreaId, @NonNull ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress) {
    this.rootView = rootView;
    this.actionUrlButtonText = actionUrlButtonText;
    this.bottomHeaderSubtitle = bottomHeaderSubtitle;
    this.bottomHeaderTitle = bottomHeaderTitle;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.ivClose = ivClose;
    this.shareStory = shareStory;
    this.storiesErrorAreaId = storiesErrorAreaId;
    this.storyProgress = storyProgress;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.authorText = authorText;
    this.bodyText = bodyText;
    this.previewImage = previewImage;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.errorArea = errorArea;
    this.progressArea = progressArea;
    this.progressBar = progressBar;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PageMarketingStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMarketingStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView attaches the root
    // afterwards, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pageMarketingStoryLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in a fixed order and builds the binding only if
   * all are found.
   */
  @NonNull
  public static PageMarketingStoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Each failed ViewIds lookup breaks with id holding the failing id. For example, if
    // contentFrame through bodyText resolve but previewImage does not, id is ViewIds.previewImage
    // at the break, and actionButton and the later views are never looked up.
    missingId: {
      id = ViewIds.contentFrame;
      // The generic lookup result is cast on assignment, so a view of the wrong class at an id
      // throws ClassCastException and not the missing-view error.
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.authorText;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.errorArea;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // The error-area binding is built at once, so a missing child inside it fails before
      // progressArea is checked.
      StoriesErrorAreaBinding binding_errorArea = StoriesErrorAreaBinding.bind(errorArea);

      id = ViewIds.progressArea;
      View progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }
      StoriesProgressAreaBinding binding_progressArea = StoriesProgressAreaBinding.bind(progressArea);

      id = ViewIds.progressBar;
      SegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // These lookups use R.id and throw directly, naming the R.id resource, so id keeps the
      // guideline's value and the shared path below is never used for them.
      android.widget.TextView _actionUrlButtonText = ViewBindings.findChildViewById(rootView, R.id.actionUrlButtonText);
      if (_actionUrlButtonText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.actionUrlButtonText)));
      }
      android.widget.TextView _bottomHeaderSubtitle = ViewBindings.findChildViewById(rootView, R.id.bottomHeaderSubtitle);
      if (_bottomHeaderSubtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomHeaderSubtitle)));
      }
      android.widget.TextView _bottomHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.bottomHeaderTitle);
      if (_bottomHeaderTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottomHeaderTitle)));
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
      android.view.View _storiesErrorAreaId = ViewBindings.findChildViewById(rootView, R.id.storiesErrorAreaId);
      if (_storiesErrorAreaId == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storiesErrorAreaId)));
      }
      ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar _storyProgress = ViewBindings.findChildViewById(rootView, R.id.storyProgress);
      if (_storyProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storyProgress)));
      }
      // The ConstraintLayout cast runs only after all lookups pass; any other root type throws
      // ClassCastException here.
      return new PageMarketingStoryLayoutBinding((ConstraintLayout) rootView, contentFrame,
          titleText, iconImage, subtitleText, dateText, authorText, bodyText, previewImage,
          actionButton, closeImage, binding_errorArea, binding_progressArea, progressBar, guideline, _actionUrlButtonText, _bottomHeaderSubtitle, _bottomHeaderTitle, _headerSubtitle, _headerTitle, _ivClose, _shareStory, _storiesErrorAreaId, _storyProgress);
    }
    // Reached only through a break; getResourceName turns the recorded id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
