/*
 * Binds the collage_share_view_hardcoded layout: a FrameLayout root with a SquarePuzzleView, a
 * text and an inner frame. bind exposes the root twice, through getRoot and through
 * containerLayout. It looks up the three children by the same ids that
 * CollageShareViewContentHardcodedBinding uses.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

import ru.pelraro.cloud.R;

public final class CollageShareViewHardcodedBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind fills it by casting the root.
   */
  public final FrameLayout containerLayout;

  public final FrameLayout frameLayout;

  public final SquarePuzzleView puzzleView;

  public final TextView textView;

  private CollageShareViewHardcodedBinding(FrameLayout rootView, FrameLayout containerLayout,
      FrameLayout frameLayout, SquarePuzzleView puzzleView, TextView textView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.frameLayout = frameLayout;
    this.puzzleView = puzzleView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CollageShareViewHardcodedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageShareViewHardcodedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, so the return value is
    // always bound to this layout's root.
    View root = inflater.inflate(R.layout.collage_share_view_hardcoded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageShareViewHardcodedBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing-view check.
      FrameLayout containerLayout = (FrameLayout) rootView;

      SquarePuzzleView puzzleView = ViewBindings.findChildViewById(rootView, 2131430259);
      if (puzzleView == null) {
        id = 2131430259;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, 2131430849);
      if (textView == null) {
        id = 2131430849;
        break missingId;
      }

      // A child frame found by id, distinct from containerLayout, which is the outer root.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131430854);
      if (frameLayout == null) {
        id = 2131430854;
        break missingId;
      }

      return new CollageShareViewHardcodedBinding((FrameLayout) rootView, containerLayout,
          frameLayout, puzzleView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
