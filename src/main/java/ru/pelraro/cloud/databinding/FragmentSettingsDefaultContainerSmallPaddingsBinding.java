/*
 * Binds a ConstraintLayout-rooted layout that holds a compose view, a progress bar and a recycler.
 * Both inflate methods end in bind, which looks up the three children in a fixed order. It builds
 * the instance only when all three are present and otherwise throws, naming the first one that is
 * missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unused")
public final class FragmentSettingsDefaultContainerSmallPaddingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSettingsDefaultContainerSmallPaddingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeView,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsDefaultContainerSmallPaddingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsDefaultContainerSmallPaddingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated view itself comes back, while the parent still
        // supplies its layout params.
        View root = inflater.inflate(2131624351, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsDefaultContainerSmallPaddingsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it names the child that was missing,
        // and the code after the block reports that child.
        missingId: {
            id = 2131428652;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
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

            // This line runs only when all three lookups succeeded; the root is cast rather than
            // looked up, so it must be a ConstraintLayout.
            return new FragmentSettingsDefaultContainerSmallPaddingsBinding((ConstraintLayout) rootView, composeView, progressBar, recyclerView);
        }
        // Example: if the compose view and progress bar are found but the recycler is missing, id
        // stays at 2131430369 and the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
