/*
 * Binds the awesomes_fragment_bottom_bar layout, a ConstraintLayout holding five TintableImageView
 * actions (download, like, remove, send and share). AwesomesFragmentBinding.bind calls bind here
 * on its included bottom bar, and inflate can also build the layout on its own. A missing action
 * view throws a NullPointerException that names its ID.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.TintableImageView;

public final class AwesomesFragmentBottomBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Every action field has type TintableImageView, and findChildViewById's generic result is
   * assigned to it, so a view of another class under these IDs fails with ClassCastException.
   */
  public final TintableImageView downloadButton;

  public final TintableImageView likeButton;

  public final TintableImageView removeButton;

  public final TintableImageView sendFileButton;

  public final TintableImageView shareFileButton;

  private AwesomesFragmentBottomBarBinding(ConstraintLayout rootView,
      TintableImageView downloadButton, TintableImageView likeButton,
      TintableImageView removeButton, TintableImageView sendFileButton,
      TintableImageView shareFileButton) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.likeButton = likeButton;
    this.removeButton = removeButton;
    this.sendFileButton = sendFileButton;
    this.shareFileButton = shareFileButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AwesomesFragmentBottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwesomesFragmentBottomBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching is left to the check
    // below so that bind always receives this layout's root.
    View root = inflater.inflate(R.layout.awesomes_fragment_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Called both from inflate and directly by AwesomesFragmentBinding with the included view, so
   * that view must be the ConstraintLayout root of this layout.
   */
  public static AwesomesFragmentBottomBarBinding bind(View rootView) {
    int id;
    missingId: {
      // IDs carry an awesomes_bottom_bar_ prefix that the field names drop; error messages use the
      // ID form.
      id = R.id.awesomes_bottom_bar_download;
      TintableImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.awesomes_bottom_bar_like;
      TintableImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.awesomes_bottom_bar_remove;
      TintableImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.awesomes_bottom_bar_send_file;
      TintableImageView sendFileButton = ViewBindings.findChildViewById(rootView, id);
      if (sendFileButton == null) {
        break missingId;
      }

      id = R.id.awesomes_bottom_bar_share_file;
      TintableImageView shareFileButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFileButton == null) {
        break missingId;
      }

      // The five buttons share one type, so their positions here, not their types, decide which
      // field each view ends up in.
      return new AwesomesFragmentBottomBarBinding((ConstraintLayout) rootView, downloadButton,
          likeButton, removeButton, sendFileButton, shareFileButton);
    }
    // If both like and remove were absent, only awesomes_bottom_bar_like is reported, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
