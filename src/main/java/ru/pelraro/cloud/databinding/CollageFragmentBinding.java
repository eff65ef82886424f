/*
 * Holds typed references to the views of the collage_fragment data-binding layout: a title,
 * frames, guidelines, a SquarePuzzleView, a square layout, a scroll view with an EditText, hint
 * and empty texts, an error area and a divider. The class is abstract, so instances come from the
 * data-binding library: inflate goes through ViewDataBinding.inflateInternal and bind through the
 * inherited bind(Object, View, int), both keyed by R.layout.collage_fragment. Overloads without a
 * component fall back to DataBindingUtil's default component. Every field is final and is set once
 * in the constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SquareHeightConstraintLayout;

public abstract class CollageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final FrameLayout frameFive;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameSix;

  /**
   * Typed as plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View errorArea;

  @NonNull
  public final ConstraintLayout puzzleLayout;

  @NonNull
  public final SquarePuzzleView puzzleView;

  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final SquareHeightConstraintLayout squareLayout;

  @NonNull
  public final Guideline guidelineThree;

  @NonNull
  public final Guideline guidelineFour;

  @NonNull
  public final Guideline guidelineFive;

  @NonNull
  public final Guideline guidelineSix;

  @NonNull
  public final Guideline guidelineSeven;

  @NonNull
  public final Guideline guidelineEight;

  @NonNull
  public final Guideline guidelineNine;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FrameLayout frameSeven;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Guideline guidelineTen;

  @NonNull
  public final Guideline guidelineEleven;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View dividerView;

  /**
   * Arguments are assigned to fields purely by position, so the call site must pass views in
   * exactly this order; swapping two of the same type, such as two FrameLayouts or two Guidelines,
   * would compile yet bind the wrong views. _localFieldCount goes to ViewDataBinding, which sizes
   * its tracking of observable variables by it.
   */
  protected CollageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameTop,
      ConstraintLayout contentLayout,
      FrameLayout frameOne,
      FrameLayout frameTwo,
      FrameLayout frameThree,
      FrameLayout frameFour,
      FrameLayout frameFive,
      TextView titleText,
      FrameLayout frameSix,
      View errorArea,
      ConstraintLayout puzzleLayout,
      SquarePuzzleView puzzleView,
      Guideline guidelineOne,
      LinearLayout linearLayout,
      Guideline guidelineTwo,
      SquareHeightConstraintLayout squareLayout,
      Guideline guidelineThree,
      Guideline guidelineFour,
      Guideline guidelineFive,
      Guideline guidelineSix,
      Guideline guidelineSeven,
      Guideline guidelineEight,
      Guideline guidelineNine,
      ScrollView scrollView,
      TextView hintText,
      FrameLayout frameSeven,
      EditText editText,
      Guideline guidelineTen,
      Guideline guidelineEleven,
      TextView emptyText,
      View dividerView) {
    // The base constructor must run first; it records the root view and binding component that the
    // base class works with.
    super(_bindingComponent, _root, _localFieldCount);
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

  /**
   * Forwards to the component overload with DataBindingUtil.getDefaultComponent(), which is null
   * unless the app has set one.
   */
  @NonNull
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.collage_fragment through DataBindingUtil and returns the
    // binding created for that layout, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<CollageFragmentBinding>inflateInternal(inflater, R.layout.collage_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, LayoutInflater discards the root's XML layout parameters, so whoever
    // adds the view later supplies them.
    return ViewDataBinding.<CollageFragmentBinding>inflateInternal(inflater, R.layout.collage_fragment, null, false, component);
  }

  /**
   * For a view that is already inflated; uses the default component.
   */
  public static CollageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up or creates the binding for view by layout id; the cast holds
    // only if view is the root of a collage_fragment inflation.
    return (CollageFragmentBinding) bind(component, view, R.layout.collage_fragment);
  }
}
