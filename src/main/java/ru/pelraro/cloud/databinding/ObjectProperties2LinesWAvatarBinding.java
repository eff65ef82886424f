/*
 * Binds the object_properties_2_lines_w_avatar layout, which has a RelativeLayout root, an
 * ImageView and two TextViews. The inflate overloads inflate the layout and hand the root to bind.
 * bind resolves the three children in order: avatarImage, first_text_view, second_text_view. The
 * first one that is absent aborts the whole bind, and later lookups are skipped. On success the
 * four views are stored in final fields.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class ObjectProperties2LinesWAvatarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView avatarImage;

  public final TextView firstTextView;

  public final TextView secondTextView;

  private ObjectProperties2LinesWAvatarBinding(RelativeLayout rootView,
      ImageView avatarImage, TextView firstTextView,
      TextView secondTextView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  public static ObjectProperties2LinesWAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectProperties2LinesWAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root instead of the parent, which bind requires.
    View root = inflater.inflate(R.layout.object_properties_2_lines_w_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectProperties2LinesWAvatarBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Each step sets id before its lookup, so after a break id names exactly the child that
    // failed. For example, if avatarImage and first_text_view exist but second_text_view does not,
    // the error names second_text_view.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all lookups, so a missing child is reported before
      // a wrong root type.
      return new ObjectProperties2LinesWAvatarBinding((RelativeLayout) rootView, avatarImage,
          firstTextView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
