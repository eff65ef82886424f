package app.ui.animation;

import ru.pelraro.cloud.uikit.animation.AnimationToggler;

/**
 * Animation listener bound to its owning {@link SelectionActivity}.
 */
public final class AnimationListenerWrapper implements AnimationToggler.AnimationListener {

    /**
     * Public and final, so the owner is fixed for the listener's lifetime.
     */
    public final SelectionActivity owner;

    /**
     * The listener holds a strong reference to its owner.
     */
    public AnimationListenerWrapper(SelectionActivity owner) {
        this.owner = owner;
    }

}
