/*
 * Wraps one inflated ConstraintLayout-rooted layout and holds non-null references to its app bar,
 * compose view, frame, progress bar, recycler and toolbar. Both inflate methods end in bind, and
 * callers can also pass an existing view to bind directly. bind looks up each child by id and
 * calls the private constructor only when every lookup succeeds. A missing child stops binding
 * with a NullPointerException naming that id, so a returned instance has every field set.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public final class FragmentSelectiveLoadingBucketsExperimentalFromBannerBinding implements ViewBinding {
    /**
     * This is the same object as contentLayout, because bind passes the root for both; callers
     * reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSelectiveLoadingBucketsExperimentalFromBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull ComposeView composeView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout frameLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectiveLoadingBucketsExperimentalFromBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectiveLoadingBucketsExperimentalFromBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root layout params that match it, while attachToRoot false
        // makes inflate return the new view rather than the parent; attaching happens separately
        // below.
        View root = inflater.inflate(2131624349, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectiveLoadingBucketsExperimentalFromBannerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it still holds the id of the first child
        // that was not found, and the code after the block turns it into a resource name for the
        // message.
        missingId: {
            id = 2131427574;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = 2131428652;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // No lookup is made here: the root itself is cast and used as contentLayout, so a root
            // of another type fails with ClassCastException rather than the missing-id error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131429011;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131430226;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131430369;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131430957;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentSelectiveLoadingBucketsExperimentalFromBannerBinding((ConstraintLayout) rootView, appBarLayout, composeView, contentLayout, frameLayout, progressBar, recyclerView, toolbar);
        }
        // Example: if the app bar is found but the compose view is not, id still equals 2131428652
        // here, and the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
