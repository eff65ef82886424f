/*
 * Typed holder for the document_recognition_dialog layout, which has a ConstraintLayout root. bind
 * resolves seven children by fixed numeric id and stops at the first missing one. It then finds
 * four more TextViews by R.id constant, each of which throws on its own if absent, and the private
 * constructor receives all eleven. inflate only produces the root and defers to bind, so both
 * entry points enforce the same checks. Nothing can be reassigned after construction.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.pelraro.cloud.R;

public final class DocumentRecognitionDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This TextView and the next three are found by R.id name after the numbered lookups, and they
   * are the constructor's last four arguments.
   */
  @NonNull
  public final android.widget.TextView documentSheetDialogCancel;

  @NonNull
  public final android.widget.TextView documentSheetDialogRecognitionDescription;

  @NonNull
  public final android.widget.TextView documentSheetDialogSave;

  @NonNull
  public final android.widget.TextView documentSheetDialogSetting;

  /**
   * Each field from here on comes from a fixed-id lookup in bind, which has rejected null for each
   * of them before construction.
   */
  public final TextView descriptionView;

  public final TextView footerView;

  public final TextView subtitleView;

  /**
   * Assigning the lookup result to a SwitchMaterial local casts it, so a different widget at this
   * id fails in bind with ClassCastException, not with the missing-view message.
   */
  public final SwitchMaterial recognitionSwitch;

  public final Button button;

  public final TextView titleView;

  /**
   * This is a ConstraintLayout nested inside the root ConstraintLayout. It is a different object
   * from getRoot, because the lookups search only the root's children.
   */
  public final ConstraintLayout contentLayout;

  /**
   * The argument order differs from the field order: the seven numbered views come first in lookup
   * order, then the four R.id views. Adding a view means editing both this signature and the call
   * in bind.
   */
  private DocumentRecognitionDialogBinding(ConstraintLayout rootView, TextView descriptionView,
      TextView footerView, TextView subtitleView, SwitchMaterial recognitionSwitch, Button button,
      TextView titleView, ConstraintLayout contentLayout, @NonNull android.widget.TextView documentSheetDialogCancel, @NonNull android.widget.TextView documentSheetDialogRecognitionDescription, @NonNull android.widget.TextView documentSheetDialogSave, @NonNull android.widget.TextView documentSheetDialogSetting) {
    this.rootView = rootView;
    this.documentSheetDialogCancel = documentSheetDialogCancel;
    this.documentSheetDialogRecognitionDescription = documentSheetDialogRecognitionDescription;
    this.documentSheetDialogSave = documentSheetDialogSave;
    this.documentSheetDialogSetting = documentSheetDialogSetting;
    this.descriptionView = descriptionView;
    this.footerView = footerView;
    this.subtitleView = subtitleView;
    this.recognitionSwitch = recognitionSwitch;
    this.button = button;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentRecognitionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentRecognitionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.document_recognition_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentRecognitionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips construction and reaches the throw after it. id keeps the
    // value of the lookup that failed.
    missingId: {
      id = 2131428424;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = 2131428425;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131428426;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131428427;
      // This is the only lookup with a Material widget type, and the generic return is cast to it
      // here.
      SwitchMaterial recognitionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recognitionSwitch == null) {
        break missingId;
      }

      id = 2131428428;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428429;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428430;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The four R.id lookups run only after all seven numbered views were found. Each reports its
      // own name, so the id variable no longer matters.
      android.widget.TextView _documentSheetDialogCancel = ViewBindings.findChildViewById(rootView, R.id.documentSheetDialogCancel);
      if (_documentSheetDialogCancel == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentSheetDialogCancel)));
      }
      android.widget.TextView _documentSheetDialogRecognitionDescription = ViewBindings.findChildViewById(rootView, R.id.documentSheetDialogRecognitionDescription);
      if (_documentSheetDialogRecognitionDescription == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentSheetDialogRecognitionDescription)));
      }
      android.widget.TextView _documentSheetDialogSave = ViewBindings.findChildViewById(rootView, R.id.documentSheetDialogSave);
      if (_documentSheetDialogSave == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentSheetDialogSave)));
      }
      android.widget.TextView _documentSheetDialogSetting = ViewBindings.findChildViewById(rootView, R.id.documentSheetDialogSetting);
      if (_documentSheetDialogSetting == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentSheetDialogSetting)));
      }
      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new DocumentRecognitionDialogBinding((ConstraintLayout) rootView, descriptionView,
          footerView, subtitleView, recognitionSwitch, button, titleView, contentLayout, _documentSheetDialogCancel, _documentSheetDialogRecognitionDescription, _documentSheetDialogSave, _documentSheetDialogSetting);
    }
    // For example, if subtitleView is missing, id is 2131428426 when the block is left, and that
    // resource's name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
