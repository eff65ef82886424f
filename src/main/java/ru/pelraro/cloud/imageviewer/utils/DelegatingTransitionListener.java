/*
 * Wraps a transition listener behind a swappable reference, so the object registered on a
 * transition can stay the same while the receiver of its events changes.
 */
package ru.pelraro.cloud.imageviewer.utils;

import android.transition.Transition;

/**
 * Forwards every transition event to a replaceable transition listener. Events that arrive while the
 * delegate is null are dropped.
 */
public class DelegatingTransitionListener implements Transition.TransitionListener {

    /**
     * Null is allowed, including from the constructor; every callback checks for it before
     * forwarding.
     */
    private Transition.TransitionListener delegate;

    public DelegatingTransitionListener(Transition.TransitionListener contentsState) {
        delegate = contentsState;
    }


    /**
     * Takes effect from the next event. Passing null silences forwarding without removing this
     * wrapper from the transition.
     */
    public void setDelegate(Transition.TransitionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (delegate != null) {
            delegate.onTransitionStart(transition);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (delegate != null) {
            delegate.onTransitionEnd(transition);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        if (delegate != null) {
            delegate.onTransitionCancel(transition);
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
        if (delegate != null) {
            delegate.onTransitionPause(transition);
        }
    }

    @Override
    public void onTransitionResume(Transition transition) {
        if (delegate != null) {
            delegate.onTransitionResume(transition);
        }
    }
}
