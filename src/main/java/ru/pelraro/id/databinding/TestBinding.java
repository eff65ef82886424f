/*
 * Binds a layout with a ConstraintLayout root, an edit text and an image button to typed fields.
 * inflate builds the tree and calls bind. bind looks up the edit text, then the button, and
 * returns a binding only when both exist.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdEditText;
import ru.pelraro.id.ui.widgets.MailIdImageButton;

public final class TestBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MailIdEditText editText;

  public final MailIdImageButton button;

  private TestBinding(ConstraintLayout rootView, MailIdEditText editText,
      MailIdImageButton button) {
    this.rootView = rootView;
    this.editText = editText;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used here only for the root's layout params; attaching happens on the next
    // lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // id is updated before each lookup so the error after the block reports the child that was
      // not found, which is the edit text if both are missing.
      id = R.id.testEditText;
      MailIdEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.testImageButton;
      MailIdImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type fails only after both
      // children are found.
      return new TestBinding((ConstraintLayout) rootView, editText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
