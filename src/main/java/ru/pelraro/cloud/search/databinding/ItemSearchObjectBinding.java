/*
 * Binds a search object item rooted in a CardView: a title, subtitle, thumbnail and divider, plus
 * a count text and an image looked up through R.id. Both inflate overloads end in bind. bind
 * resolves the children in a fixed order and builds a holder whose fields never change. The public
 * cardView field and the private root refer to the same CardView object.
 */
package ru.pelraro.cloud.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;
import ru.pelraro.cloud.search.R;

public final class ItemSearchObjectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final android.widget.ImageView cloudsearchItemObjectImage;

  @NonNull
  public final android.widget.TextView cloudsearchItemObjectCount;

  /**
   * The same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments are positional and several share a type, so the call in bind must keep this exact
   * order. For example, swapping titleView and subtitleView would still compile.
   */
  private ItemSearchObjectBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull View dividerView, @NonNull TextView subtitleView, @NonNull ImageView thumbnailView,
      @NonNull TextView titleView, @NonNull android.widget.TextView cloudsearchItemObjectCount, @NonNull android.widget.ImageView cloudsearchItemObjectImage) {
    this.rootView = rootView;
    this.cloudsearchItemObjectImage = cloudsearchItemObjectImage;
    this.cloudsearchItemObjectCount = cloudsearchItemObjectCount;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.subtitleView = subtitleView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, and attaching is done only by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_search_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchObjectBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: if the title and thumbnail are found but object_subtitle is not, the break leaves
    // id equal to object_subtitle, so the divider and every later lookup are skipped.
    missingId: {
      id = ViewIds.object_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.item_image;
      ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = ViewIds.object_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = ViewIds.object_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // These two lookups use R.id and never assign id, so they cannot use the shared break. Each
      // builds its own message in the same format and throws on the spot.
      android.widget.TextView _cloudsearchItemObjectCount = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemObjectCount);
      if (_cloudsearchItemObjectCount == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemObjectCount)));
      }
      android.widget.ImageView _cloudsearchItemObjectImage = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemObjectImage);
      if (_cloudsearchItemObjectImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemObjectImage)));
      }
      return new ItemSearchObjectBinding((CardView) rootView, cardView, dividerView, subtitleView,
          thumbnailView, titleView, _cloudsearchItemObjectCount, _cloudsearchItemObjectImage);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
