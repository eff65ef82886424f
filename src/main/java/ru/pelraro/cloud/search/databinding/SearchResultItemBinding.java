/*
 * Binds a search result row layout to a LinearLayout root and four children: a MaterialCardView,
 * two image views and a TextView. Bind runs three lookups through the labeled block using
 * ViewIds.resultCard, resultImage and resultTitle, in that order. A fourth lookup uses this
 * module's R.id.cloudsearchItemObjectImage and throws its own NullPointerException instead of
 * breaking out. Every path either returns a fully populated binding or throws NullPointerException
 * naming the first missing id. The inflate overloads only inflate, optionally attach, and hand the
 * root to bind.
 */
package ru.pelraro.cloud.search.databinding;

import ru.pelraro.cloud.search.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found by R.id.cloudsearchItemObjectImage rather than a ViewIds constant. It is passed as the
   * last constructor argument even though it is declared first.
   */
  @NonNull
  public final android.widget.ImageView cloudsearchItemObjectImage;

  /**
   * Found by ViewIds.resultCard, the first lookup in bind.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * Found by ViewIds.resultImage.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Found by ViewIds.resultTitle.
   */
  @NonNull
  public final TextView textView;

  /**
   * The parameter order differs from the field order, so calls must follow this signature: root,
   * card, image, title, then the object image.
   */
  private SearchResultItemBinding(@NonNull LinearLayout root, @NonNull MaterialCardView cardView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull android.widget.ImageView cloudsearchItemObjectImage) {
    this.root = root;
    this.cloudsearchItemObjectImage = cloudsearchItemObjectImage;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is not asked to attach. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutSearchResultItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run card, image, title, so if the card and title are both missing,
      // ViewIds.resultCard is the one reported.
      id = ViewIds.resultCard;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.resultImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.resultTitle;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The id is not stored in id, so a miss here cannot use the break path and is reported
      // inline. This check runs only after the three earlier views were found.
      android.widget.ImageView _cloudsearchItemObjectImage = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemObjectImage);
      if (_cloudsearchItemObjectImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemObjectImage)));
      }
      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SearchResultItemBinding((LinearLayout) rootView, cardView, imageView, textView, _cloudsearchItemObjectImage);
    }
    // Only the three ViewIds lookups reach this line; the R.id lookup throws above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
