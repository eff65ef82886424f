/*
 * Binds dialog_share_link_layout_invite_chip, whose whole layout is a single Material Chip, so the
 * binding has no child fields and getRoot returns that chip.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutInviteChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private DialogShareLinkLayoutInviteChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutInviteChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_link_layout_invite_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteChipBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the text rootView here, before the cast, so a
    // null root is never stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException. There are no children to look up, so
    // this layout has no missing-id message.
    return new DialogShareLinkLayoutInviteChipBinding((Chip) rootView);
  }
}
