/*
 * Wraps the collage_layout_grids_list_item layout, which is a single SquarePuzzleView, so root and
 * puzzleView are the same object and bind needs no child lookups. inflate builds the view
 * unattached, adds it to parent when asked, then binds it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

import ru.pelraro.cloud.R;

public final class CollageLayoutGridsListItemBinding implements ViewBinding {
  private final SquarePuzzleView root;

  public final SquarePuzzleView puzzleView;

  private CollageLayoutGridsListItemBinding(SquarePuzzleView root, SquarePuzzleView puzzleView) {
    this.root = root;
    this.puzzleView = puzzleView;
  }

  @Override
  public SquarePuzzleView getRoot() {
    return root;
  }

  public static CollageLayoutGridsListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutGridsListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the SquarePuzzleView itself, which bind then casts.
    View root = inflater.inflate(R.layout.collage_layout_grids_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutGridsListItemBinding bind(View rootView) {
    // Casting null would succeed silently, so this check is what stops a binding holding null
    // views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SquarePuzzleView puzzleView = (SquarePuzzleView) rootView;

    return new CollageLayoutGridsListItemBinding((SquarePuzzleView) rootView, puzzleView);
  }
}
