/*
 * Binds the grid item layout, whose root is a GridPreviewView and which holds no child views.
 * inflate creates it unattached, optionally adds it to the parent, and bind only checks for null
 * and casts the root.
 */
package app.lordevio.collage.databinding;

import androidx.viewbinding.ViewBinding;

import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lordevio.collage.ui.widget.GridPreviewView;

public final class CollageItemGridBinding implements ViewBinding {
  @NonNull
  private final GridPreviewView rootView;

  private CollageItemGridBinding(@NonNull GridPreviewView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridPreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.itemGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageItemGridBinding bind(@NonNull View rootView) {
    // The null check gives the exception the message "rootView". The cast below throws
    // ClassCastException for any root that is not a GridPreviewView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CollageItemGridBinding((GridPreviewView) rootView);
  }
}
