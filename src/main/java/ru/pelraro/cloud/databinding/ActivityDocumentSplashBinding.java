/*
 * View binding for the activity_document_splash layout under a FrameLayout root: an activate
 * button, a content area, header and description texts, error and progress areas, a close button
 * and two text guidelines. inflate builds the tree detached, adds the root to parent when asked,
 * then hands it to bind. bind finds each of the nine children by id in a fixed order and creates
 * the binding only when all are present. The first absent view ends the search with a
 * NullPointerException that names it.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;

public final class ActivityDocumentSplashBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's outer view must be a FrameLayout for bind to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final CloudErrorAreaView errorArea;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final CloudProgressAreaView progressArea;

  /**
   * Custom image button found under documents_splash_close, an id without the
   * activity_document_splash prefix the other views use.
   */
  @NonNull
  public final CloudImageButtonView closeButton;

  @NonNull
  public final Guideline leftTextGuideLine;

  @NonNull
  public final Guideline topTextGuideLine;

  /**
   * Private, so an instance only exists after bind has found every view.
   */
  private ActivityDocumentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull Button activateButton, @NonNull ConstraintLayout content,
      @NonNull TextView descriptionTextView, @NonNull CloudErrorAreaView errorArea,
      @NonNull TextView headerTextView, @NonNull CloudProgressAreaView progressArea,
      @NonNull CloudImageButtonView closeButton, @NonNull Guideline leftTextGuideLine,
      @NonNull Guideline topTextGuideLine) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.content = content;
    this.descriptionTextView = descriptionTextView;
    this.errorArea = errorArea;
    this.headerTextView = headerTextView;
    this.progressArea = progressArea;
    this.closeButton = closeButton;
    this.leftTextGuideLine = leftTextGuideLine;
    this.topTextGuideLine = topTextGuideLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back rather than parent; a non-null
    // parent still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_document_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup that returns null breaks out of this labeled block with id left on that view,
    // skipping the return below.
    missingId: {
      id = R.id.activity_document_splash_activate;
      // findChildViewById searches the descendants of rootView, not rootView itself, so these
      // views need not be direct children.
      Button activateButton = (Button) ViewBindings.findChildViewById(rootView, R.id.activity_document_splash_activate);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.activity_document_splash_content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.activity_document_splash_content);
      if (content == null) {
        break missingId;
      }

      id = R.id.activity_document_splash_description;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_document_splash_description);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.activity_document_splash_error;
      CloudErrorAreaView errorArea = (CloudErrorAreaView) ViewBindings.findChildViewById(rootView, R.id.activity_document_splash_error);
      if (errorArea == null) {
        break missingId;
      }

      id = R.id.activity_document_splash_header;
      TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_document_splash_header);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.activity_document_splash_progress;
      CloudProgressAreaView progressArea = (CloudProgressAreaView) ViewBindings.findChildViewById(rootView,
          R.id.activity_document_splash_progress);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.documents_splash_close;
      CloudImageButtonView closeButton = (CloudImageButtonView) ViewBindings.findChildViewById(rootView, R.id.documents_splash_close);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.left_text_guide;
      Guideline leftTextGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_text_guide);
      if (leftTextGuideLine == null) {
        break missingId;
      }

      id = R.id.top_text_guide;
      Guideline topTextGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_text_guide);
      if (topTextGuideLine == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, so a tree with another root type throws
      // ClassCastException.
      return new ActivityDocumentSplashBinding((FrameLayout) rootView, activateButton, content,
          descriptionTextView, errorArea, headerTextView, progressArea, closeButton,
          leftTextGuideLine, topTextGuideLine);
    }
    // getResourceName turns the failing id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
