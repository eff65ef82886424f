/*
 * Wraps the inflated phone-code entry layout in an object whose final fields hold its child views,
 * so callers reach each view without repeated lookups. Callers either use one of the two inflate
 * overloads, which both end in bind, or call bind on a view tree they already have. bind looks up
 * thirteen children: eight through ViewIds ids, where the first missing one is reported through a
 * shared throw, and then five through R.id ids, each with its own check. Any absent view ends in a
 * NullPointerException naming its resource, so a returned binding never holds a null field.
 */
package ru.pelraro.id.databinding;

import androidx.annotation.NonNull;

import ru.pelraro.id.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdPinCode;

public final class MailIdFragmentEnterPhoneCodeBinding implements ViewBinding {
    /**
     * Top view of the inflated tree, returned by getRoot. bind casts the given view to
     * ConstraintLayout, so a tree with any other root type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton enterPhoneCodeEnterButton;

  @NonNull
  public final android.view.View enterPhoneCodeInputBlock;

  @NonNull
  public final android.widget.ImageView enterPhoneCodeLogo;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdPinCode enterPhoneCodePinCode;

  @NonNull
  public final android.widget.TextView enterPhoneCodeSmallError;

    public final MailIdButton button;

    public final ConstraintLayout layout;

    public final ImageView imageView;

    public final MailIdButton secondButton;

    public final MailIdPinCode pinCode;

    public final TextView textView;

    public final ImageView secondImageView;

    public final TextView secondTextView;

    /**
     * Private, so instances come only from bind, which passes only views it has found. The
     * parameters follow bind's lookup order, with the R.id views last.
     */
    private MailIdFragmentEnterPhoneCodeBinding(ConstraintLayout rootView, MailIdButton button,
            ConstraintLayout layout, ImageView imageView,
            MailIdButton secondButton, MailIdPinCode pinCode,
            TextView textView, ImageView secondImageView,
            TextView secondTextView, @NonNull ru.pelraro.id.ui.widgets.MailIdButton enterPhoneCodeEnterButton, @NonNull android.view.View enterPhoneCodeInputBlock, @NonNull android.widget.ImageView enterPhoneCodeLogo, @NonNull ru.pelraro.id.ui.widgets.MailIdPinCode enterPhoneCodePinCode, @NonNull android.widget.TextView enterPhoneCodeSmallError) {
        this.rootView = rootView;
    this.enterPhoneCodeEnterButton = enterPhoneCodeEnterButton;
    this.enterPhoneCodeInputBlock = enterPhoneCodeInputBlock;
    this.enterPhoneCodeLogo = enterPhoneCodeLogo;
    this.enterPhoneCodePinCode = enterPhoneCodePinCode;
    this.enterPhoneCodeSmallError = enterPhoneCodeSmallError;
        this.button = button;
        this.layout = layout;
        this.imageView = imageView;
        this.secondButton = secondButton;
        this.pinCode = pinCode;
        this.textView = textView;
        this.secondImageView = secondImageView;
        this.secondTextView = secondTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * to nothing.
     */
    public static MailIdFragmentEnterPhoneCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEnterPhoneCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing parent only lets the inflater build layout
        // params for it, and attaching is done by hand below.
        View root = inflater.inflate(Layouts.mail_id_fragment_enter_phone_code, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentEnterPhoneCodeBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the throw after it and skips the
        // constructor. Lookups run in this order, so if two views are missing, the one checked
        // first is reported; for example, a missing pinCode is reported before a missing textView.
        missingId: {
            id = ViewIds.phone_code_button;
            // The cast follows the lookup, so a view with this id but another type throws
            // ClassCastException instead of taking the missing-view path.
            MailIdButton button = (MailIdButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.phone_code_layout;
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.phone_code_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.second_button;
            MailIdButton secondButton = (MailIdButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.pinCode;
            MailIdPinCode pinCode = (MailIdPinCode) ViewBindings.findChildViewById(rootView, id);
            if (pinCode == null) {
                break missingId;
            }

            id = ViewIds.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.second_image_view;
            ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = ViewIds.second_textView;
            TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // The R.id lookups below take their type from the generic return of findChildViewById
            // instead of a cast. Each one throws at once on null rather than breaking out, so the
            // shared error path never sees these ids, though the message text is the same.
            ru.pelraro.id.ui.widgets.MailIdButton _enterPhoneCodeEnterButton = ViewBindings.findChildViewById(rootView, R.id.enterPhoneCodeEnterButton);
            if (_enterPhoneCodeEnterButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.enterPhoneCodeEnterButton)));
            }
            android.view.View _enterPhoneCodeInputBlock = ViewBindings.findChildViewById(rootView, R.id.enterPhoneCodeInputBlock);
            if (_enterPhoneCodeInputBlock == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.enterPhoneCodeInputBlock)));
            }
            android.widget.ImageView _enterPhoneCodeLogo = ViewBindings.findChildViewById(rootView, R.id.enterPhoneCodeLogo);
            if (_enterPhoneCodeLogo == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.enterPhoneCodeLogo)));
            }
            ru.pelraro.id.ui.widgets.MailIdPinCode _enterPhoneCodePinCode = ViewBindings.findChildViewById(rootView, R.id.enterPhoneCodePinCode);
            if (_enterPhoneCodePinCode == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.enterPhoneCodePinCode)));
            }
            android.widget.TextView _enterPhoneCodeSmallError = ViewBindings.findChildViewById(rootView, R.id.enterPhoneCodeSmallError);
            if (_enterPhoneCodeSmallError == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.enterPhoneCodeSmallError)));
            }
            // Reached only when all thirteen lookups succeeded, so every field of the new binding
            // is non-null.
            return new MailIdFragmentEnterPhoneCodeBinding((ConstraintLayout) rootView, button, layout,
                    imageView, secondButton, pinCode, textView, secondImageView,
                    secondTextView, _enterPhoneCodeEnterButton, _enterPhoneCodeInputBlock, _enterPhoneCodeLogo, _enterPhoneCodePinCode, _enterPhoneCodeSmallError);
        }
        // getResourceName turns the recorded id back into its full resource name for the message.
        // It throws Resources.NotFoundException instead if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
