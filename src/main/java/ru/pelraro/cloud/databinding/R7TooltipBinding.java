/*
 * Gives typed access to r7_tooltip: an action button, a message text and a guideline under a
 * ConstraintLayout root. inflate inflates unattached, adds the view to the parent on request and
 * calls bind. bind looks up each child by id and throws NullPointerException naming the first that
 * is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file r7_tooltip.xml
 */
public final class R7TooltipBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final Button actionButton;

    public final TextView messageText;

    /**
     * A ConstraintLayout helper, yet bind requires it like the visible children, so a layout
     * without it makes bind throw.
     */
    public final Guideline guideline;

    private R7TooltipBinding(ConstraintLayout rootLayout, Button actionButton,
                             TextView messageText, Guideline guideline) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.guideline = guideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it.
     */
    public static R7TooltipBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.r7_tooltip, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static R7TooltipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static R7TooltipBinding bind(View rootView) {
        int id;
        missingView: {
            // The actionButton field is found by id tooltipActionButton, and messageText below by
            // tooltipMessageText, so field names and layout ids differ.
            id = R.id.tooltipActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if(actionButton == null) {
                break missingView;
            }

            id = R.id.tooltipMessageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if(messageText == null) {
                break missingView;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if(guideline == null) {
                break missingView;
            }

            // The cast requires the root itself to be a ConstraintLayout.
            return new R7TooltipBinding((ConstraintLayout) rootView, actionButton, messageText, guideline);
        }
        // Reached only by a break, with id holding the first missing child's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
