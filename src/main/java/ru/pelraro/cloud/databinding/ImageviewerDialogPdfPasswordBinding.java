/*
 * Binds the imageviewer_dialog_pdf_password layout: a LinearLayout root holding two Material
 * buttons, a TextInputLayout, its TextInputEditText and a message TextView. inflate builds the
 * tree from the layout and passes it to bind, which finds the five children by id in a fixed
 * order. bind either returns a binding with all five set or throws a NullPointerException naming
 * the first id it could not find.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.pelraro.cloud.R;

public final class ImageviewerDialogPdfPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Found under the id password_message, not message_text.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Argument order follows bind's lookup order, which puts messageText last even though it is
   * declared third among the fields.
   */
  private ImageviewerDialogPdfPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText passwordInput, @NonNull MaterialButton secondButton,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.inputLayout = inputLayout;
    this.passwordInput = passwordInput;
    this.secondButton = secondButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerDialogPdfPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerDialogPdfPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to parent only on request, so a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.imageviewer_dialog_pdf_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerDialogPdfPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run first_button, input_layout, password_input, second_button, password_message. If
    // both buttons are missing, first_button is the name reported.
    missingId: {
      id = R.id.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.password_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ImageviewerDialogPdfPasswordBinding((LinearLayout) rootView, firstButton,
          inputLayout, passwordInput, secondButton, messageText);
    }
    // getResourceName expands the id left by the failed check into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
