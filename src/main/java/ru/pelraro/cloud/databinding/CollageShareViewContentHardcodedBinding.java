/*
 * Binds the collage_share_view_content_hardcoded layout, whose root is a FrameLayout, to its
 * SquarePuzzleView, text and inner frame. It follows the same inflate-then-bind path as the other
 * bindings. bind resolves the three children in the order puzzle view, text, frame, and throws
 * NullPointerException naming the first one absent.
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

public final class CollageShareViewContentHardcodedBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A child found by id, not the root; getRoot returns the outer FrameLayout.
   */
  public final FrameLayout frameLayout;

  public final SquarePuzzleView puzzleView;

  public final TextView textView;

  private CollageShareViewContentHardcodedBinding(FrameLayout rootView,
      FrameLayout frameLayout, SquarePuzzleView puzzleView, TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.puzzleView = puzzleView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CollageShareViewContentHardcodedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageShareViewContentHardcodedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding's root is this layout's FrameLayout, not the parent passed
    // in.
    View root = inflater.inflate(R.layout.collage_share_view_content_hardcoded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageShareViewContentHardcodedBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Same ids as CollageShareViewContentBinding minus its inner ConstraintLayout, so both
      // layouts expose the puzzle view, text and frame under matching ids.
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

      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131430854);
      if (frameLayout == null) {
        id = 2131430854;
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type fails with ClassCastException after
      // all three lookups succeed.
      return new CollageShareViewContentHardcodedBinding((FrameLayout) rootView, frameLayout,
          puzzleView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
