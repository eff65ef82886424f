/*
 * Binds the article story page: it inflates the layout, finds each required child view by id and
 * keeps them as public final fields, so callers do not repeat lookups. Control runs from inflate
 * to bind to the private constructor. Only bind builds the object, so every field is non-null once
 * it returns. The first block of lookups uses ViewIds and the second uses R.id. Any missing view
 * raises a NullPointerException that carries the resource name of the first absent id. The error
 * and progress areas are wrapped in their own binding classes, not kept as plain views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.ViewIds;
import res.LayoutIds;

import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar;

public final class PageArticleStoryLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, after the cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the six after it come from the R.id lookups at the end of bind, not from
   * ViewIds, and the constructor takes them as its last seven parameters.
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

  /**
   * Typed only as View, so anything beyond View methods needs a cast. It is resolved by
   * R.id.ivClose, separately from closeImage, which comes from ViewIds.closeImage.
   */
  @NonNull
  public final android.view.View ivClose;

  /**
   * Resolved by R.id.storyProgress, independently of progressBar, which comes from
   * ViewIds.progressBar. The two SegmentedProgressBar fields are filled through different id
   * tables.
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
  public final View divider;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView closeImage;

  /**
   * A nested binding made by StoriesErrorAreaBinding.bind on the view found at ViewIds.errorArea.
   * That view's own required children must also exist, or the failure is raised from inside that
   * bind.
   */
  @NonNull
  public final StoriesErrorAreaBinding errorArea;

  /**
   * Wraps the view found at ViewIds.progressArea; that binding points both of its fields at this
   * one view.
   */
  @NonNull
  public final StoriesProgressAreaBinding progressArea;

  @NonNull
  public final SegmentedProgressBar progressBar;

  @NonNull
  public final Guideline guideline;

  /**
   * Parameter order differs from field order: ViewIds views come first, then the nested bindings,
   * progressBar and guideline, then the R.id views. bind passes its arguments in exactly this
   * order. Several neighbours share a type, such as the five TextViews near the end, so a
   * reordered call still compiles but stores the wrong views.
   */
  private PageArticleStoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView dateText,
      @NonNull View divider, @NonNull TextView authorText, @NonNull TextView bodyText,
      @NonNull ImageView previewImage, @NonNull ImageView closeImage,
      @NonNull StoriesErrorAreaBinding errorArea, @NonNull StoriesProgressAreaBinding progressArea,
      @NonNull SegmentedProgressBar progressBar, @NonNull Guideline guideline, @NonNull android.widget.TextView actionUrlButtonText, @NonNull android.widget.TextView bottomHeaderSubtitle, @NonNull android.widget.TextView bottomHeaderTitle, @NonNull android.widget.TextView headerSubtitle, @NonNull android.widget.TextView headerTitle, @NonNull android.view.View ivClose, @NonNull ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar storyProgress) {
    this.rootView = rootView;
    this.actionUrlButtonText = actionUrlButtonText;
    this.bottomHeaderSubtitle = bottomHeaderSubtitle;
    this.bottomHeaderTitle = bottomHeaderTitle;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.ivClose = ivClose;
    this.storyProgress = storyProgress;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.divider = divider;
    this.authorText = authorText;
    this.bodyText = bodyText;
    this.previewImage = previewImage;
    this.closeImage = closeImage;
    this.errorArea = errorArea;
    this.progressArea = progressArea;
    this.progressBar = progressBar;
    this.guideline = guideline;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout because bind casts it before
   * building the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static PageArticleStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageArticleStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the explicit addView below does the attaching. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.pageArticleStoryLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and builds the binding only if all of them are
   * present. Each lookup searches the views below rootView.
   */
  @NonNull
  public static PageArticleStoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing. For
    // example, if contentFrame and titleText are found but iconImage is not, id equals
    // ViewIds.iconImage at the break, and no later lookup runs.
    missingId: {
      id = ViewIds.contentFrame;
      // The generic lookup result is cast on assignment, so a view of another class at this id
      // throws ClassCastException here instead of taking the missing-view path.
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

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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
      // The child binding is built at once, so a failure inside StoriesErrorAreaBinding.bind
      // surfaces before progressArea and the remaining views are checked.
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

      // From here on, each lookup uses R.id and throws on its own instead of breaking. The message
      // is built from the R.id name, and id keeps the guideline's value, which is then unused.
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
      ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar _storyProgress = ViewBindings.findChildViewById(rootView, R.id.storyProgress);
      if (_storyProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storyProgress)));
      }
      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new PageArticleStoryLayoutBinding((ConstraintLayout) rootView, contentFrame,
          titleText, iconImage, subtitleText, dateText, divider, authorText, bodyText, previewImage,
          closeImage, binding_errorArea, binding_progressArea, progressBar, guideline, _actionUrlButtonText, _bottomHeaderSubtitle, _bottomHeaderTitle, _headerSubtitle, _headerTitle, _ivClose, _storyProgress);
    }
    // Reached only through a break. getResourceName turns the recorded id into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
