/*
 * Binds the open_from_mail_app_relogin layout, a LinearLayout root, into typed fields for a
 * content container, two buttons, an HtmlTextView description, an image and a title. The inflate
 * overloads inflate the layout and forward the root to bind. bind resolves the six views in a
 * fixed order: content, action button, description, image, relogin button, title. The first one
 * not found aborts with a NullPointerException naming its id, so no partly filled binding is
 * returned.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.HtmlTextView;

public final class OpenFromMailAppReloginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final Button actionButton;

  /**
   * Typed as the app's HtmlTextView. A view of another class at R.id.relogin_description fails
   * with ClassCastException at the assignment in bind.
   */
  public final HtmlTextView descriptionView;

  public final ImageView imageView;

  public final Button reloginButton;

  public final TextView titleView;

  private OpenFromMailAppReloginBinding(LinearLayout rootView, LinearLayout contentLayout,
      Button actionButton, HtmlTextView descriptionView, ImageView imageView,
      Button reloginButton, TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.reloginButton = reloginButton;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OpenFromMailAppReloginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets parent supply layout params. Attaching is then
   * done only by the addView call, which needs a non-null parent.
   */
  public static OpenFromMailAppReloginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_from_mail_app_relogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpenFromMailAppReloginBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.relogin_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.relogin_description;
      HtmlTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.relogin_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.relogin_button;
      Button reloginButton = ViewBindings.findChildViewById(rootView, id);
      if (reloginButton == null) {
        break missingId;
      }

      // The title is found at R.id.title_view, unlike the other relogin views, which use
      // relogin_-prefixed ids.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new OpenFromMailAppReloginBinding((LinearLayout) rootView, contentLayout, actionButton,
          descriptionView, imageView, reloginButton, titleView);
    }
    // id holds the last id set before the break. For example, if the content and action button
    // were found but the description was not, the message names R.id.relogin_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
