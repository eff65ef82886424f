// Stand-in for the myTarget ads SDK (com.my.target): a full-screen ad for a slot. No ad server is reached, so every load
// ends in onNoAd and nothing is ever shown.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

public final class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError loadingError, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onFailedToShow(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    public void load() {
        if (listener != null) {
            listener.onNoAd(IAdLoadingError.NO_AD, this);
        }
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
