/*
 * Binds the mail_id_fragment_setup_test_user layout, whose ConstraintLayout root holds twelve
 * child views: two check boxes, two EditTexts, four text views, an image, a SetupRecycler, a
 * MailIdButton and a constraint Barrier. Both inflate overloads end in bind, which looks up each
 * child by its ViewIds id in a fixed order and casts it to the field's type. The first null result
 * leaves the labeled block and throws NullPointerException with that id's resource name, so a
 * returned binding has no null field.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.screens.phone.SetupRecycler;
import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdFragmentSetupTestUserBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the given view to ConstraintLayout only when it builds
     * the result.
     */
    private final ConstraintLayout rootView;

    public final CheckBox checkBox;

    /**
     * A Barrier is a ConstraintLayout helper view that draws nothing, yet bind still requires it
     * and fails if it is absent.
     */
    public final Barrier barrier;

    public final ImageView imageView;

    public final EditText editText;

    public final TextView textView;

    public final SetupRecycler recycler;

    public final EditText secondEditText;

    public final TextView secondTextView;

    public final MailIdButton button;

    public final TextView thirdTextView;

    public final CheckBox secondCheckBox;

    public final TextView fourthTextView;

    /**
     * Private, so only bind creates instances. It passes the views in the same order as its
     * lookups.
     */
    private MailIdFragmentSetupTestUserBinding(ConstraintLayout rootView,
            CheckBox checkBox, Barrier barrier, ImageView imageView,
            EditText editText, TextView textView,
            SetupRecycler recycler, EditText secondEditText,
            TextView secondTextView, MailIdButton button,
            TextView thirdTextView, CheckBox secondCheckBox,
            TextView fourthTextView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.barrier = barrier;
        this.imageView = imageView;
        this.editText = editText;
        this.textView = textView;
        this.recycler = recycler;
        this.secondEditText = secondEditText;
        this.secondTextView = secondTextView;
        this.button = button;
        this.thirdTextView = thirdTextView;
        this.secondCheckBox = secondCheckBox;
        this.fourthTextView = fourthTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdFragmentSetupTestUserBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent for layout params and no attaching.
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentSetupTestUserBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.mail_id_fragment_setup_test_user, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        // The layout itself was inflated with attachToRoot false in every case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentSetupTestUserBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        // Each lookup below sets id before it searches, so a break always leaves the id of the
        // view that failed. For example, if input is missing, id equals ViewIds.input, and the
        // checks for input_title and every later id never run.
        missingId: {
            id = ViewIds.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.checkbox_barrier;
            // The cast comes right after the lookup, so a view with this id but a different type
            // throws ClassCastException, not the missing-view NullPointerException.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.setup_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.input;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = ViewIds.input_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.recycler;
            SetupRecycler recycler = (SetupRecycler) ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.second_input;
            EditText secondEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missingId;
            }

            id = ViewIds.second_input_title;
            TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = ViewIds.second_save_button;
            MailIdButton button = (MailIdButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.second_second_input_title;
            TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = ViewIds.second_second_input_title_checkBox;
            CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = ViewIds.second_second_input_title_textView;
            TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The root cast to
            // ConstraintLayout can still throw ClassCastException.
            return new MailIdFragmentSetupTestUserBinding((ConstraintLayout) rootView, checkBox, barrier,
                    imageView, editText, textView, recycler, secondEditText,
                    secondTextView, button, thirdTextView, secondCheckBox, fourthTextView);
        }
        // getResourceName throws Resources.NotFoundException if the id has no name, and that
        // exception then replaces the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
