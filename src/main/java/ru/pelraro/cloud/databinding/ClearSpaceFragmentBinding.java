/*
 * Binds the clear_space_fragment layout to typed fields so that code using it can reach its
 * widgets without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which hand the new root to bind, or call bind directly on a root they already have.
 * bind looks up each required child by resource id in a fixed order. It stops at the first absent
 * one and throws with that id's resource name; otherwise it passes every found view to the private
 * constructor. The resulting object holds only final references, so it reflects the view tree as
 * it was at bind time and never searches it again.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Instances come only from bind, because the constructor is private, so a returned binding means
 * every listed child was found.
 */
public final class ClearSpaceFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to FrameLayout only after all child
   * lookups succeed, so a root of another type fails with ClassCastException rather than with a
   * missing-view error.
   */
  private final FrameLayout rootView;

  /**
   * Looked up last and outside the id-tracking block, but still required: bind throws if it is
   * absent, so this field is non-null in any constructed binding.
   */
  @NonNull
  public final android.widget.ProgressBar progressBarPlaceholder;

  public final TextView autouploadDesc;

  public final TextView autouploadTitle;

  /**
   * Bound to the view with id btn_turn_on_autoupload, not to an id matching the field name, so
   * changes to that id in the layout affect this field.
   */
  public final ConstraintLayout btnRalmeFen;

  public final ConstraintLayout clearSpaceButton;

  public final SeekBar clearSpaceSearchSeekbar;

  public final TextView clearSpaceText;

  public final AppCompatButton giveAccessBtn;

  public final ImageView imageView4;

  public final ImageView imgAutoupload;

  public final TextView noFilesDesc;

  public final ImageView noFilesImg;

  public final TextView noFilesTitle;

  public final ConstraintLayout panelAutoupload;

  public final ConstraintLayout panelClearSpace;

  public final ConstraintLayout panelEmpty;

  public final ConstraintLayout panelLoading;

  public final ConstraintLayout settingsTutorial;

  public final ConstraintLayout spaceClearedToast;

  public final TextView toastCancelText;

  public final ImageView toastTrashedIcon;

  public final TextView toastTrashedText;

  public final TextView tvBtnTurnOn;

  public final TextView tvClearSpaceDesc;

  public final TextView tvFilledSpace;

  public final TextView tvSearchInProgress;

  public final TextView tvSearchInProgressDesc;

  public final AppCompatTextView tvTutorialDescription;

  public final AppCompatTextView tvTutorialTitle;

  /**
   * Arguments must appear in the same order as in the call in bind, with the progress bar last.
   * Many parameters share a type, so a swapped pair would still compile but would bind the wrong
   * views.
   */
  private ClearSpaceFragmentBinding(FrameLayout rootView,
      TextView autouploadDesc, TextView autouploadTitle,
      ConstraintLayout btnRalmeFen, ConstraintLayout clearSpaceButton,
      SeekBar clearSpaceSearchSeekbar, TextView clearSpaceText,
      AppCompatButton giveAccessBtn, ImageView imageView4,
      ImageView imgAutoupload, TextView noFilesDesc, ImageView noFilesImg,
      TextView noFilesTitle, ConstraintLayout panelAutoupload,
      ConstraintLayout panelClearSpace, ConstraintLayout panelEmpty,
      ConstraintLayout panelLoading, ConstraintLayout settingsTutorial,
      ConstraintLayout spaceClearedToast, TextView toastCancelText,
      ImageView toastTrashedIcon, TextView toastTrashedText,
      TextView tvBtnTurnOn, TextView tvClearSpaceDesc,
      TextView tvFilledSpace, TextView tvSearchInProgress,
      TextView tvSearchInProgressDesc,
      AppCompatTextView tvTutorialDescription,
      AppCompatTextView tvTutorialTitle, @NonNull android.widget.ProgressBar progressBarPlaceholder) {
    this.rootView = rootView;
    this.progressBarPlaceholder = progressBarPlaceholder;
    this.autouploadDesc = autouploadDesc;
    this.autouploadTitle = autouploadTitle;
    this.btnRalmeFen = btnRalmeFen;
    this.clearSpaceButton = clearSpaceButton;
    this.clearSpaceSearchSeekbar = clearSpaceSearchSeekbar;
    this.clearSpaceText = clearSpaceText;
    this.giveAccessBtn = giveAccessBtn;
    this.imageView4 = imageView4;
    this.imgAutoupload = imgAutoupload;
    this.noFilesDesc = noFilesDesc;
    this.noFilesImg = noFilesImg;
    this.noFilesTitle = noFilesTitle;
    this.panelAutoupload = panelAutoupload;
    this.panelClearSpace = panelClearSpace;
    this.panelEmpty = panelEmpty;
    this.panelLoading = panelLoading;
    this.settingsTutorial = settingsTutorial;
    this.spaceClearedToast = spaceClearedToast;
    this.toastCancelText = toastCancelText;
    this.toastTrashedIcon = toastTrashedIcon;
    this.toastTrashedText = toastTrashedText;
    this.tvBtnTurnOn = tvBtnTurnOn;
    this.tvClearSpaceDesc = tvClearSpaceDesc;
    this.tvFilledSpace = tvFilledSpace;
    this.tvSearchInProgress = tvSearchInProgress;
    this.tvSearchInProgressDesc = tvSearchInProgressDesc;
    this.tvTutorialDescription = tvTutorialDescription;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  /**
   * Returns the same FrameLayout that bind received, typed narrower than View through a covariant
   * return.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the XML root are not turned into
   * LayoutParams until the view is added to a container.
   */
  public static ClearSpaceFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view. With false, parent may be null and only supplies layout parameters.
   */
  public static ClearSpaceFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of the parent, while parent still
    // supplies LayoutParams. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.clear_space_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  public static ClearSpaceFragmentBinding bind(View rootView) {
    // Holds the id of the lookup in progress. It must be set before each lookup so that, when one
    // fails, the code after the block reports that exact view.
    int id;
    // Each break leaves this labeled block and falls through to the throw at its end. The only
    // normal exit is the return inside, so reaching the code after the block always means a child
    // was missing.
    missingId: {
      id = R.id.autoupload_desc;
      // findChildViewById returns null when no view under rootView has the id. The generic result
      // is cast to the declared type at this assignment, so a view with the right id but a
      // different class fails here with ClassCastException.
      TextView autouploadDesc = ViewBindings.findChildViewById(rootView, id);
      if (autouploadDesc == null) {
        break missingId;
      }

      id = R.id.autoupload_title;
      TextView autouploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (autouploadTitle == null) {
        break missingId;
      }

      id = R.id.btn_turn_on_autoupload;
      ConstraintLayout btnRalmeFen = ViewBindings.findChildViewById(rootView, id);
      if (btnRalmeFen == null) {
        break missingId;
      }

      id = R.id.clear_space_button;
      ConstraintLayout clearSpaceButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSpaceButton == null) {
        break missingId;
      }

      id = R.id.clear_space_search_seekbar;
      SeekBar clearSpaceSearchSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clearSpaceSearchSeekbar == null) {
        break missingId;
      }

      // Example: if clear_space_text is absent, the five lookups before it succeed, this one
      // breaks with id equal to R.id.clear_space_text, and the message ends with that id's full
      // resource name. Later views are never searched.
      id = R.id.clear_space_text;
      TextView clearSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (clearSpaceText == null) {
        break missingId;
      }

      id = R.id.giveAccessBtn;
      AppCompatButton giveAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (giveAccessBtn == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.img_autoupload;
      ImageView imgAutoupload = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoupload == null) {
        break missingId;
      }

      id = R.id.no_files_desc;
      TextView noFilesDesc = ViewBindings.findChildViewById(rootView, id);
      if (noFilesDesc == null) {
        break missingId;
      }

      id = R.id.no_files_img;
      ImageView noFilesImg = ViewBindings.findChildViewById(rootView, id);
      if (noFilesImg == null) {
        break missingId;
      }

      id = R.id.no_files_title;
      TextView noFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (noFilesTitle == null) {
        break missingId;
      }

      id = R.id.panel_autoupload;
      ConstraintLayout panelAutoupload = ViewBindings.findChildViewById(rootView, id);
      if (panelAutoupload == null) {
        break missingId;
      }

      id = R.id.panel_clear_space;
      ConstraintLayout panelClearSpace = ViewBindings.findChildViewById(rootView, id);
      if (panelClearSpace == null) {
        break missingId;
      }

      id = R.id.panel_empty;
      ConstraintLayout panelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (panelEmpty == null) {
        break missingId;
      }

      id = R.id.panel_loading;
      ConstraintLayout panelLoading = ViewBindings.findChildViewById(rootView, id);
      if (panelLoading == null) {
        break missingId;
      }

      id = R.id.settings_tutorial;
      ConstraintLayout settingsTutorial = ViewBindings.findChildViewById(rootView, id);
      if (settingsTutorial == null) {
        break missingId;
      }

      id = R.id.space_cleared_toast;
      ConstraintLayout spaceClearedToast = ViewBindings.findChildViewById(rootView, id);
      if (spaceClearedToast == null) {
        break missingId;
      }

      id = R.id.toast_cancel_text;
      TextView toastCancelText = ViewBindings.findChildViewById(rootView, id);
      if (toastCancelText == null) {
        break missingId;
      }

      id = R.id.toast_trashed_icon;
      ImageView toastTrashedIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastTrashedIcon == null) {
        break missingId;
      }

      id = R.id.toast_trashed_text;
      TextView toastTrashedText = ViewBindings.findChildViewById(rootView, id);
      if (toastTrashedText == null) {
        break missingId;
      }

      id = R.id.tv_btn_turn_on;
      TextView tvBtnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTurnOn == null) {
        break missingId;
      }

      id = R.id.tv_clear_space_desc;
      TextView tvClearSpaceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSpaceDesc == null) {
        break missingId;
      }

      id = R.id.tv_filled_space;
      TextView tvFilledSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvFilledSpace == null) {
        break missingId;
      }

      id = R.id.tv_search_in_progress;
      TextView tvSearchInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInProgress == null) {
        break missingId;
      }

      id = R.id.tv_search_in_progress_desc;
      TextView tvSearchInProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInProgressDesc == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_description;
      AppCompatTextView tvTutorialDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialDescription == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_title;
      AppCompatTextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      // Uses R.id.progressBarPlaceholder directly instead of the id variable, so its failure path
      // builds its own message rather than breaking out. The resulting exception has the same form
      // as the other checks.
      android.widget.ProgressBar _progressBarPlaceholder = ViewBindings.findChildViewById(rootView, R.id.progressBarPlaceholder);
      if (_progressBarPlaceholder == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBarPlaceholder)));
      }
      // Every lookup above has succeeded at this point, and only now is rootView cast to
      // FrameLayout.
      return new ClearSpaceFragmentBinding((FrameLayout) rootView, autouploadDesc, autouploadTitle,
          btnRalmeFen, clearSpaceButton, clearSpaceSearchSeekbar, clearSpaceText,
          giveAccessBtn, imageView4, imgAutoupload, noFilesDesc, noFilesImg, noFilesTitle,
          panelAutoupload, panelClearSpace, panelEmpty, panelLoading, settingsTutorial,
          spaceClearedToast, toastCancelText, toastTrashedIcon, toastTrashedText, tvBtnTurnOn,
          tvClearSpaceDesc, tvFilledSpace, tvSearchInProgress, tvSearchInProgressDesc,
          tvTutorialDescription, tvTutorialTitle, _progressBarPlaceholder);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, and throws Resources.NotFoundException instead if the root's resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, and no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
