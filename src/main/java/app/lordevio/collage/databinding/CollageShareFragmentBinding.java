/*
 * Gives typed access to the share screen: an image preview, copy and share text views, a title,
 * the toolbar, a nested processing binding and three plain views for done, redo and undo. inflate
 * creates the layout unattached, optionally adds it to the parent and passes it to bind. bind
 * resolves every required child and binds the processing child separately. It then casts the root
 * to CoordinatorLayout; a missing view raises a NullPointerException naming its id.
 */
package app.lordevio.collage.databinding;

import app.lordevio.collage.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.lordevio.collage.ui.toolbar.CollageToolbar;

public final class CollageShareFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The three plain View fields are found by R.id after every IdRes lookup, and each has its own
   * failure message.
   */
  @NonNull
  public final android.view.View doneButton;

  @NonNull
  public final android.view.View redoButton;

  @NonNull
  public final android.view.View undoButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Flow flow;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Built from the included processing view, so its progressContainer and root are both that view.
   */
  @NonNull
  public final CollageProcessingBinding processingBinding;

  @NonNull
  public final AppCompatTextView copyText;

  @NonNull
  public final AppCompatTextView shareText;

  @NonNull
  public final CollageToolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters are ordered differently from the fields, and the three plain View arguments come
   * last.
   */
  private CollageShareFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Flow flow, @NonNull AppCompatImageView image,
      @NonNull CollageProcessingBinding processingBinding, @NonNull AppCompatTextView copyText,
      @NonNull AppCompatTextView shareText, @NonNull CollageToolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull android.view.View doneButton, @NonNull android.view.View redoButton, @NonNull android.view.View undoButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.redoButton = redoButton;
    this.undoButton = undoButton;
    this.container = container;
    this.flow = flow;
    this.image = image;
    this.processingBinding = processingBinding;
    this.copyText = copyText;
    this.shareText = shareText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true it must be non-null, because
    // it receives addView.
    View root = inflater.inflate(LayoutRes.shareFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageShareFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flow, copyText, image, container, processing, shareText, titleText, toolbar,
    // with id holding the current one. If flow and copyText are found but image is not, the
    // message names IdRes.image.
    missingId: {
      id = IdRes.flow;
      Flow flow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = IdRes.copyText;
      AppCompatTextView copyText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = IdRes.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.processing;
      View processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }
      // Binding the processing child casts it to FrameLayout, so the included view must be one. A
      // failure there is a ClassCastException, not the missing-view message.
      CollageProcessingBinding processingBinding = CollageProcessingBinding.bind(processing);

      id = IdRes.shareText;
      AppCompatTextView shareText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = IdRes.titleText;
      AppCompatTextView titleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      CollageToolbar toolbar = (CollageToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Thrown from inside the block, because a break would report the toolbar id still held in
      // id.
      android.view.View _doneButton = ViewBindings.findChildViewById(rootView, R.id.doneButton);
      if (_doneButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.doneButton)));
      }
      android.view.View _redoButton = ViewBindings.findChildViewById(rootView, R.id.redoButton);
      if (_redoButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.redoButton)));
      }
      android.view.View _undoButton = ViewBindings.findChildViewById(rootView, R.id.undoButton);
      if (_undoButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.undoButton)));
      }
      // The root cast runs only after every lookup succeeds, so a root that is not a
      // CoordinatorLayout fails with ClassCastException.
      return new CollageShareFragmentBinding((CoordinatorLayout) rootView, container, flow, image,
          processingBinding, copyText, shareText, toolbar, titleText, _doneButton, _redoButton, _undoButton);
    }
    // Reached only by a break; the name comes from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
