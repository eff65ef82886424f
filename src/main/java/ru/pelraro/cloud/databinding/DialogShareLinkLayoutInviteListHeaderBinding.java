/*
 * Binds dialog_share_link_layout_invite_list_header, a layout made of a single TextView, and
 * exposes that view both as the root and as titleText.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutInviteListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as getRoot(). bind casts the root instead of searching children, so this field has
   * no missing-view failure.
   */
  @NonNull
  public final TextView titleText;

  private DialogShareLinkLayoutInviteListHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutInviteListHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteListHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_link_layout_invite_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteListHeaderBinding bind(@NonNull View rootView) {
    // The null check comes first, so a null root yields NullPointerException with the text
    // rootView instead of a binding that holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, for example if the layout's top
    // element were a container.
    TextView titleText = (TextView) rootView;

    return new DialogShareLinkLayoutInviteListHeaderBinding((TextView) rootView, titleText);
  }
}
