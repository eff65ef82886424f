package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SquareHeightConstraintLayout;

/**
 * Binding for the collage screen. Every listed view is required; bind fails if any id is absent
 * from the inflated tree.
 */
public final class CollageFragmentBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final FrameLayout frameTop;

  public final ConstraintLayout contentLayout;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final FrameLayout frameThree;

  public final FrameLayout frameFour;

  public final FrameLayout frameFive;

  public final TextView titleText;

  public final FrameLayout frameSix;

  public final ErrorAreaSimpleBinding errorArea;

  public final ConstraintLayout puzzleLayout;

  public final SquarePuzzleView puzzleView;

  public final Guideline guidelineOne;

  public final LinearLayout linearLayout;

  public final Guideline guidelineTwo;

  public final SquareHeightConstraintLayout squareLayout;

  public final Guideline guidelineThree;

  public final Guideline guidelineFour;

  public final Guideline guidelineFive;

  public final Guideline guidelineSix;

  public final Guideline guidelineSeven;

  public final Guideline guidelineEight;

  public final Guideline guidelineNine;

  public final ScrollView scrollView;

  public final TextView hintText;

  public final FrameLayout frameSeven;

  public final EditText editText;

  public final Guideline guidelineTen;

  public final Guideline guidelineEleven;

  public final TextView emptyText;

  public final View dividerView;

  private CollageFragmentBinding(ConstraintLayout root, FrameLayout frameTop,
      ConstraintLayout contentLayout, FrameLayout frameOne, FrameLayout frameTwo,
      FrameLayout frameThree, FrameLayout frameFour, FrameLayout frameFive, TextView titleText,
      FrameLayout frameSix, ErrorAreaSimpleBinding errorArea, ConstraintLayout puzzleLayout,
      SquarePuzzleView puzzleView, Guideline guidelineOne, LinearLayout linearLayout,
      Guideline guidelineTwo, SquareHeightConstraintLayout squareLayout, Guideline guidelineThree,
      Guideline guidelineFour, Guideline guidelineFive, Guideline guidelineSix,
      Guideline guidelineSeven, Guideline guidelineEight, Guideline guidelineNine,
      ScrollView scrollView, TextView hintText, FrameLayout frameSeven, EditText editText,
      Guideline guidelineTen, Guideline guidelineEleven, TextView emptyText, View dividerView) {
    this.root = root;
    this.frameTop = frameTop;
    this.contentLayout = contentLayout;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.frameFour = frameFour;
    this.frameFive = frameFive;
    this.titleText = titleText;
    this.frameSix = frameSix;
    this.errorArea = errorArea;
    this.puzzleLayout = puzzleLayout;
    this.puzzleView = puzzleView;
    this.guidelineOne = guidelineOne;
    this.linearLayout = linearLayout;
    this.guidelineTwo = guidelineTwo;
    this.squareLayout = squareLayout;
    this.guidelineThree = guidelineThree;
    this.guidelineFour = guidelineFour;
    this.guidelineFive = guidelineFive;
    this.guidelineSix = guidelineSix;
    this.guidelineSeven = guidelineSeven;
    this.guidelineEight = guidelineEight;
    this.guidelineNine = guidelineNine;
    this.scrollView = scrollView;
    this.hintText = hintText;
    this.frameSeven = frameSeven;
    this.editText = editText;
    this.guidelineTen = guidelineTen;
    this.guidelineEleven = guidelineEleven;
    this.emptyText = emptyText;
    this.dividerView = dividerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollageFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached during inflation, so layout params come from parent while the
    // returned view stays the inflated root.
    View root = inflater.inflate(R.layout.collage_fragment, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id in declaration order and stops at the first one missing. Unlike the
   * single-view bindings, a null rootView is not checked up front and fails on the first lookup.
   */
  public static CollageFragmentBinding bind(View rootView) {
    int id;
    // Every lookup breaks out of this block on null, so only a complete set of views reaches the
    // constructor; id always holds the id that was missing when control leaves the block.
    missingId: {
      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.frame_three;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = R.id.frame_four;
      FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = R.id.frame_five;
      FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_six;
      FrameLayout frameSix = ViewBindings.findChildViewById(rootView, id);
      if (frameSix == null) {
        break missingId;
      }

      // The error area is an included layout, found as a plain View and then wrapped in its own
      // binding.
      id = R.id.error_area;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // ErrorAreaSimpleBinding.bind applies its own required-view checks to the included subtree,
      // so a missing view inside it is reported by that binding, not by this one.
      ErrorAreaSimpleBinding binding_errorArea = ErrorAreaSimpleBinding.bind(errorArea);

      id = R.id.puzzle_layout;
      ConstraintLayout puzzleLayout = ViewBindings.findChildViewById(rootView, id);
      if (puzzleLayout == null) {
        break missingId;
      }

      id = R.id.puzzle_view;
      SquarePuzzleView puzzleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      id = R.id.guideline_one;
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.guideline_two;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.square_layout;
      SquareHeightConstraintLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.guideline_three;
      Guideline guidelineThree = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThree == null) {
        break missingId;
      }

      id = R.id.guideline_four;
      Guideline guidelineFour = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFour == null) {
        break missingId;
      }

      id = R.id.guideline_five;
      Guideline guidelineFive = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFive == null) {
        break missingId;
      }

      id = R.id.guideline_six;
      Guideline guidelineSix = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSix == null) {
        break missingId;
      }

      id = R.id.guideline_seven;
      Guideline guidelineSeven = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSeven == null) {
        break missingId;
      }

      id = R.id.guideline_eight;
      Guideline guidelineEight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEight == null) {
        break missingId;
      }

      id = R.id.guideline_nine;
      Guideline guidelineNine = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNine == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it; renaming it in the layout
      // requires changing it here too.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.frame_seven;
      FrameLayout frameSeven = ViewBindings.findChildViewById(rootView, id);
      if (frameSeven == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guideline_ten;
      Guideline guidelineTen = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTen == null) {
        break missingId;
      }

      id = R.id.guideline_eleven;
      Guideline guidelineEleven = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEleven == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a ConstraintLayout fails
      // with ClassCastException.
      return new CollageFragmentBinding((ConstraintLayout) rootView, frameTop, contentLayout, frameOne, frameTwo, frameThree, frameFour, frameFive, titleText, frameSix, binding_errorArea, puzzleLayout, puzzleView, guidelineOne, linearLayout, guidelineTwo, squareLayout, guidelineThree, guidelineFour, guidelineFive, guidelineSix, guidelineSeven, guidelineEight, guidelineNine, scrollView, hintText, frameSeven, editText, guidelineTen, guidelineEleven, emptyText, dividerView);
    }
    // The resource name of the missing id is resolved only on failure, so the message names the
    // layout id, e.g. "Missing required view with ID: ru.pelraro.cloud:id/frame_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
