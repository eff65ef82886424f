/*
 * Binds a file card list item whose root is a CardView. inflate loads the item layout, and bind
 * looks up thumbnail, deleteIcon, fileSize and fileName in that order. It throws a
 * NullPointerException naming the first missing id.
 */
package ru.pelraro.bugreporter.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ru.pelraro.bugreporter.BugreporterLayouts;
import ru.pelraro.bugreporter.R;

public final class ItemFileCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Takes the views in lookup order, which differs from the field order. With two ImageViews and
   * two TextViews, a swapped argument still compiles and binds the wrong view.
   */
  private ItemFileCardBinding(@NonNull CardView rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView deleteIcon, @NonNull TextView fileSize, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card root itself is returned. Attaching happens by hand only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(BugreporterLayouts.itemFileCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out with id still set to that view's id, which the throw after the
    // block uses.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, but only after all four
      // lookups succeed.
      return new ItemFileCardBinding((CardView) rootView, thumbnail, deleteIcon, fileSize, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
