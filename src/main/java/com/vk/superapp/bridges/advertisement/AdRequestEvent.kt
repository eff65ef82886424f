/*
 * Groups the enums that classify an ad request event by request type, ad format, request subtype
 * and event stage.
 */
package com.vk.superapp.bridges.advertisement

public class AdRequestEvent {

    public enum class RequestType {
        BRIDGE, SPLASH,
        CLOSE
    }

    public enum class AdFormat { REWARD, INTERSTITIAL, MULTI_INTERSTITIAL, BANNER, SPLASH_BANNER }

    public enum class RequestSubtype { PRELOAD, CHECK, SHOW, LOAD_NEXT }

    public enum class EventType { REQUEST, LOAD, SHOW, IMPRESSION }
}
