package ru.pelraro.cloud.ui.views.materialui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Playlist decoration that follows the network state: when the connection is lost or comes back,
 * the list is asked to rebind its rows. It draws nothing itself.
 */
public class BlurEffectFactory extends RecyclerView.ItemDecoration {

    private Runnable invalidateCallback;
    private boolean connectionLost;

    public void setInvalidateCallback(Runnable invalidateCallback) {
        this.invalidateCallback = invalidateCallback;
    }

    public void onConnectionLost() {
        setConnectionLost(true);
    }

    public void onConnectionRestored() {
        setConnectionLost(false);
    }

    private void setConnectionLost(boolean lost) {
        if (connectionLost == lost) {
            return;
        }
        connectionLost = lost;
        if (invalidateCallback != null) {
            invalidateCallback.run();
        }
    }

    public void release() {
        invalidateCallback = null;
    }
}
