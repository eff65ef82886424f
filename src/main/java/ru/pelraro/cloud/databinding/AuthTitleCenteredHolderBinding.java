/*
 * Binds the auth_title_centered_holder layout, whose FrameLayout root wraps one required title
 * TextView. Both inflate overloads create the view tree and hand it to bind. bind looks up the
 * title and throws a NullPointerException naming the missing id when it is absent. bind can also
 * be called directly on a tree inflated elsewhere.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AuthTitleCenteredHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * This is not a separate child: bind sets it to the root view itself, so it and getRoot return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  private AuthTitleCenteredHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthTitleCenteredHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthTitleCenteredHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the parent only supplies layout params. When
    // attachToParent is true, addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_title_centered_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthTitleCenteredHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      return new AuthTitleCenteredHolderBinding((FrameLayout) rootView, title, container);
    }
    // id still holds the id that failed, so getResourceName turns it into the full resource name
    // (package:id/title) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
