/*
 * Builds the Gson instance used to turn statistics scheme objects into JSON, with a custom
 * serializer bound to each of a set of nested scheme types and HTML escaping turned off. The gson
 * getter does all the work, and createGson only forwards to it. No state is kept between calls:
 * each read assembles a new builder, registers every adapter, then creates the Gson.
 */
package com.vk.stat.scheme

import com.google.gson.Gson
import com.google.gson.GsonBuilder

public object StatGsonFactory {
    /** A new Gson with the scheme serializers, in the call form GsonProvider and StatJsonSerializer use. */
    public fun createGson(): Gson = gson

    /**
     * A getter with no backing field, so every read (and every createGson call) pays for a full
     * builder setup and returns a distinct Gson; callers that serialize often should keep the
     * returned instance rather than read this repeatedly.
     */
    public val gson: Gson
        get() {
            val builder = GsonBuilder()
            // Each registerTypeAdapter call mutates the same builder, so its returned builder can
            // be ignored inside this block.
            with(builder) {
                // Gson matches these registrations by exact type, so a serializer applies to
                // fields declared as that class, not to subclasses; Gson rejects an adapter object
                // that is not a serializer, deserializer, type adapter or instance creator with
                // IllegalArgumentException.
                registerTypeAdapter(CommonAudioStat.TypeAudiobookActItem.AppState::class.java,
                        CommonAudioStat.TypeAudiobookActItem.AppState.Serializer())
                registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem.AppState::class.java,
                        CommonAudioStat.TypeAudioListeningItem.AppState.Serializer())
                registerTypeAdapter(SchemeStat.BaseOkResponse::class.java, SchemeStat.BaseOkResponse.Serializer())
                registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryGraffitiItem.Brush::class.java,
                        MobileOfficialAppsStoriesStat.StoryGraffitiItem.Brush.Serializer())
                registerTypeAdapter(MobileOfficialAppsClipsStat.TypeClipUploadItem.DuetType::class.java,
                        MobileOfficialAppsClipsStat.TypeClipUploadItem.DuetType.Serializer())
                registerTypeAdapter(CommonAudioStat.TypeMusicSubscriptionItem.Element::class.java,
                        CommonAudioStat.TypeMusicSubscriptionItem.Element.Serializer())
                registerTypeAdapter(SchemeStat.TypeVkConnectNavigationItem.EventType::class.java,
                        SchemeStat.TypeVkConnectNavigationItem.EventType.Serializer())
                registerTypeAdapter(FilteredString::class.java, FilteredString.Serializer())
                // The core network and device network-info types are separate classes with the
                // same simple name, so each needs its own registration here.
                registerTypeAdapter(CommonCoreNetworkStat.NetworkEffectiveType::class.java,
                        CommonCoreNetworkStat.NetworkEffectiveType.Serializer())
                registerTypeAdapter(MobileOfficialAppsCoreDeviceStat.NetworkInfo.NetworkEffectiveType::class.java,
                        MobileOfficialAppsCoreDeviceStat.NetworkInfo.NetworkEffectiveType.Serializer())
                registerTypeAdapter(SchemeStat.PrivacyItem.PrivacyType::class.java,
                        SchemeStat.PrivacyItem.PrivacyType.Serializer())
                registerTypeAdapter(SchemeStat.TypeNetworkImagesItem.Protocol::class.java,
                        SchemeStat.TypeNetworkImagesItem.Protocol.Serializer())
                registerTypeAdapter(MobileOfficialAppsMarketStat.ReferrerItemType::class.java,
                        MobileOfficialAppsMarketStat.ReferrerItemType.Serializer())
                registerTypeAdapter(CommonAudioStat.TypeAudioOnboardingItem.Scenario::class.java,
                        CommonAudioStat.TypeAudioOnboardingItem.Scenario.Serializer())
                registerTypeAdapter(SchemeStat.NetworkSignalInfo.SignalStrength::class.java,
                        SchemeStat.NetworkSignalInfo.SignalStrength.Serializer())
                registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem.StreamingSource::class.java,
                        CommonAudioStat.TypeAudioListeningItem.StreamingSource.Serializer())
                registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem.StreamingType::class.java,
                        CommonAudioStat.TypeAudioListeningItem.StreamingType.Serializer())
                registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryStickerItem.Style::class.java,
                        MobileOfficialAppsStoriesStat.StoryStickerItem.Style.Serializer())
                registerTypeAdapter(SchemeStat.TypeNetworkProtocol::class.java,
                        SchemeStat.TypeNetworkProtocol.Serializer())
                registerTypeAdapter(MobileOfficialAppsSharingStat.TypeSharingLinkOpen.UrlSharedMethod::class.java,
                        MobileOfficialAppsSharingStat.TypeSharingLinkOpen.UrlSharedMethod.Serializer())
                // Likewise the two VideoPlaylistType classes nested in different events are
                // distinct types and are registered separately.
                registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoPlaylistChangeOrder.VideoPlaylistType::class.java,
                        MobileOfficialAppsVideoStat.TypeVideoPlaylistChangeOrder.VideoPlaylistType.Serializer())
                registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoOpenPlaylistClick.VideoPlaylistType::class.java,
                        MobileOfficialAppsVideoStat.TypeVideoOpenPlaylistClick.VideoPlaylistType.Serializer())
                disableHtmlEscaping()
            }

            // The Gson returned here is fixed at creation; the builder is local and discarded.
            return builder.create()
        }
}
