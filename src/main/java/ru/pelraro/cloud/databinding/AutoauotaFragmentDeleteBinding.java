/*
 * Wraps the autoauota_fragment_delete layout as a typed holder of its views. inflate builds the
 * view tree and hands its root to bind, which finds twelve child views and passes them, with the
 * root, to the private constructor. bind makes nine lookups by fixed integer id inside a labelled
 * block, then three more by R.id constant, and creates the binding only when every lookup
 * succeeds. The root must be an InsetApplierView because bind casts it. After construction the
 * object holds only these final references.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.communications.tariffscreen.delete.DeleteFragmentBackgroundGrid;
import ru.pelraro.cloud.communications.tariffscreen.delete.InsetApplierView;

public final class AutoauotaFragmentDeleteBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to InsetApplierView, and getRoot returns it
   * unchanged.
   */
  private final InsetApplierView rootView;

  /**
   * Found by R.id.backgroundGrid in its own lookup, separate from photoGrid, which has the same
   * type but is found by a fixed numeric id.
   */
  @NonNull
  public final ru.pelraro.cloud.communications.tariffscreen.delete.DeleteFragmentBackgroundGrid backgroundGrid;

  /**
   * Typed only as View, as frameLayout below is too, so callers must cast to reach any subclass
   * methods.
   */
  @NonNull
  public final android.view.View button;

  @NonNull
  public final android.view.View frameLayout;

  public final LottieAnimationView animationView;

  public final FrameLayout contentView;

  public final TextView descriptionView;

  public final Button footerView;

  public final ImageView imageView;

  public final TextView messageView;

  public final View overlayView;

  public final DeleteFragmentBackgroundGrid photoGrid;

  public final TextView titleView;

  /**
   * Private, so every instance comes from bind. It stores references without checking them and
   * relies on bind having rejected nulls. The nine numbered views come first and the three R.id
   * views last, matching the call in bind.
   */
  private AutoauotaFragmentDeleteBinding(InsetApplierView rootView,
      LottieAnimationView animationView, FrameLayout contentView, TextView descriptionView,
      Button footerView, ImageView imageView, TextView messageView, View overlayView,
      DeleteFragmentBackgroundGrid photoGrid, TextView titleView, @NonNull ru.pelraro.cloud.communications.tariffscreen.delete.DeleteFragmentBackgroundGrid backgroundGrid, @NonNull android.view.View button, @NonNull android.view.View frameLayout) {
    this.rootView = rootView;
    this.backgroundGrid = backgroundGrid;
    this.button = button;
    this.frameLayout = frameLayout;
    this.animationView = animationView;
    this.contentView = contentView;
    this.descriptionView = descriptionView;
    this.footerView = footerView;
    this.imageView = imageView;
    this.messageView = messageView;
    this.overlayView = overlayView;
    this.photoGrid = photoGrid;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public InsetApplierView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoauotaFragmentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoauotaFragmentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and bind gets the right view. parent, if given, only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.autoauota_fragment_delete, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoauotaFragmentDeleteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the missing view, which
    // the message after the block relies on.
    int id;
    // Breaking out of this labelled block skips construction and falls through to the throw at its
    // end. The first missing view stops the search, so only that one is reported.
    missingId: {
      id = 2131427596;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131427597;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131427598;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = 2131427599;
      Button footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131427600;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131427601;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = 2131427602;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131427603;
      DeleteFragmentBackgroundGrid photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = 2131427604;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // From here each missing view throws at once with its own R.id name instead of breaking out,
      // so the shared id variable plays no part in these three.
      ru.pelraro.cloud.communications.tariffscreen.delete.DeleteFragmentBackgroundGrid _backgroundGrid = ViewBindings.findChildViewById(rootView, R.id.backgroundGrid);
      if (_backgroundGrid == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.backgroundGrid)));
      }
      android.view.View _button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (_button == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
      }
      android.view.View _frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (_frameLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.frameLayout)));
      }
      // The cast throws ClassCastException if the root is not an InsetApplierView; it runs only
      // after all twelve lookups have succeeded.
      return new AutoauotaFragmentDeleteBinding((InsetApplierView) rootView, animationView,
          contentView, descriptionView, footerView, imageView, messageView, overlayView,
          photoGrid, titleView, _backgroundGrid, _button, _frameLayout);
    }
    // For example, if descriptionView is absent, id still holds 2131427598 when the block is left,
    // so the message names that resource. getResourceName itself throws
    // Resources.NotFoundException for an id with no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
