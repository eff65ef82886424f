/*
 * Binds the group_delete_dialog layout to typed view references. inflate builds the view tree from
 * that layout and hands it to bind, which looks up seven required child views by id and stores
 * them, with the FrameLayout root, in final fields. Callers either call inflate or pass an already
 * inflated tree to bind. In both cases a missing child stops construction with a
 * NullPointerException naming its id, so a returned binding has every field set.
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

public final class GroupDeleteDialogBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot. bind casts the passed view to FrameLayout only after
   * every lookup succeeds, so a root of another type fails with a ClassCastException at that
   * point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final ProgressBar actionProgress;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  /**
   * Only bind calls this, after each view has been found, so none of the arguments is null here.
   */
  private GroupDeleteDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText,
      @NonNull ProgressBar actionProgress, @NonNull TextView footerText,
      @NonNull RelativeLayout actionLayout, @NonNull RelativeLayout panelLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.actionProgress = actionProgress;
    this.footerText = footerText;
    this.actionLayout = actionLayout;
    this.panelLayout = panelLayout;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, while false
    // keeps the root detached. Attaching is done below instead, so attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.group_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDeleteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if both footer_text and status_text are absent, the lookups stop at footer_text,
    // the third check, and only that name is reported.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.action_progress;
      ProgressBar actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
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

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new GroupDeleteDialogBinding((FrameLayout) rootView, messageText, actionProgress,
          footerText, actionLayout, panelLayout, progressBar, statusText);
    }
    // getResourceName turns the id kept from the failed check into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
