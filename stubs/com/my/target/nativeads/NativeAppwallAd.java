// Stand-in for the myTarget ads SDK (com.my.target): the "other apps" wall for a slot. No ad server is reached, so a load
// ends in onNoAd and there are never banners.
package com.my.target.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.my.target.common.CustomParams;
import com.my.target.nativeads.banners.NativeAppwallBanner;

public final class NativeAppwallAd {

    public interface AppwallAdListener {
        void onLoad(NativeAppwallAd ad);

        void onNoAd(String reason, NativeAppwallAd ad);

        void onClick(NativeAppwallBanner banner, NativeAppwallAd ad);

        void onDisplay(NativeAppwallAd ad);

        void onDismiss(NativeAppwallAd ad);
    }

    private final int slotId;
    private final CustomParams customParams = new CustomParams();
    private final List<NativeAppwallBanner> banners = new ArrayList<>();
    private AppwallAdListener listener;

    public NativeAppwallAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public AppwallAdListener getListener() {
        return listener;
    }

    public void setListener(AppwallAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onNoAd("No ad", this);
        }
    }

    public List<NativeAppwallBanner> getBanners() {
        return banners;
    }

    public void handleBannerClick(NativeAppwallBanner banner) {
    }

    public void handleBannerShow(NativeAppwallBanner banner) {
    }
}
