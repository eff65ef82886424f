/*
 * Binds a layout with a ConstraintLayout root and an icon to typed fields, with the root exposed
 * twice, through getRoot and as layout. bind looks up the icon and then casts the root. It throws
 * with the icon's resource name if the icon is absent.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MailIdVkButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final ConstraintLayout layout;

  private MailIdVkButtonBinding(ConstraintLayout rootView, ImageView icon,
      ConstraintLayout layout) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdVkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdVkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.vkButton, parent, false);
    // Attaching is done here by hand rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdVkButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.vkButtonIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast follows the icon lookup, so a missing icon is reported before a wrong root type;
      // layout and rootView end up as the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new MailIdVkButtonBinding((ConstraintLayout) rootView, icon, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
