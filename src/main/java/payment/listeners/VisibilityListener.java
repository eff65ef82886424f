package payment.listeners;

/** A viewer page told when its host enters or leaves full screen. */
public interface VisibilityListener {
    void onFullscreenChanged(boolean isVisible);
}
