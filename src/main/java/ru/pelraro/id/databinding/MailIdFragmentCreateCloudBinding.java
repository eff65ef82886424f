/*
 * Gives typed access to six child views of a screen layout: a title, a body text, two recycler
 * widgets and two ImageViews. inflate builds the tree and calls bind. bind checks four ids inside
 * a labeled block that keeps the current id for the error, then two more that throw with their own
 * names. It constructs the instance only when every view exists.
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

import ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler;

public final class MailIdFragmentCreateCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two recycler fields: this one reads the itemRecycler id, while unusedRecycler reads
   * createCloudRecycler, and both must be found.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler itemRecycler;

  /**
   * From the imageView id, distinct from createCloudIllustrationImage behind
   * illustrationImageView; bind needs both.
   */
  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MailIdDialogRecycler unusedRecycler;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView illustrationImageView;

  /**
   * Arguments arrive positionally from bind; the two TextView parameters, titleText and bodyText,
   * would compile if exchanged while pointing each field at the other text.
   */
  private MailIdFragmentCreateCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull MailIdDialogRecycler unusedRecycler,
      @NonNull TextView bodyText, @NonNull ImageView illustrationImageView, @NonNull android.widget.ImageView imageView, @NonNull ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler itemRecycler) {
    this.rootView = rootView;
    this.itemRecycler = itemRecycler;
    this.imageView = imageView;
    this.titleText = titleText;
    this.unusedRecycler = unusedRecycler;
    this.bodyText = bodyText;
    this.illustrationImageView = illustrationImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdFragmentCreateCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdFragmentCreateCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true parent must be non-null, and the root stays
    // in parent if bind then throws.
    View root = inflater.inflate(LayoutIds.mailIdFragmentCreateCloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdFragmentCreateCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked order is title, createCloudRecycler, body, illustration; for example, with the
      // body and illustration both absent, only createCloudBodyText is named.
      id = R.id.createCloudTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.createCloudRecycler;
      MailIdDialogRecycler unusedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (unusedRecycler == null) {
        break missingId;
      }

      id = R.id.createCloudBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.createCloudIllustrationImage;
      ImageView illustrationImageView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      // These two run only after the four above succeed and each throws naming its own id.
      android.widget.ImageView _imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (_imageView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageView)));
      }
      ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler _itemRecycler = ViewBindings.findChildViewById(rootView, R.id.itemRecycler);
      if (_itemRecycler == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.itemRecycler)));
      }
      // The cast to ConstraintLayout is the last step, so a root of another type fails with
      // ClassCastException only once every view is found.
      return new MailIdFragmentCreateCloudBinding((ConstraintLayout) rootView, titleText,
          unusedRecycler, bodyText, illustrationImageView, _imageView, _itemRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
