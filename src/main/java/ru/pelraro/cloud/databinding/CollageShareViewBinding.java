/*
 * Binds the views of the collage_share_view layout: a card, two frames, an image, a
 * SquarePuzzleView, a text and two ConstraintLayouts. Both inflate overloads lead into bind, which
 * checks seven children by id in a fixed order and stops at the first missing one. The binding
 * keeps no state beyond these references, which the private constructor sets once.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

import ru.pelraro.cloud.R;

public final class CollageShareViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  /**
   * The root itself, so it is the same object getRoot returns. containerLayout, by contrast, is a
   * separate child found by id.
   */
  public final ConstraintLayout constraintLayout;

  public final ConstraintLayout containerLayout;

  public final FrameLayout bottomFrame;

  public final FrameLayout imageFrame;

  public final ImageView imageView;

  public final SquarePuzzleView puzzleView;

  public final TextView textView;

  private CollageShareViewBinding(ConstraintLayout rootView, CardView cardView,
      ConstraintLayout constraintLayout, ConstraintLayout containerLayout,
      FrameLayout bottomFrame, FrameLayout imageFrame, ImageView imageView,
      SquarePuzzleView puzzleView, TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.containerLayout = containerLayout;
    this.bottomFrame = bottomFrame;
    this.imageFrame = imageFrame;
    this.imageView = imageView;
    this.puzzleView = puzzleView;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollageShareViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageShareViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the result is always this layout's root. It is attached to parent by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.collage_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id the exception names when several views are missing. The card is
   * checked first and the bottom frame last.
   */
  public static CollageShareViewBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      CardView cardView = ViewBindings.findChildViewById(rootView, 2131427874);
      if (cardView == null) {
        id = 2131427874;
        break missingId;
      }

      // This cast sits after the card lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once the card has been found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, 2131429098);
      if (imageFrame == null) {
        id = 2131429098;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, 2131429099);
      if (imageView == null) {
        id = 2131429099;
        break missingId;
      }

      SquarePuzzleView puzzleView = ViewBindings.findChildViewById(rootView, 2131430259);
      if (puzzleView == null) {
        id = 2131430259;
        break missingId;
      }

      // CollageShareViewContentBinding looks up the same id as its contentLayout; here it fills
      // containerLayout.
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, 2131430263);
      if (containerLayout == null) {
        id = 2131430263;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, 2131430849);
      if (textView == null) {
        id = 2131430849;
        break missingId;
      }

      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, 2131430854);
      if (bottomFrame == null) {
        id = 2131430854;
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order, and that order
      // alone decides which view lands in which field.
      return new CollageShareViewBinding((ConstraintLayout) rootView, cardView, constraintLayout,
          containerLayout, bottomFrame, imageFrame, imageView, puzzleView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
