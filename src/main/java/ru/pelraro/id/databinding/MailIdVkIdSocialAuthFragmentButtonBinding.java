/*
 * Binds a layout whose ConstraintLayout root holds a fast login button, giving typed access to
 * both, with the root being the same object as layout. Either inflate method creates the tree and
 * passes it to bind, which can also wrap an existing view. bind throws when the button is not
 * found.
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

public final class MailIdVkIdSocialAuthFragmentButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final VkFastLoginButton button;

  private MailIdVkIdSocialAuthFragmentButtonBinding(ConstraintLayout rootView,
      ConstraintLayout layout, VkFastLoginButton button) {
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
  public static MailIdVkIdSocialAuthFragmentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdVkIdSocialAuthFragmentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.vkIdSocialAuthFragmentButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdVkIdSocialAuthFragmentButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // This is the only required child, so when it is absent the error message names this ID.
      id = R.id.vkFastLoginButton;
      VkFastLoginButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // rootView is cast again to the same type, so the root field and layout receive one and the
      // same object.
      return new MailIdVkIdSocialAuthFragmentButtonBinding((ConstraintLayout) rootView, layout,
          button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
