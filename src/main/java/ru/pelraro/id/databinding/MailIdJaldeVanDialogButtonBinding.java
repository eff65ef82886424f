/*
 * Binds one inflated layout to typed fields: the root, which is exposed both through getRoot and
 * as layout, and a fast login button inside it. Both inflate methods end in bind, which checks
 * that the button is present and otherwise throws with the button's resource name.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vk.auth.ui.fastloginbutton.VkFastLoginButton;

public final class MailIdJaldeVanDialogButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final VkFastLoginButton button;

  private MailIdJaldeVanDialogButtonBinding(ConstraintLayout rootView, ConstraintLayout layout,
      VkFastLoginButton button) {
    this.rootView = rootView;
    this.layout = layout;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdJaldeVanDialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdJaldeVanDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done by hand below, so
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(LayoutIds.jaldeVanDialogButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdJaldeVanDialogButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.vkFastLoginButton;
      VkFastLoginButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new MailIdJaldeVanDialogButtonBinding((ConstraintLayout) rootView, layout, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
