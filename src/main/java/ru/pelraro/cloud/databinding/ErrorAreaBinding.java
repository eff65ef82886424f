package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

/**
 * Holds the views of the error_area layout, whose root LinearLayout doubles as the container
 * field.
 */
public final class ErrorAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView detailText;

  private ErrorAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ImageView icon,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.messageText = messageText;
    this.icon = icon;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first; attaching to parent happens below only when asked.
    View root = inflater.inflate(R.layout.error_area, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, so no lookup is done and it is never reported
      // missing; a root of another type throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // From here each ID is stored before its check so a break reports the first of title,
      // message, icon or detail that is missing.
      id = R.id.error_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.error_message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Root and container are passed as the same LinearLayout.
      return new ErrorAreaBinding((LinearLayout) rootView, container, titleText, messageText, icon,
          detailText);
    }
    // Reached only when a required child is absent; the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
