/*
 * Exposes the child views of an already inflated error-area layout, whose root is an
 * ErrorAreaView, as typed final fields. The inflate overloads create the view tree and pass its
 * root to bind. bind looks up each required child by id in a fixed order and builds the instance
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the resource
 * of the first missing id, so a caller gets either a complete binding or an exception.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.ui.views.FitsSystemWindowsFrameLayout;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;

public final class ErrorAreaImageviewerBinding implements ViewBinding {
  @NonNull
  private final ErrorAreaView rootView;

  /**
   * Same object as rootView, since bind casts the root itself into this field.
   */
  @NonNull
  public final ErrorAreaView errorArea;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FitsSystemWindowsFrameLayout root;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Looked up last, through the R.id.error_button constant rather than a literal id, so its
   * failure path differs from the other children.
   */
  @NonNull
  public final Button errorButton;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private ErrorAreaImageviewerBinding(@NonNull ErrorAreaView rootView,
      @NonNull ErrorAreaView errorArea, @NonNull TextView footer, @NonNull ImageView image,
      @NonNull FitsSystemWindowsFrameLayout root, @NonNull TextView subtitle,
      @NonNull TextView title, Button errorButton) {
    this.errorButton = errorButton;
    this.rootView = rootView;
    this.errorArea = errorArea;
    this.footer = footer;
    this.image = image;
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ErrorAreaView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorAreaImageviewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorAreaImageviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the returned view is the layout root itself; attaching
    // is done by hand so bind still receives that root. Passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(2131624273, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorAreaImageviewerBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // straight away.
    ErrorAreaView errorArea = (ErrorAreaView) rootView;

    int id;
    // Labeled block: each failed lookup breaks out with id holding the id just tried, reaching the
    // shared throw below. For example, if footer is found but image is not, the message names the
    // image id.
    missingId: {
      id = 2131428710;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131428714;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428723;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131428724;
      FitsSystemWindowsFrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = 2131428734;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      Button _errorButton = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.error_button);
      if (_errorButton == null) {
        // Throws here instead of breaking out, because id still holds the title id and the shared
        // throw would name the wrong view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.error_button)));
      }
      return new ErrorAreaImageviewerBinding((ErrorAreaView) rootView, errorArea, footer, image,
          root, subtitle, title, _errorButton);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
