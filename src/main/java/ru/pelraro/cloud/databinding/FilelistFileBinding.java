/*
 * Maps the filelist_file layout, a file row whose root is a CheckableRelativeLayout, onto typed
 * fields: a card, a drawee image view, a circular progress bar, image views, text views, linear
 * layouts and plain views. inflate builds the tree and passes its root to bind. bind looks up 20
 * children by id, casts the root for checkableLayout, and assembles the binding only when every
 * lookup has returned a view. The first null ends the labeled block and becomes a
 * NullPointerException naming that id. FilelistFileDisabledBinding reuses this bind on an included
 * row.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBar;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class FilelistFileBinding implements ViewBinding {
  private final CheckableRelativeLayout rootView;

  public final CardView cardView;

  /**
   * Same object as rootView, because bind assigns it by casting the root, not by lookup.
   */
  public final CheckableRelativeLayout checkableLayout;

  public final CircleProgressBar circleProgressBar;

  public final SimpleDraweeView draweeView;

  public final FrameLayout frameLayout;

  public final ImageView imageView;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final ImageView imageView6;

  public final LinearLayout linearLayout;

  public final LinearLayout linearLayout2;

  public final TextView textView;

  public final TextView textView2;

  public final View view;

  public final View view2;

  public final View view3;

  public final View view4;

  public final View view5;

  public final View view6;

  private FilelistFileBinding(CheckableRelativeLayout rootView,
      CardView cardView, CheckableRelativeLayout checkableLayout,
      CircleProgressBar circleProgressBar, SimpleDraweeView draweeView,
      FrameLayout frameLayout, ImageView imageView, ImageView imageView2,
      ImageView imageView3, ImageView imageView4, ImageView imageView5,
      ImageView imageView6, LinearLayout linearLayout,
      LinearLayout linearLayout2, TextView textView, TextView textView2,
      View view, View view2, View view3, View view4,
      View view5, View view6) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkableLayout = checkableLayout;
    this.circleProgressBar = circleProgressBar;
    this.draweeView = draweeView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
    this.textView2 = textView2;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  public static FilelistFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilelistFileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root, while the parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.filelist_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilelistFileBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids are looked up in ascending numeric order, not field order, so the id reported is the
      // lowest-numbered one whose view is absent.
      id = 2131427415;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131427416;
      // Assigning the generic result to a narrower type inserts a cast. A view with this id that
      // is not an ImageView throws ClassCastException instead of the missing-view error.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131427538;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131427696;
      // view through view6 are typed as plain View, so any widget carrying these ids passes and
      // only absence can fail them.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131427910;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131428366;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131428844;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131428879;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131428880;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = 2131428881;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = 2131428882;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131428885;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131428886;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = 2131428887;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = 2131428888;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131429165;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = 2131429340;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131429395;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // Placed mid-sequence, yet it cannot fail for absence because it is the root itself. Only a
      // root of another type throws here.
      CheckableRelativeLayout checkableLayout = (CheckableRelativeLayout) rootView;

      id = 2131430115;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131430221;
      // Must be a CircleProgressBar, since the assignment casts the found view.
      CircleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, not lookup order. Swapping two
      // same-typed arguments such as view3 and view4 would compile but bind the wrong views.
      return new FilelistFileBinding((CheckableRelativeLayout) rootView, cardView,
          checkableLayout, circleProgressBar, draweeView, frameLayout, imageView, imageView2,
          imageView3, imageView4, imageView5, imageView6, linearLayout, linearLayout2, textView,
          textView2, view, view2, view3, view4, view5, view6);
    }
    // If, for example, imageView2 and cardView are both absent, imageView2's lookup runs first, so
    // only its id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
