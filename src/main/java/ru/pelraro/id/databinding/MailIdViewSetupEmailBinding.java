/*
 * Binds a layout with a LinearLayout root holding a check box, a label and an icon to typed
 * fields. Callers inflate it, optionally into a parent, or bind a view they already have. Both
 * routes run the same three lookups in bind, and the first absent child stops binding with a
 * NullPointerException carrying its resource name.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MailIdViewSetupEmailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckBox checkBox;

  public final TextView label;

  public final ImageView icon;

  private MailIdViewSetupEmailBinding(LinearLayout rootView, CheckBox checkBox, TextView label,
      ImageView icon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdViewSetupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdViewSetupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewSetupEmail, parent, false);
    // attachToParent true with a null parent throws here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdViewSetupEmailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // The lookup order is check box, label, icon, so when several children are missing only the
      // earliest in that order is reported.
      id = R.id.setupEmailCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.setupEmailLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.setupEmailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // All three lookups have succeeded by this point, so every view field of the new binding is
      // non-null.
      return new MailIdViewSetupEmailBinding((LinearLayout) rootView, checkBox, label, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
