/*
 * Binds the shared_fragment layout: a FrameLayout root holding a ComposeView, a RecyclerView and
 * three RelativeLayout panels named for empty, loading and error content with their icons, texts
 * and a progress bar. inflate builds the tree and passes it to bind, which looks up ten children
 * by id and throws at the first missing one. No field is set until every lookup has succeeded, so
 * a returned binding holds all eleven views.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class SharedFragmentBinding implements ViewBinding {
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final RelativeLayout errorLayout;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final TextView messageText;
    /**
     * A Compose host inside this view-based layout; it is found by id like any other child.
     */
    @NonNull
    public final ComposeView composeView;
    /**
     * Filled from the child with id loadingProgressBar.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final FrameLayout rootView;

    /**
     * Parameters follow bind's lookup order; three arguments are RelativeLayout and map
     * positionally to emptyLayout, loadingLayout and errorLayout, so reordering them would swap
     * panels without a compile error.
     */
    private SharedFragmentBinding(@NonNull FrameLayout frameLayout, @NonNull ComposeView composeView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull ImageView imageView2) {
        this.rootView = frameLayout;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
        this.emptyLayout = relativeLayout;
        this.emptyIcon = imageView;
        this.progressBar = progressBar;
        this.messageText = textView2;
        this.loadingLayout = relativeLayout2;
        this.errorLayout = relativeLayout3;
        this.errorIcon = imageView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SharedFragmentBinding bind(@NonNull View view) {
        // i tracks the id being searched so the message names the first missing view; e.g. a
        // layout with everything but errorIcon throws naming errorIcon.
        int i = R.id.composeView;
        // Lookups search only below the root, so each id must sit on a descendant.
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.composeView);
        if (composeView != null) {
            i = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                i = R.id.emptyText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.emptyText);
                if (textView != null) {
                    i = R.id.emptyLayout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.emptyLayout);
                    if (relativeLayout != null) {
                        i = R.id.emptyIcon;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.emptyIcon);
                        if (imageView != null) {
                            i = R.id.loadingProgressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingProgressBar);
                            if (progressBar != null) {
                                i = R.id.messageText;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.messageText);
                                if (textView2 != null) {
                                    i = R.id.loadingLayout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loadingLayout);
                                    if (relativeLayout2 != null) {
                                        i = R.id.errorLayout;
                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.errorLayout);
                                        if (relativeLayout3 != null) {
                                            i = R.id.errorIcon;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.errorIcon);
                                            if (imageView2 != null) {
                                                // The root is cast to FrameLayout only after all ten
                                                // children are found, so a wrong root type throws
                                                // ClassCastException only on an otherwise complete
                                                // layout.
                                                return new SharedFragmentBinding((FrameLayout) view, composeView, recyclerView, textView, relativeLayout, imageView, progressBar, textView2, relativeLayout2, relativeLayout3, imageView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id left in i into its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SharedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and its layout params from the XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, and a non-null parent only supplies layout
        // params; attachToParent true needs parent to be non-null for addView.
        View root = inflater.inflate(R.layout.shared_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
