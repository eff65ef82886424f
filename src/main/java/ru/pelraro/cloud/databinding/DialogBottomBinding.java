/*
 * Binds the dialog_bottom layout, whose root is a FrameLayout, to nine required child views: three
 * button fields, one of them a MailIdButton, and six TextViews. bind finds the first five by
 * numeric ID with explicit casts. It finds the last four through R.id constants, where the target
 * type is inferred from the assignment. Every lookup is null-checked in order, and the first
 * missing view ends bind with a NullPointerException naming it.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.id.ui.widgets.MailIdButton;

/**
 * Binding for dialog_bottom; positiveButton must be a MailIdButton, negativeButton a Button, and the root a
 * FrameLayout, or a cast throws.
 */
public final class DialogBottomBinding implements ViewBinding {
    private final FrameLayout rootView;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView header;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.Button additionalButton;

    public final MailIdButton positiveButton;

    public final TextView titleText;

    public final android.widget.Button negativeButton;

    public final TextView messageText;

    public final TextView footerText;

    /**
     * The last four parameters arrive as additionalButton, title, header and text, the reverse of
     * the order their fields are declared in. Three of them are TextView, so only bind's argument
     * order keeps title, header and text on the right views.
     */
    private DialogBottomBinding(FrameLayout rootView, MailIdButton positiveButton,
            TextView titleText, android.widget.Button negativeButton, TextView messageText,
            TextView footerText, @NonNull android.widget.Button additionalButton, @NonNull android.widget.TextView title, @NonNull android.widget.TextView header, @NonNull android.widget.TextView text) {
        this.rootView = rootView;
    this.text = text;
    this.header = header;
    this.title = title;
    this.additionalButton = additionalButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    public static DialogBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the FrameLayout root. attachToParent true requires a
        // non-null parent for addView.
        View view = inflater.inflate(R.layout.dialog_bottom, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static DialogBottomBinding bind(View view) {
        MailIdButton positiveButton = (MailIdButton) ViewBindings.findChildViewById(view, 2131427524);
        if (positiveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427524)));
        }

        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131429097);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429097)));
        }

        android.widget.Button negativeButton = (android.widget.Button) ViewBindings.findChildViewById(view, 2131429892);
        if (negativeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429892)));
        }

        // DefrostScreenFragmentBinding looks up this same ID constant as titleText; here the view
        // is stored as messageText.
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, 2131430828);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430828)));
        }

        TextView footerText = (TextView) ViewBindings.findChildViewById(view, 2131430912);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430912)));
        }

        // There is no explicit cast because findChildViewById's generic return is inferred as
        // Button. A view of another type throws ClassCastException at this assignment, while null
        // passes through to the check below.
        android.widget.Button _additionalButton = ViewBindings.findChildViewById(view, R.id.additionalButton);
        if (_additionalButton == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.additionalButton)));
        }
        // The inferred type here is TextView, so the same assignment rule applies to title, header
        // and text.
        android.widget.TextView _title = ViewBindings.findChildViewById(view, R.id.title);
        if (_title == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title)));
        }
        android.widget.TextView _header = ViewBindings.findChildViewById(view, R.id.header);
        if (_header == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.header)));
        }
        android.widget.TextView _text = ViewBindings.findChildViewById(view, R.id.text);
        if (_text == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text)));
        }
        // The root cast comes after all nine children have passed their checks.
        return new DialogBottomBinding((FrameLayout) view, positiveButton, titleText, negativeButton, messageText, footerText, _additionalButton, _title, _header, _text);
    }
}
