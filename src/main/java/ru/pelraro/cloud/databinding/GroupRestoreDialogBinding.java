/*
 * Binds the group_restore_dialog layout: a FrameLayout root with two text views, two relative
 * layouts and two progress bars. inflate creates the tree from the layout and passes it to bind,
 * which finds the six children by id in a fixed order. bind builds the binding only when all six
 * exist; otherwise it throws a NullPointerException naming the first id it could not find.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class GroupRestoreDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to FrameLayout after the six lookups, so a wrong root type
   * surfaces as a ClassCastException only when every child exists.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar secondProgress;

  /**
   * Private, and called only from bind once each lookup has returned a view, so every field ends
   * up non-null.
   */
  private GroupRestoreDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageText, @NonNull TextView footerText,
      @NonNull RelativeLayout actionLayout, @NonNull RelativeLayout panelLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar secondProgress) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.footerText = footerText;
    this.actionLayout = actionLayout;
    this.panelLayout = panelLayout;
    this.progressBar = progressBar;
    this.secondProgress = secondProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRestoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRestoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the root itself. The root
    // is added by hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.group_restore_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRestoreDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // message_text is checked first. If it is missing, the block is left at once and none of the
    // later ids is looked up or reported.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.second_progress;
      ProgressBar secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      return new GroupRestoreDialogBinding((FrameLayout) rootView, messageText, footerText,
          actionLayout, panelLayout, progressBar, secondProgress);
    }
    // The id here is the one assigned just before the failed lookup. getResourceName expands it to
    // the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
