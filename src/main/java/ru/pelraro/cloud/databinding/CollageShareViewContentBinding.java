/*
 * Binds the collage_share_view_content layout: a ConstraintLayout root holding a SquarePuzzleView,
 * an inner ConstraintLayout, a text and a frame. Unlike CollageShareViewBinding, every field comes
 * from a child lookup and none aliases the root. inflate builds the tree and passes it to bind.
 * bind checks four ids in order and throws NullPointerException with the resource name of the
 * first missing one.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

import ru.pelraro.cloud.R;

public final class CollageShareViewContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found by id, so it is a child view distinct from the root returned by getRoot.
   */
  public final ConstraintLayout contentLayout;

  public final FrameLayout frameLayout;

  public final SquarePuzzleView puzzleView;

  public final TextView textView;

  private CollageShareViewContentBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, FrameLayout frameLayout, SquarePuzzleView puzzleView,
      TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.puzzleView = puzzleView;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollageShareViewContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageShareViewContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; the root joins parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.collage_share_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageShareViewContentBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // These four ids are the ones CollageShareViewBinding uses for its puzzle view, container,
      // text and bottom frame. Both layouts therefore expose those views under matching ids.
      SquarePuzzleView puzzleView = ViewBindings.findChildViewById(rootView, 2131430259);
      if (puzzleView == null) {
        id = 2131430259;
        break missingId;
      }

      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131430263);
      if (contentLayout == null) {
        id = 2131430263;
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

      // The root is cast to ConstraintLayout, so a layout with another top element fails here with
      // ClassCastException.
      return new CollageShareViewContentBinding((ConstraintLayout) rootView, contentLayout,
          frameLayout, puzzleView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
