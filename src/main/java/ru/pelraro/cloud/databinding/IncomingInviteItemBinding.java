/*
 * Binds the incoming_invite_item layout, a FrameLayout root whose ten named children cover icons,
 * three text lines, a requestRights row, a progress bar inside progress_container and a footer.
 * bind resolves all ten ids one after another and fails on the first absent one with a
 * NullPointerException naming it. The holder is built only when all ten are found, with the root
 * cast to FrameLayout. Unlike in some other bindings here, frameLayout is the dialogIconBig child,
 * not the root.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class IncomingInviteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView secondaryImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final LinearLayout footerLayout;

  private IncomingInviteItemBinding(@NonNull FrameLayout root, @NonNull ImageView imageView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView secondaryImageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull LinearLayout linearLayout, @NonNull TextView thirdTextView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressFrame,
      @NonNull LinearLayout footerLayout) {
    this.root = root;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.secondaryImageView = secondaryImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.linearLayout = linearLayout;
    this.thirdTextView = thirdTextView;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncomingInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so the returned view is the layout
    // root; a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.incoming_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomingInviteItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Ids are checked in this order: dialogIcon, dialogIconBig, secondaryIcon, firstText,
    // secondText, requestRights, thirdText, progressBar, progress_container, footerLayout. Each
    // lookup runs only if all before it succeeded, so with firstText missing, the last five ids
    // are never searched.
    missingId: {
      id = R.id.dialogIcon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.dialogIconBig;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.secondaryIcon;
      ImageView secondaryImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImageView == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // requestRights is the row exposed as linearLayout; a failure message shows its id, not the
      // field name.
      id = R.id.requestRights;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progress_container is exposed as progressFrame, and progressBar is a separate field; the
      // two are found independently, each by its own id.
      id = R.id.progress_container;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups, so a root that is not a FrameLayout throws
      // ClassCastException only once every child was found.
      return new IncomingInviteItemBinding((FrameLayout) rootView, imageView, frameLayout,
          secondaryImageView, firstTextView, secondTextView, linearLayout, thirdTextView,
          progressBar, progressFrame, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
