/*
 * Binds the document_search_recycler_item layout, rooted in a ConstraintLayout, to an icon, two
 * SimpleDraweeView image views and two text views. inflate produces an unattached root and passes
 * it to bind. bind resolves each child by id in a fixed order and either builds the binding or
 * throws NullPointerException with the resource name of the first id not found. The private
 * constructor is called only after all five lookups return non-null views.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class DocumentSearchRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView documentSearchRecyclerItemImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private DocumentSearchRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull SimpleDraweeView thumbnail, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull com.facebook.drawee.view.SimpleDraweeView documentSearchRecyclerItemImage) {
    this.rootView = rootView;
    this.documentSearchRecyclerItemImage = documentSearchRecyclerItemImage;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSearchRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSearchRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not the parent, goes to bind; passing true for
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.document_search_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSearchRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, thumbnail, first text, second text, and a null jumps past the return with
    // id left at the failed lookup. For example, a missing thumbnail gives a message naming
    // R.id.thumbnail's resource name, and the two text views are never searched.
    missingId: {
      id = R.id.document_search_item_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.document_search_item_first_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.document_search_item_second_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Checked only after the four lookups in the block succeed. It throws directly with its own
      // message instead of breaking out, so it never changes id.
      com.facebook.drawee.view.SimpleDraweeView _documentSearchRecyclerItemImage = ViewBindings.findChildViewById(rootView, R.id.documentSearchRecyclerItemImage);
      if (_documentSearchRecyclerItemImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentSearchRecyclerItemImage)));
      }
      // The unchecked cast throws ClassCastException for a root that is not a ConstraintLayout,
      // even when all children were found.
      return new DocumentSearchRecyclerItemBinding((ConstraintLayout) rootView, icon, thumbnail,
          firstText, secondText, _documentSearchRecyclerItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
