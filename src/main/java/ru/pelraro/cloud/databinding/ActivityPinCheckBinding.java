/*
 * Binds the PIN check screen layout. inflate turns R.layout.activity_pin_check into a view tree
 * and hands its root to bind. bind looks up each required child id in a fixed order and throws as
 * soon as one is absent. Only the RelativeLayout root is kept in the object: the child views are
 * checked for presence but held in no field, so callers reach them through getRoot().
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * An instance exists only when all 23 child ids looked up in bind were found under the root.
 */
public final class ActivityPinCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so instances come only from bind. Only rootView is stored; the other 23 arguments are
   * not kept.
   */
  private ActivityPinCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ButtonsArea, @NonNull TextView button0, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView button3, @NonNull TextView button4,
      @NonNull TextView button5, @NonNull TextView button6, @NonNull TextView button7,
      @NonNull TextView button8, @NonNull TextView button9, @NonNull ImageView buttonFinger,
      @NonNull ImageView deletebutton, @NonNull View delimiter, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull LinearLayout dotsArea, @NonNull LinearLayout dotsAreaInternal,
      @NonNull TextView errorText, @NonNull RelativeLayout forgotPin, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityPinCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the view afterwards, so bind receives the
   * layout's own root rather than parent. parent must be non-null whenever attachToParent is true,
   * or the addView call fails.
   */
  @NonNull
  public static ActivityPinCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pin_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works for a tree inflated elsewhere, as long as its root is a RelativeLayout that holds
   * every required id.
   */
  @NonNull
  public static ActivityPinCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before the lookup. Breaking out of the labeled block therefore leaves id
    // naming the first view not found, and the views after it are never checked.
    missingId: {
      id = R.id.ButtonsArea;
      LinearLayout ButtonsArea = ViewBindings.findChildViewById(rootView, id);
      if (ButtonsArea == null) {
        break missingId;
      }

      id = R.id.button_0;
      TextView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      TextView button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      TextView button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      TextView button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      TextView button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      TextView button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      TextView button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_finger;
      ImageView buttonFinger = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinger == null) {
        break missingId;
      }

      id = R.id.deletebutton;
      ImageView deletebutton = ViewBindings.findChildViewById(rootView, id);
      if (deletebutton == null) {
        break missingId;
      }

      // delimiter is typed as a plain View, so a view of any class under that id passes.
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dots_area;
      LinearLayout dotsArea = ViewBindings.findChildViewById(rootView, id);
      if (dotsArea == null) {
        break missingId;
      }

      id = R.id.dots_area_internal;
      LinearLayout dotsAreaInternal = ViewBindings.findChildViewById(rootView, id);
      if (dotsAreaInternal == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgotPin;
      RelativeLayout forgotPin = ViewBindings.findChildViewById(rootView, id);
      if (forgotPin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check. Binding a view whose root is not a RelativeLayout throws
      // ClassCastException, even after every lookup has succeeded.
      return new ActivityPinCheckBinding((RelativeLayout) rootView, ButtonsArea, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonFinger,
          deletebutton, delimiter, dot1, dot2, dot3, dot4, dotsArea, dotsAreaInternal, errorText,
          forgotPin, toolbar);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout lacking
    // dot3 gives a message ending in the full resource name of R.id.dot3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
