/*
 * View binding for the activity_document_splash_portrait layout under a FrameLayout root: activate
 * button, content area, header and description texts, an image container, error and progress areas
 * and a close button. It looks views up by the same ids as ActivityDocumentSplashBinding, adds
 * activity_document_splash_image and drops the two guidelines, so the shared views have the same
 * field names. inflate builds the tree detached, attaches it when asked, then calls bind. bind
 * needs all eight views or throws NullPointerException naming the first absent one.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;

public final class ActivityDocumentSplashPortraitBinding implements ViewBinding {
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

  /**
   * Bound to activity_document_splash_image; this view is in the portrait binding but not in
   * ActivityDocumentSplashBinding.
   */
  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final CloudImageButtonView closeButton;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityDocumentSplashPortraitBinding(@NonNull FrameLayout rootView,
      @NonNull Button activateButton, @NonNull ConstraintLayout content,
      @NonNull TextView descriptionTextView, @NonNull CloudErrorAreaView errorArea,
      @NonNull TextView headerTextView, @NonNull FrameLayout imageContainer,
      @NonNull CloudProgressAreaView progressArea, @NonNull CloudImageButtonView closeButton) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.content = content;
    this.descriptionTextView = descriptionTextView;
    this.errorArea = errorArea;
    this.headerTextView = headerTextView;
    this.imageContainer = imageContainer;
    this.progressArea = progressArea;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentSplashPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentSplashPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; adding it happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_document_splash_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentSplashPortraitBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in this fixed order, so when several views are absent the exception names the
    // earliest of them.
    missingId: {
      id = R.id.activity_document_splash_activate;
      // findChildViewById searches descendants of rootView and returns null when rootView is not a
      // ViewGroup, which fails this first check.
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

      id = R.id.activity_document_splash_image;
      FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_document_splash_image);
      if (imageContainer == null) {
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

      // The FrameLayout cast requires the layout's outer view to be a FrameLayout, otherwise
      // ClassCastException is thrown.
      return new ActivityDocumentSplashPortraitBinding((FrameLayout) rootView, activateButton,
          content, descriptionTextView, errorArea, headerTextView, imageContainer, progressArea,
          closeButton);
    }
    // Reached only through a break; getResourceName gives the full name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
