/*
 * Generated binding where the root view is itself a CloudSimpleStateDrawer holding an
 * ActivateRecognitionView. bind casts the root to that type and exposes it as both root and
 * stateDrawer. It then looks up the recognition view by ID and fails with a named
 * NullPointerException if it is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.documents.ui.album.view.ActivateRecognitionView;
import ru.pelraro.cloud.ui.widget.CloudSimpleStateDrawer;

/**
 * A view binding for the {@code R.layout.activity_empty_document} layout.
 */
public final class ActivityEmptyDocumentBinding implements ViewBinding {
  private final CloudSimpleStateDrawer rootView;

  public final CloudSimpleStateDrawer stateDrawer;

  public final ActivateRecognitionView recognitionView;

  private ActivityEmptyDocumentBinding(CloudSimpleStateDrawer rootView,
      CloudSimpleStateDrawer stateDrawer,
      ActivateRecognitionView recognitionView) {
    this.rootView = rootView;
    this.stateDrawer = stateDrawer;
    this.recognitionView = recognitionView;
  }

  @Override
  public CloudSimpleStateDrawer getRoot() {
    return rootView;
  }

  public static ActivityEmptyDocumentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEmptyDocumentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_empty_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEmptyDocumentBinding bind(View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // first, and stateDrawer always equals the root.
    CloudSimpleStateDrawer stateDrawer = (CloudSimpleStateDrawer) rootView;

    int id;
    missingId: {
      id = R.id.recognitionView;
      ActivateRecognitionView recognitionView = ViewBindings.findChildViewById(rootView, id);
      if (recognitionView == null) {
        break missingId;
      }

      return new ActivityEmptyDocumentBinding((CloudSimpleStateDrawer) rootView, stateDrawer,
          recognitionView);
    }
    // Only recognitionView can be missing, so id here is always R.id.recognitionView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
