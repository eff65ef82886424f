/*
 * Binds the bug reporter activity layout to typed fields. inflate loads the layout resource and
 * passes its root to bind, which looks up eleven child views by id and casts the root to
 * ConstraintLayout. If a view cannot be found, bind throws a NullPointerException naming the first
 * missing id. The lookups run in a fixed order, so only the first missing view is reported even
 * when several are absent. All fields are set once in the private constructor.
 */
package ru.pelraro.bugreporter.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.bugreporter.BugreporterLayouts;
import ru.pelraro.bugreporter.R;

public final class ActivityBugreporterBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns and bind searches.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View clearButton;

  @NonNull
  public final android.widget.TextView messageInput;

  @NonNull
  public final android.view.View sendButton;

  @NonNull
  public final Button attachButton;

  @NonNull
  public final ImageView attachFilesButton;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button sendAttachmentsButton;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order differs from the field order, and bind must pass the views in this order.
   * Several parameters share a type, so a mismatch still compiles and binds the wrong view.
   */
  private ActivityBugreporterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button attachButton, @NonNull EditText emailInput,
      @NonNull RecyclerView attachmentsList, @NonNull ImageView attachFilesButton,
      @NonNull TextView emptyText, @NonNull Button sendAttachmentsButton,
      @NonNull TextView titleText, @NonNull TextView hintText, @NonNull android.view.View clearButton, @NonNull android.widget.TextView messageInput, @NonNull android.view.View sendButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.attachButton = attachButton;
    this.attachFilesButton = attachFilesButton;
    this.attachmentsList = attachmentsList;
    this.emailInput = emailInput;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.sendAttachmentsButton = sendAttachmentsButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBugreporterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBugreporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. A non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(BugreporterLayouts.activityBugreporterLayout, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBugreporterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failing id, so the
    // single throw after the block reports it.
    missingId: {
      id = R.id.attachButton;
      Button attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.attachmentsList;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.attachFilesButton;
      ImageView attachFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (attachFilesButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.sendAttachmentsButton;
      Button sendAttachmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendAttachmentsButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // These three lookups do not set id and throw on their own, each reporting its own resource
      // name in the same message format as the shared throw below.
      android.view.View _clearButton = ViewBindings.findChildViewById(rootView, R.id.clearButton);
      if (_clearButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.clearButton)));
      }
      android.widget.TextView _messageInput = ViewBindings.findChildViewById(rootView, R.id.messageInput);
      if (_messageInput == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.messageInput)));
      }
      android.view.View _sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
      if (_sendButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sendButton)));
      }
      // The cast to ConstraintLayout throws ClassCastException if the given root is another view
      // type.
      return new ActivityBugreporterBinding((ConstraintLayout) rootView, attachButton,
          emailInput, attachmentsList, attachFilesButton, emptyText, sendAttachmentsButton,
          titleText, hintText, _clearButton, _messageInput, _sendButton);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
