/*
 * Builds a Gson for the stat scheme classes. One factory method creates a local GsonBuilder, binds
 * 200 classes to adapters, switches off HTML escaping and builds the result. Each registration
 * pairs a class with an adapter instance nested inside that same class, named either Serializer or
 * PersistenceSerializer. The object keeps no state, so each call is independent and returns a new
 * Gson with newly built adapter instances. Every registration and the escaping switch must run
 * before create(), which fixes the configuration of the returned instance.
 */
package com.vk.stat.scheme

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Has no fields and caches no Gson. A caller that wants to reuse the configured instance must keep
 * the value returned by createGson, because each call repeats all 200 registrations and builds
 * every adapter again.
 */
object StatGsonFactory2 {

    /**
     * Builds a Gson instance with the serializers of the stat scheme types registered
     * and HTML escaping disabled.
     */
    fun createGson(): Gson {
        // The builder is a local, so registrations from one call never reach another. Every
        // adapter object below is also built anew on each call. If any of those constructors
        // throws, createGson throws and returns no Gson.
        val gsonBuilder = GsonBuilder()
        // This line and the next register two different nested classes that share the simple name
        // AppState. Gson keys each registration by the full class, so neither replaces the other.
        // Entries in the whole list are ordered by the simple name of the registered class,
        // ignoring its holder. That is why same-named classes from unrelated holders sit side by
        // side.
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudiobookActItem.AppState::class.java, CommonAudioStat.TypeAudiobookActItem.AppState.Serializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem.AppState::class.java, CommonAudioStat.TypeAudioListeningItem.AppState.Serializer())
        // ArticleInfo and ArticleInfoArticleId are separate classes, and each needs its own line.
        // Gson matches an adapter registered through registerTypeAdapter only against the exact
        // class given. So the ArticleInfo adapter is not used for an ArticleInfoArticleId value,
        // and the reverse also holds.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsConDzenStat.ArticleInfo::class.java, MobileOfficialAppsConDzenStat.ArticleInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsConDzenStat.ArticleInfoArticleId::class.java, MobileOfficialAppsConDzenStat.ArticleInfoArticleId.PersistenceSerializer())
        // ::class.java passes the Java Class, which is the java.lang.reflect.Type that
        // registerTypeAdapter expects. Lookup is by exact class, so a subclass of any class in
        // this list does not get the adapter registered for its parent. Covering subtypes would
        // need registerTypeHierarchyAdapter instead.
        gsonBuilder.registerTypeAdapter(CommonVideoStat.AssistantId::class.java, CommonVideoStat.AssistantId.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.AudioDomainEventEntity::class.java, CommonAudioStat.AudioDomainEventEntity.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.AudioListeningNavInfo::class.java, CommonAudioStat.AudioListeningNavInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsProfileStat.AvatarEvent::class.java, MobileOfficialAppsProfileStat.AvatarEvent.PersistenceSerializer())
        // The adapter argument is typed as Object and checked at runtime. Gson accepts it only if
        // it is a JsonSerializer, JsonDeserializer, InstanceCreator or TypeAdapter; otherwise this
        // call throws IllegalArgumentException and createGson fails. This type offers Serializer
        // rather than PersistenceSerializer. The adapter class is fixed by the registered type, so
        // a new line must use the name that type actually declares.
        gsonBuilder.registerTypeAdapter(SchemeStat.BaseOkResponse::class.java, SchemeStat.BaseOkResponse.Serializer())
        // Brush is nested inside StoryGraffitiItem, yet it is registered here while
        // StoryGraffitiItem is registered further down. The simple-name ordering splits them, and
        // each class keeps its own independent adapter.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryGraffitiItem.Brush::class.java, MobileOfficialAppsStoriesStat.StoryGraffitiItem.Brush.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsStoriesStat.ClickableStickerInfo::class.java, MobileOfficialAppsStoriesStat.ClickableStickerInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoAdsStat.CommonFields::class.java, CommonVideoAdsStat.CommonFields.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCoreDeviceStat.DeviceInfoItem::class.java, MobileOfficialAppsCoreDeviceStat.DeviceInfoItem.PersistenceSerializer())
        // Only the nested DuetType is registered; its holder TypeClipUploadItem has no line in
        // this list. Gson therefore writes that holder with its built-in handling. A field
        // declared as DuetType that this handling meets still resolves to the adapter registered
        // here.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsClipsStat.TypeClipUploadItem.DuetType::class.java, MobileOfficialAppsClipsStat.TypeClipUploadItem.DuetType.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsProfileStat.EditProfileEvent::class.java, MobileOfficialAppsProfileStat.EditProfileEvent.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeMusicSubscriptionItem.Element::class.java, CommonAudioStat.TypeMusicSubscriptionItem.Element.Serializer())
        // EventItem and EventType on the next line are unrelated registrations that happen to be
        // adjacent. Gson chooses the adapter only from the class of the value being handled, so
        // their relative position has no effect.
        gsonBuilder.registerTypeAdapter(SchemeStat.EventItem::class.java, SchemeStat.EventItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeVkConnectNavigationItem.EventType::class.java, SchemeStat.TypeVkConnectNavigationItem.EventType.Serializer())
        // The MobileOfficialAppsFeedStat context and timeline classes form a run here only because
        // their simple names share a prefix. Grouping by holder is not a rule of this list: other
        // classes of the same holder appear later among the Type-prefixed names.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedRequestContext::class.java, MobileOfficialAppsFeedStat.FeedRequestContext.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedResponseContext::class.java, MobileOfficialAppsFeedStat.FeedResponseContext.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemParsingError::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemParsingError.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemParsingTime::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemParsingTime.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemRenderingError::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemRenderingError.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemRenderingTime::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventNewsItemRenderingTime.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventRenderingError::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventRenderingError.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventResponseParsingError::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventResponseParsingError.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.FeedTimelineEventResponseValidationError::class.java, MobileOfficialAppsFeedStat.FeedTimelineEventResponseValidationError.PersistenceSerializer())
        // The MobileOfficialAppsImStat classes here sit far from that holder's Type-prefixed
        // classes further down. To check whether a class is already listed, search by its own
        // simple name rather than by its holder.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsImStat.ImPerformanceMetricCustomFieldStr::class.java, MobileOfficialAppsImStat.ImPerformanceMetricCustomFieldStr.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsImStat.ImRemoteEventStepItem::class.java, MobileOfficialAppsImStat.ImRemoteEventStepItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonMarketStat.MarketOrderColorTag::class.java, CommonMarketStat.MarketOrderColorTag.PersistenceSerializer())
        // Two distinct NetworkEffectiveType classes are registered here, one under
        // CommonCoreNetworkStat and one nested in MobileOfficialAppsCoreDeviceStat.NetworkInfo,
        // each with its own Serializer. Deleting either line would leave that class to Gson's
        // built-in handling without affecting the other. A value of one class never picks up the
        // other's adapter.
        gsonBuilder.registerTypeAdapter(CommonCoreNetworkStat.NetworkEffectiveType::class.java, CommonCoreNetworkStat.NetworkEffectiveType.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCoreDeviceStat.NetworkInfo.NetworkEffectiveType::class.java, MobileOfficialAppsCoreDeviceStat.NetworkInfo.NetworkEffectiveType.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCorePhotoEditorStat.PhotoParams::class.java, MobileOfficialAppsCorePhotoEditorStat.PhotoParams.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsConPostingStat.PhotoSizes::class.java, MobileOfficialAppsConPostingStat.PhotoSizes.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.PostingContext::class.java, MobileOfficialAppsFeedStat.PostingContext.PersistenceSerializer())
        // PrivacyType and the Protocol on the next line are nested in SchemeStat item classes that
        // are not registered themselves. Only these nested classes get custom adapters; their
        // holders fall back to Gson's built-in handling.
        gsonBuilder.registerTypeAdapter(SchemeStat.PrivacyItem.PrivacyType::class.java, SchemeStat.PrivacyItem.PrivacyType.Serializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeNetworkImagesItem.Protocol::class.java, SchemeStat.TypeNetworkImagesItem.Protocol.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsMarketStat.ReferrerItemType::class.java, MobileOfficialAppsMarketStat.ReferrerItemType.Serializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioOnboardingItem.Scenario::class.java, CommonAudioStat.TypeAudioOnboardingItem.Scenario.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsMiniappsStat.SessionUuidItem::class.java, MobileOfficialAppsMiniappsStat.SessionUuidItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.NetworkSignalInfo.SignalStrength::class.java, SchemeStat.NetworkSignalInfo.SignalStrength.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryClickableStickerItem::class.java, MobileOfficialAppsStoriesStat.StoryClickableStickerItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryGraffitiItem::class.java, MobileOfficialAppsStoriesStat.StoryGraffitiItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryTextItem::class.java, MobileOfficialAppsStoriesStat.StoryTextItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem.StreamingSource::class.java, CommonAudioStat.TypeAudioListeningItem.StreamingSource.Serializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem.StreamingType::class.java, CommonAudioStat.TypeAudioListeningItem.StreamingType.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsStoriesStat.StoryStickerItem.Style::class.java, MobileOfficialAppsStoriesStat.StoryStickerItem.Style.Serializer())
        // SuperappGreeting and SuperappItem are the last names before the Type-prefixed block. Add
        // a new class at its sorted position. The position only helps readability, because Gson
        // picks adapters by class, not by order.
        gsonBuilder.registerTypeAdapter(SchemeStat.SuperappGreeting::class.java, SchemeStat.SuperappGreeting.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.SuperappItem::class.java, SchemeStat.SuperappItem.PersistenceSerializer())
        // The Type-prefixed classes start here and make up most of the list. If one class were
        // registered twice, the later registration would replace the earlier adapter without any
        // error. No class in the current list appears twice, so the ordering does not change
        // behavior.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsAdsStat.TypeAdsBanner::class.java, MobileOfficialAppsAdsStat.TypeAdsBanner.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeAdsBottomBanner::class.java, MobileOfficialAppsVideoStat.TypeAdsBottomBanner.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonEcommStat.TypeAliexpressProductHideItem::class.java, CommonEcommStat.TypeAliexpressProductHideItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeAppLoadingApi::class.java, SchemeStat.TypeAppLoadingApi.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioAdvListeningItem::class.java, CommonAudioStat.TypeAudioAdvListeningItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioBookListeningItem::class.java, CommonAudioStat.TypeAudioBookListeningItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioDislikeItem::class.java, CommonAudioStat.TypeAudioDislikeItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioDomainEventItem::class.java, CommonAudioStat.TypeAudioDomainEventItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioInputLagItem::class.java, CommonAudioStat.TypeAudioInputLagItem.PersistenceSerializer())
        // TypeAudioListeningItem is registered here with PersistenceSerializer. Its nested
        // AppState, StreamingSource and StreamingType each have their own Serializer line
        // elsewhere. These are separate adapter objects, and removing one line does not remove the
        // others.
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioListeningItem::class.java, CommonAudioStat.TypeAudioListeningItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioLongtapItem::class.java, CommonAudioStat.TypeAudioLongtapItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioModal::class.java, CommonAudioStat.TypeAudioModal.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioRestrictionPopup::class.java, CommonAudioStat.TypeAudioRestrictionPopup.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioSnippetItem::class.java, CommonAudioStat.TypeAudioSnippetItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioUiClickItem::class.java, CommonAudioStat.TypeAudioUiClickItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudioUiNavigationItem::class.java, CommonAudioStat.TypeAudioUiNavigationItem.PersistenceSerializer())
        // TypeAudiobookActItem sorts after TypeAudioUiNavigationItem because the ordering compares
        // character codes, and lowercase b follows uppercase U. Its nested AppState is registered
        // on its own near the top of the list.
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeAudiobookActItem::class.java, CommonAudioStat.TypeAudiobookActItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVasStat.TypeBadgesScreenItem::class.java, CommonVasStat.TypeBadgesScreenItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsEcommStat.TypeBannerClick::class.java, MobileOfficialAppsEcommStat.TypeBannerClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsEcommStat.TypeBannerView::class.java, MobileOfficialAppsEcommStat.TypeBannerView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonCatalogStat.TypeCatalogItemView::class.java, CommonCatalogStat.TypeCatalogItemView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeClickPreferenceValueItem::class.java, SchemeStat.TypeClickPreferenceValueItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeClipViewerItem::class.java, SchemeStat.TypeClipViewerItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonStat.TypeCommonEventItem::class.java, CommonStat.TypeCommonEventItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonCommunitiesStat.TypeCommunityReviewSendReviewItem::class.java, CommonCommunitiesStat.TypeCommunityReviewSendReviewItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonCommunitiesStat.TypeCommunityReviewShowWindowReviewItem::class.java, CommonCommunitiesStat.TypeCommunityReviewShowWindowReviewItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeDevNullItem::class.java, SchemeStat.TypeDevNullItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeDonutWallBlockView::class.java, MobileOfficialAppsFeedStat.TypeDonutWallBlockView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeDzenShowMoreClick::class.java, MobileOfficialAppsFeedStat.TypeDzenShowMoreClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeDzenStoryClick::class.java, MobileOfficialAppsFeedStat.TypeDzenStoryClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeDzenStoryItemClick::class.java, MobileOfficialAppsFeedStat.TypeDzenStoryItemClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeDzenStoryItemView::class.java, MobileOfficialAppsFeedStat.TypeDzenStoryItemView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeDzenStoryView::class.java, MobileOfficialAppsFeedStat.TypeDzenStoryView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeExternalDeviceAction::class.java, MobileOfficialAppsVideoStat.TypeExternalDeviceAction.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedAdsInsert::class.java, MobileOfficialAppsFeedStat.TypeFeedAdsInsert.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedAsyncBlockError::class.java, MobileOfficialAppsFeedStat.TypeFeedAsyncBlockError.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedCarouselLongtap::class.java, MobileOfficialAppsFeedStat.TypeFeedCarouselLongtap.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedCarouselLongtapScroll::class.java, MobileOfficialAppsFeedStat.TypeFeedCarouselLongtapScroll.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedCarouselOnboardingScroll::class.java, MobileOfficialAppsFeedStat.TypeFeedCarouselOnboardingScroll.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedCarouselOnboardingView::class.java, MobileOfficialAppsFeedStat.TypeFeedCarouselOnboardingView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedCommentThreadButtonShowMore::class.java, MobileOfficialAppsFeedStat.TypeFeedCommentThreadButtonShowMore.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedCommentsSortTabClick::class.java, MobileOfficialAppsFeedStat.TypeFeedCommentsSortTabClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedFeedRefresh::class.java, MobileOfficialAppsFeedStat.TypeFeedFeedRefresh.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedFeedScrollToTop::class.java, MobileOfficialAppsFeedStat.TypeFeedFeedScrollToTop.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedInteractionItem::class.java, MobileOfficialAppsFeedStat.TypeFeedInteractionItem.PersistenceSerializer())
        // SchemeStat.TypeFeedItem falls between two MobileOfficialAppsFeedStat classes because
        // only the simple name decides placement. TypeFeedInteractionItem comes before
        // TypeFeedItem because "In" precedes "It". TypeFeedItem then precedes
        // TypeFeedItemTrackCode because it is a prefix of that name.
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeFeedItem::class.java, SchemeStat.TypeFeedItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedItemTrackCode::class.java, MobileOfficialAppsFeedStat.TypeFeedItemTrackCode.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedMediaDiscoverBlock::class.java, MobileOfficialAppsFeedStat.TypeFeedMediaDiscoverBlock.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedMediaDiscoverItem::class.java, MobileOfficialAppsFeedStat.TypeFeedMediaDiscoverItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedOpenCommentsModal::class.java, MobileOfficialAppsFeedStat.TypeFeedOpenCommentsModal.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedOpenSimilarPosts::class.java, MobileOfficialAppsFeedStat.TypeFeedOpenSimilarPosts.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedPostPlayedUnitOfAudio::class.java, MobileOfficialAppsFeedStat.TypeFeedPostPlayedUnitOfAudio.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedPostStartAudio::class.java, MobileOfficialAppsFeedStat.TypeFeedPostStartAudio.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedPostStartPlaylist::class.java, MobileOfficialAppsFeedStat.TypeFeedPostStartPlaylist.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeFeedScreenInfo::class.java, SchemeStat.TypeFeedScreenInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsAdsStat.TypeFeedSdkAdInfo::class.java, MobileOfficialAppsAdsStat.TypeFeedSdkAdInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedShowFreshNewsButton::class.java, MobileOfficialAppsFeedStat.TypeFeedShowFreshNewsButton.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeFeedStopPagination::class.java, MobileOfficialAppsFeedStat.TypeFeedStopPagination.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsHealthStat.TypeHealthPermissionResultItem::class.java, MobileOfficialAppsHealthStat.TypeHealthPermissionResultItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsHealthStat.TypeHealthSyncStateItem::class.java, MobileOfficialAppsHealthStat.TypeHealthSyncStateItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsImStat.TypeImConversationBannerView::class.java, MobileOfficialAppsImStat.TypeImConversationBannerView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsImStat.TypeImConversationsBannerItem::class.java, MobileOfficialAppsImStat.TypeImConversationsBannerItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsImStat.TypeImRemoteEventProcessingItem::class.java, MobileOfficialAppsImStat.TypeImRemoteEventProcessingItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeInstallReferrer::class.java, SchemeStat.TypeInstallReferrer.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonMarketStat.TypeItemReviewSendReviewItem::class.java, CommonMarketStat.TypeItemReviewSendReviewItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVasStat.TypeIvasItemViews::class.java, CommonVasStat.TypeIvasItemViews.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeMarketItem::class.java, SchemeStat.TypeMarketItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeMarketMarketplaceItem::class.java, SchemeStat.TypeMarketMarketplaceItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeMiniAppCustomEventItem::class.java, SchemeStat.TypeMiniAppCustomEventItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsAdsStat.TypeMiniAppsAdsNative::class.java, MobileOfficialAppsAdsStat.TypeMiniAppsAdsNative.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsAdsStat.TypeMiniAppsAdsRequest::class.java, MobileOfficialAppsAdsStat.TypeMiniAppsAdsRequest.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsMiniappsStat.TypeMiniAppsPerformance::class.java, MobileOfficialAppsMiniappsStat.TypeMiniAppsPerformance.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeMrcViewPost::class.java, MobileOfficialAppsFeedStat.TypeMrcViewPost.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeNetworkAudioStallItem::class.java, CommonAudioStat.TypeNetworkAudioStallItem.PersistenceSerializer())
        // TypeNetworkProtocol is the only Type-prefixed class in this list registered with
        // Serializer instead of PersistenceSerializer. The adapter kind is decided per class, not
        // by where the class sits in the list.
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeNetworkProtocol::class.java, SchemeStat.TypeNetworkProtocol.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeObsceneWord::class.java, MobileOfficialAppsFeedStat.TypeObsceneWord.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonOnboardingStat.TypeOnboardingEvent::class.java, CommonOnboardingStat.TypeOnboardingEvent.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsProfileStat.TypeOpenProfileClick::class.java, MobileOfficialAppsProfileStat.TypeOpenProfileClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoAdsStat.TypeOverlayAdClick::class.java, CommonVideoAdsStat.TypeOverlayAdClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoAdsStat.TypeOverlayAdClose::class.java, CommonVideoAdsStat.TypeOverlayAdClose.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoAdsStat.TypeOverlayAdImpression::class.java, CommonVideoAdsStat.TypeOverlayAdImpression.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoAdsStat.TypeOverlayAdMenuAction::class.java, CommonVideoAdsStat.TypeOverlayAdMenuAction.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoAdsStat.TypeOverlayAdResponse::class.java, CommonVideoAdsStat.TypeOverlayAdResponse.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypePhotoSaveToAlbumMenuItem::class.java, MobileOfficialAppsFeedStat.TypePhotoSaveToAlbumMenuItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypePhotoShareToMessageItem::class.java, MobileOfficialAppsFeedStat.TypePhotoShareToMessageItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsConPostingStat.TypePostingItem::class.java, MobileOfficialAppsConPostingStat.TypePostingItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsProfileStat.TypeProfileFriendAddClick::class.java, MobileOfficialAppsProfileStat.TypeProfileFriendAddClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsProfileStat.TypeProfileFriendConfirmClick::class.java, MobileOfficialAppsProfileStat.TypeProfileFriendConfirmClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCorePushesStat.TypePushEventItem::class.java, MobileOfficialAppsCorePushesStat.TypePushEventItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCorePushesStat.TypePushNotificationDeliveryRateItem::class.java, MobileOfficialAppsCorePushesStat.TypePushNotificationDeliveryRateItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonAudioStat.TypeRadioStationItem::class.java, CommonAudioStat.TypeRadioStationItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonMarketStat.TypeRatingSendReviewItem::class.java, CommonMarketStat.TypeRatingSendReviewItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsFeedStat.TypeRevealObsceneWords::class.java, MobileOfficialAppsFeedStat.TypeRevealObsceneWords.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonSearchStat.TypeSearchContextItem::class.java, CommonSearchStat.TypeSearchContextItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonSearchStat.TypeSearchMusicActionObject::class.java, CommonSearchStat.TypeSearchMusicActionObject.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeShareItem::class.java, SchemeStat.TypeShareItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsSharingStat.TypeSharingExternalInfoItem::class.java, MobileOfficialAppsSharingStat.TypeSharingExternalInfoItem.PersistenceSerializer())
        // TypeSharingLinkOpen's nested UrlSharedMethod is registered separately, after the
        // Type-prefixed block. Both lines are needed for both classes to get custom adapters.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsSharingStat.TypeSharingLinkOpen::class.java, MobileOfficialAppsSharingStat.TypeSharingLinkOpen.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCoreEncodingStat.TypeStoryVideoItem::class.java, MobileOfficialAppsCoreEncodingStat.TypeStoryVideoItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeSuperappRecsItem::class.java, SchemeStat.TypeSuperappRecsItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeSuperappScreenItem::class.java, SchemeStat.TypeSuperappScreenItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeSuperappSectionItem::class.java, SchemeStat.TypeSuperappSectionItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsSystemWidgetStat.TypeSystemWidgetRefreshEventItem::class.java, MobileOfficialAppsSystemWidgetStat.TypeSystemWidgetRefreshEventItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeTopshelfAction::class.java, MobileOfficialAppsVideoStat.TypeTopshelfAction.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonStat.TypeTrackCodeItem::class.java, CommonStat.TypeTrackCodeItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonOnboardingStat.TypeUiHintItem::class.java, CommonOnboardingStat.TypeUiHintItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeUniversalWidget::class.java, SchemeStat.TypeUniversalWidget.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoAppleTopShelfClick::class.java, MobileOfficialAppsVideoStat.TypeVideoAppleTopShelfClick.PersistenceSerializer())
        // CommonVideoStat TypeVideoAssistant classes take eighteen consecutive registrations from
        // here on. AssistantId, from the same holder, is registered near the top because its
        // simple name sorts there.
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantChatCloseClick::class.java, CommonVideoStat.TypeVideoAssistantChatCloseClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantChatOpenClick::class.java, CommonVideoStat.TypeVideoAssistantChatOpenClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantChatsListClick::class.java, CommonVideoStat.TypeVideoAssistantChatsListClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantChatsListMenuClick::class.java, CommonVideoStat.TypeVideoAssistantChatsListMenuClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantDeleteClick::class.java, CommonVideoStat.TypeVideoAssistantDeleteClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantFeedbackSendClick::class.java, CommonVideoStat.TypeVideoAssistantFeedbackSendClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantLoaderShow::class.java, CommonVideoStat.TypeVideoAssistantLoaderShow.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantMessageDoneShow::class.java, CommonVideoStat.TypeVideoAssistantMessageDoneShow.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantMessageSendClick::class.java, CommonVideoStat.TypeVideoAssistantMessageSendClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantMessageSetDislikeClick::class.java, CommonVideoStat.TypeVideoAssistantMessageSetDislikeClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantMessageSetLikeClick::class.java, CommonVideoStat.TypeVideoAssistantMessageSetLikeClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantMessageUnsetDislikeClick::class.java, CommonVideoStat.TypeVideoAssistantMessageUnsetDislikeClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantMessageUnsetLikeClick::class.java, CommonVideoStat.TypeVideoAssistantMessageUnsetLikeClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantPlaylistAddClick::class.java, CommonVideoStat.TypeVideoAssistantPlaylistAddClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantPlaylistOpenClick::class.java, CommonVideoStat.TypeVideoAssistantPlaylistOpenClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantPlaylistToastOpenClick::class.java, CommonVideoStat.TypeVideoAssistantPlaylistToastOpenClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantShow::class.java, CommonVideoStat.TypeVideoAssistantShow.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoAssistantVideoOpenClick::class.java, CommonVideoStat.TypeVideoAssistantVideoOpenClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoCatalogSelectionClick::class.java, CommonVideoStat.TypeVideoCatalogSelectionClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoClickWithActivePlayer::class.java, CommonVideoStat.TypeVideoClickWithActivePlayer.PersistenceSerializer())
        // MobileOfficialAppsVideoStat.TypeVideoInstallTrapClick sits among CommonVideoStat classes
        // purely by name order. Classes from different holders are not kept apart.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoInstallTrapClick::class.java, MobileOfficialAppsVideoStat.TypeVideoInstallTrapClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoNewsActualNowTopicClick::class.java, CommonVideoStat.TypeVideoNewsActualNowTopicClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoNewsActualNowTopicView::class.java, CommonVideoStat.TypeVideoNewsActualNowTopicView.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoNextVideoStartAction::class.java, CommonVideoStat.TypeVideoNextVideoStartAction.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoOpenAuthorCabinet::class.java, CommonVideoStat.TypeVideoOpenAuthorCabinet.PersistenceSerializer())
        // TypeVideoOpenAuthorCabinetParamsItem is a direct member of CommonVideoStat, not a class
        // nested in TypeVideoOpenAuthorCabinet. It needs its own registration.
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVideoOpenAuthorCabinetParamsItem::class.java, CommonVideoStat.TypeVideoOpenAuthorCabinetParamsItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoPlayerButtonClick::class.java, MobileOfficialAppsVideoStat.TypeVideoPlayerButtonClick.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoProfileClickLink::class.java, MobileOfficialAppsVideoStat.TypeVideoProfileClickLink.PersistenceSerializer())
        // CommonVideoVitrinaTvStat.TypeVitrinaTv is registered here. The same holder's
        // VitrinaTv-prefixed classes come at the very end, because T sorts before U and V.
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.TypeVitrinaTv::class.java, CommonVideoVitrinaTvStat.TypeVitrinaTv.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeVkBridge::class.java, SchemeStat.TypeVkBridge.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeVkBridgeShowNativeAdsItem::class.java, SchemeStat.TypeVkBridgeShowNativeAdsItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsCallsStat.TypeVoipCallItem::class.java, MobileOfficialAppsCallsStat.TypeVoipCallItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoStat.TypeVsidItem::class.java, CommonVideoStat.TypeVsidItem.PersistenceSerializer())
        // TypeWishlistItem closes the Type-prefixed block. The entries after it have simple names
        // starting with U and V.
        gsonBuilder.registerTypeAdapter(SchemeStat.TypeWishlistItem::class.java, SchemeStat.TypeWishlistItem.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsSharingStat.TypeSharingLinkOpen.UrlSharedMethod::class.java, MobileOfficialAppsSharingStat.TypeSharingLinkOpen.UrlSharedMethod.Serializer())
        // This line and the next register another pair of same-named classes, VideoPlaylistType,
        // nested in two different MobileOfficialAppsVideoStat holders. Neither holder appears in
        // this list, so only these nested classes get custom adapters.
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoPlaylistChangeOrder.VideoPlaylistType::class.java, MobileOfficialAppsVideoStat.TypeVideoPlaylistChangeOrder.VideoPlaylistType.Serializer())
        gsonBuilder.registerTypeAdapter(MobileOfficialAppsVideoStat.TypeVideoOpenPlaylistClick.VideoPlaylistType::class.java, MobileOfficialAppsVideoStat.TypeVideoOpenPlaylistClick.VideoPlaylistType.Serializer())
        // The last six registrations cover CommonVideoVitrinaTvStat classes whose names start with
        // VitrinaTv. Together with TypeVitrinaTv, they are the only classes of that holder
        // registered here.
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.VitrinaTvAdError::class.java, CommonVideoVitrinaTvStat.VitrinaTvAdError.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.VitrinaTvAdTrackingFailed::class.java, CommonVideoVitrinaTvStat.VitrinaTvAdTrackingFailed.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.VitrinaTvCommonAdInfo::class.java, CommonVideoVitrinaTvStat.VitrinaTvCommonAdInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.VitrinaTvCommonCreativeInfo::class.java, CommonVideoVitrinaTvStat.VitrinaTvCommonCreativeInfo.PersistenceSerializer())
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.VitrinaTvPlayerInfo::class.java, CommonVideoVitrinaTvStat.VitrinaTvPlayerInfo.PersistenceSerializer())
        // This is the final registration. Any class not listed, including holders of which only
        // nested classes are registered, falls back to Gson's built-in adapters. For plain classes
        // that means reflective, field-by-field output.
        gsonBuilder.registerTypeAdapter(CommonVideoVitrinaTvStat.VitrinaTvSocdemLoad::class.java, CommonVideoVitrinaTvStat.VitrinaTvSocdemLoad.PersistenceSerializer())
        gsonBuilder.disableHtmlEscaping()
        // create() copies the builder's current settings and adapters into the new Gson, so later
        // changes to the builder would not reach it. The builder is local and dropped on return,
        // so the configuration of the returned instance cannot change afterwards.
        return gsonBuilder.create()
    }
}
