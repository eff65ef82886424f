/*
 * Binds document_image_view, a CardView root, to nine required views that make up one document
 * tile: image and thumbnail, icon and badge, title and counter, a loading progress bar and two
 * overlay views. bind checks each literal id in turn and throws a NullPointerException naming it
 * at the first miss. The throw is repeated inline for each view instead of using a labeled block.
 * The private constructor receives the views only when all nine were found.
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
import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBarNew;

public final class DocumentImageViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircleProgressBarNew loadingProgressBar;

  /**
   * Plain View with no widget type, used alongside selectedView as layers of the tile.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final View selectedView;

  /**
   * A Fresco SimpleDraweeView, held separately from the plain ImageView image field.
   */
  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow field order, which is alphabetical, while bind finds the views in id order;
   * the final call reorders them.
   */
  private DocumentImageViewBinding(@NonNull CardView rootView, @NonNull ImageView badge,
      @NonNull TextView counter, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull CircleProgressBarNew loadingProgressBar, @NonNull View overlayView,
      @NonNull View selectedView, @NonNull SimpleDraweeView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.counter = counter;
    this.icon = icon;
    this.image = image;
    this.loadingProgressBar = loadingProgressBar;
    this.overlayView = overlayView;
    this.selectedView = selectedView;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind receives the CardView root; attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.document_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImageViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the throw that follows can name the resource just
    // searched for.
    int id = 2131428420;
    ImageView badge = ViewBindings.findChildViewById(rootView, id);
    if (badge == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Lookups run in ascending id order, so with several views absent the lowest id is reported.
    id = 2131428422;
    TextView counter = ViewBindings.findChildViewById(rootView, id);
    if (counter == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428425;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428429;
    View overlayView = ViewBindings.findChildViewById(rootView, id);
    if (overlayView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428432;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428433;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Required like the others, so a tile layout without a progress bar cannot be bound.
    id = 2131428438;
    CircleProgressBarNew loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
    if (loadingProgressBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    id = 2131428448;
    SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // The last lookup; passing it guarantees all nine constructor arguments are non-null.
    id = 2131430998;
    View selectedView = ViewBindings.findChildViewById(rootView, id);
    if (selectedView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a CardView, otherwise ClassCastException.
    return new DocumentImageViewBinding((CardView) rootView, badge, counter, icon, image,
        loadingProgressBar, overlayView, selectedView, thumbnail, title);
  }
}
