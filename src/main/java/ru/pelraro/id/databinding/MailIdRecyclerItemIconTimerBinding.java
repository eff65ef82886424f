/*
 * Binds a layout with an image, a rounded icon, a title text and a timer text to typed fields.
 * inflate builds the view tree and passes it to bind, and bind can also wrap a view created
 * elsewhere. bind returns only when all four children are found, and otherwise throws a
 * NullPointerException naming the first absent one.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdRoundedIcon;

public final class MailIdRecyclerItemIconTimerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final MailIdRoundedIcon icon;

  public final TextView titleText;

  public final TextView timerText;

  private MailIdRecyclerItemIconTimerBinding(ConstraintLayout rootView, ImageView image,
      MailIdRoundedIcon icon, TextView titleText, TextView timerText) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.titleText = titleText;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdRecyclerItemIconTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdRecyclerItemIconTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.recyclerItemIconTimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdRecyclerItemIconTimerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run image, icon, title, timer, so if both the title and the timer are absent the
      // message names the title's ID.
      id = R.id.timerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.timerIcon;
      MailIdRoundedIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timerValue;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a non-ConstraintLayout root whose
      // children are all present fails here with ClassCastException.
      return new MailIdRecyclerItemIconTimerBinding((ConstraintLayout) rootView, image, icon,
          titleText, timerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
