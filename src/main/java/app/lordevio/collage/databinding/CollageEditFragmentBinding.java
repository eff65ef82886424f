/*
 * Gives typed access to the edit screen: the collage view, the cancel and save buttons, the bottom
 * sheet, the toolbar, a set of text views and a nested binding for the processing overlay. Either
 * inflate overload creates the layout without attaching it, optionally adds it to the parent, and
 * hands the root to bind. bind resolves every required child and wraps the processing child in its
 * own binding. Only then does it cast the root to CoordinatorLayout; any missing view raises a
 * NullPointerException naming its id.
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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.lordevio.collage.ui.CollageEditBottomSheet;
import app.lordevio.collage.ui.toolbar.CollageToolbar;
import app.lordevio.collage.ui.widget.CollageView;

public final class CollageEditFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This plain View and the four TextView fields below are found by R.id after every IdRes lookup
   * has succeeded. They are separate from the AppCompatTextView fields label, subtitle, title and
   * value.
   */
  @NonNull
  public final android.view.View editApply;

  @NonNull
  public final android.widget.TextView labelText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView valueText;

  @NonNull
  public final CollageEditBottomSheet bottomSheet;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CollageView collageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Flow flow;

  @NonNull
  public final AppCompatTextView label;

  /**
   * Holds the included processing view through its own binding, whose progressContainer is that
   * same view.
   */
  @NonNull
  public final CollageProcessingBinding processingBinding;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Filled from the view with id IdRes.editTitle.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final CollageToolbar toolbar;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Parameter order differs from the field declarations; the constructor call at the end of bind
   * passes arguments in this order.
   */
  private CollageEditFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollageEditBottomSheet bottomSheet, @NonNull Button cancelButton,
      @NonNull CollageView collageView, @NonNull ConstraintLayout container, @NonNull Flow flow,
      @NonNull AppCompatTextView label, @NonNull CollageProcessingBinding processingBinding,
      @NonNull Button saveButton, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull CollageToolbar toolbar,
      @NonNull AppCompatTextView value, @NonNull android.view.View editApply, @NonNull android.widget.TextView labelText, @NonNull android.widget.TextView subtitleText, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView valueText) {
    this.rootView = rootView;
    this.editApply = editApply;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.bottomSheet = bottomSheet;
    this.cancelButton = cancelButton;
    this.collageView = collageView;
    this.container = container;
    this.flow = flow;
    this.label = label;
    this.processingBinding = processingBinding;
    this.saveButton = saveButton;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.value = value;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root takes no layout params from a
    // parent and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from
    // parent; the view is added by hand below. When attachToParent is true, parent must not be
    // null, or addView is called on null.
    View root = inflater.inflate(LayoutRes.editFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leads straight to a message
    // naming it. For example, if label, subtitle and flow are found but IdRes.editTitle is not,
    // the message names that resource.
    missingId: {
      id = IdRes.label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      AppCompatTextView subtitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.flow;
      Flow flow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = IdRes.editTitle;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.value;
      AppCompatTextView value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = IdRes.collageView;
      CollageView collageView = (CollageView) ViewBindings.findChildViewById(rootView, id);
      if (collageView == null) {
        break missingId;
      }

      id = IdRes.cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = IdRes.save;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = IdRes.bottomSheet;
      CollageEditBottomSheet bottomSheet =
          (CollageEditBottomSheet) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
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
      // The processing child is bound as its own binding, and CollageProcessingBinding.bind casts
      // it to FrameLayout, so the included view must be a FrameLayout.
      CollageProcessingBinding processingBinding = CollageProcessingBinding.bind(processing);

      id = IdRes.toolbar;
      CollageToolbar toolbar = (CollageToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These five lookups use R.id and throw directly inside the block, since a break would
      // report the toolbar id still held in id.
      android.view.View _editApply = ViewBindings.findChildViewById(rootView, R.id.editApply);
      if (_editApply == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.editApply)));
      }
      android.widget.TextView _labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
      if (_labelText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.labelText)));
      }
      android.widget.TextView _subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
      if (_subtitleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitleText)));
      }
      android.widget.TextView _titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (_titleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
      }
      android.widget.TextView _valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
      if (_valueText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.valueText)));
      }
      // The cast comes after every lookup has succeeded, so a root that is not a CoordinatorLayout
      // fails with ClassCastException, not with the missing-view message.
      return new CollageEditFragmentBinding((CoordinatorLayout) rootView, bottomSheet, cancelButton,
          collageView, container, flow, label, processingBinding, saveButton, subtitle, title,
          toolbar, value, _editApply, _labelText, _subtitleText, _titleText, _valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
