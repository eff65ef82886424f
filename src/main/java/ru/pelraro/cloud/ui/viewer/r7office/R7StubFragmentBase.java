/*
 * Base for R7StubFragment that adds Hilt context wrapping and injection on top of OtherFragment.
 * When the fragment attaches, it wraps the host context once, checks that any re-attach goes to
 * the same activity, and injects. getContext and the layout inflater use the wrapper. inject()
 * overrides the superclass method and uses its own flag, so injection runs at most once per
 * instance. The component is reached by casting this to GeneratedComponentManagerHolder.
 */
package ru.pelraro.cloud.ui.viewer.r7office;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.imageviewer.fragments.OtherFragment;

public abstract class R7StubFragmentBase extends OtherFragment {
    // Initialized lazily.
    private ContextWrapper contextWrapper;

    private boolean contextFixApplied = false;

    /**
     * Kept separate from any flag in the superclass and set only here. It guards the
     * R7StubFragment injector call.
     */
    private boolean injected5 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Any repeated call from either onAttach overload is a no-op after the first.
        inject();
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            // Built once; later attaches reuse this wrapper and the flag read from the first
            // context.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // When detached with the fix not applied this returns null; otherwise it returns the
        // lazily built wrapper.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    /**
     * Returns a cloned {@link LayoutInflater} that uses the component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the component context through the cloned inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Inject the Fragment in an idempotent way.
     */
    @Override
    protected void inject() {
        if (!injected5) {
            injected5 = true;
            ((R7StubFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectR7StubFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    // Checks that the fragment is not re-attached to a different activity.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the fragment is re-attached to an activity other than
        // the one its wrapper was built from.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
