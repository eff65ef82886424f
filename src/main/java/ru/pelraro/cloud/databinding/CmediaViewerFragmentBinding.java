/*
 * Binds the cmedia_viewer_fragment layout: a ConstraintLayout root that also serves as
 * contentLayout, a ViewPager, two FitsSystemWindowsFrameLayout frames, two AppCompatButtons, a
 * Button and an ImageButton. inflate inflates without attaching, attaches to parent only on
 * request, and passes the root to bind. bind looks up seven views by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.FitsSystemWindowsFrameLayout;

public final class CmediaViewerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatButton buttonFirst;

  @NonNull
  public final AppCompatButton buttonSecond;

  @NonNull
  public final FitsSystemWindowsFrameLayout frameFirst;

  @NonNull
  public final FitsSystemWindowsFrameLayout frameSecond;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Button shareLinkBtn;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The arguments follow bind's lookup order, not the field order. There are two AppCompatButton
   * and two FitsSystemWindowsFrameLayout arguments, so swapping a same-typed pair still compiles
   * but binds the wrong view.
   */
  private CmediaViewerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonFirst, @NonNull AppCompatButton buttonSecond,
      @NonNull FitsSystemWindowsFrameLayout frameFirst, @NonNull Button shareLinkBtn,
      @NonNull ImageButton imageButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPager viewPager, @NonNull FitsSystemWindowsFrameLayout frameSecond) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.imageButton = imageButton;
    this.shareLinkBtn = shareLinkBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmediaViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmediaViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated root as the return value; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.cmedia_viewer_fragment, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmediaViewerFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // Example: if button_index is found and button_more is not, id holds R.id.button_more when the
    // block exits. The exception message then carries that id's full resource name from
    // getResourceName.
    missingId: {
      // The field names do not follow the ids: buttonFirst is button_index, buttonSecond is
      // button_more and imageButton is shareLinkButtonImg.
      id = R.id.button_index;
      AppCompatButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_more;
      AppCompatButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.frame_view_pager_first;
      FitsSystemWindowsFrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.share_link_btn;
      Button shareLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkBtn == null) {
        break missingId;
      }

      id = R.id.shareLinkButtonImg;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, so it never sets id. contentLayout and getRoot() end
      // up as the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.frame_view_pager_second;
      FitsSystemWindowsFrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      return new CmediaViewerFragmentBinding((ConstraintLayout) rootView, buttonFirst, buttonSecond,
          frameFirst, shareLinkBtn, imageButton, contentLayout, viewPager, frameSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
