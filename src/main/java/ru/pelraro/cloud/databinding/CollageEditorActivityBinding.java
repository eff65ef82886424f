/*
 * Wraps the collage_editor_activity layout, whose root is itself a FrameLayout, so root and
 * container end up as the same object. The inflate methods build the view tree unattached, add it
 * to the parent only when asked, then pass it to bind, which casts the root instead of searching
 * for children.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.pelraro.cloud.R;

public final class CollageEditorActivityBinding implements ViewBinding {
  private final FrameLayout root;

  public final FrameLayout container;

  private CollageEditorActivityBinding(FrameLayout root, FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static CollageEditorActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageEditorActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, which bind
    // needs; with attachToParent true and a null parent, addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.collage_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageEditorActivityBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is rootView itself; a root of any other type throws ClassCastException here.
    FrameLayout container = (FrameLayout) rootView;

    return new CollageEditorActivityBinding((FrameLayout) rootView, container);
  }
}
