/*
 * Gives typed access to a FrameLayout-rooted layout holding one FlakingText view. inflate creates
 * the view and bind resolves that single child, throwing a NullPointerException with its resource
 * name when it is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.documents.ui.main.view.FlakingText;

public final class ViewDocumentRecognitionProcessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlakingText text;

  private ViewDocumentRecognitionProcessBinding(@NonNull FrameLayout rootView,
      @NonNull FlakingText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentRecognitionProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentRecognitionProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131624957, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentRecognitionProcessBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = 2131431172;
      // The search covers the root's children and their descendants but not the root itself, and
      // returns null for a rootView that is not a ViewGroup; a null rootView therefore ends at
      // getResources below with a plain NullPointerException.
      FlakingText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewDocumentRecognitionProcessBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
