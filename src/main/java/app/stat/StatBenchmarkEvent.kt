/*
 * A non-blocking stat event that wraps a single benchmark payload. It offers one test per known
 * payload class, and each test is a plain is-check on the wrapped event, so a test is true for
 * that class and its subtypes. The extension isImportantBenchmark combines twelve of these tests.
 * The rest, such as the network, feed timeline, posting timeline and messaging recognition checks,
 * play no part in that result. Equality, hashing and the string form are all built from two
 * values, the payload and the isStoreImmediately flag.
 */
package app.stat

import com.vk.stat.scheme.CommonAudioStat.TypeAudioInputLagItem
import com.vk.stat.scheme.CommonAudioStat.TypeNetworkAudioStallItem
import com.vk.stat.scheme.MobileOfficialAppsCoreAccessibilityStat.TypeAccessibilityItem
import com.vk.stat.scheme.MobileOfficialAppsCoreEncodingStat.TypeStoryVideoItem
import com.vk.stat.scheme.MobileOfficialAppsFeedStat.TypeFeedLoadingTimeline
import com.vk.stat.scheme.MobileOfficialAppsFeedStat.TypePostingTimeline
import com.vk.stat.scheme.MobileOfficialAppsImStat.TypeImMessagingPerformanceMetric
import com.vk.stat.scheme.MobileOfficialAppsImStat.TypeImMessagingRecognition
import com.vk.stat.scheme.MobileOfficialAppsMarusiaStat.TypeMarusiaPerformanceItem
import com.vk.stat.scheme.MobileOfficialAppsMiniappsStat.TypeMiniAppsPerformance
import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain
import com.vk.stat.scheme.TypeAppStarts
import com.vk.stat.scheme.SchemeStat.TypeAudioMessageTranscriptLoadingItem
import com.vk.stat.scheme.SchemeStat.TypeInstallReferrer
import com.vk.stat.scheme.SchemeStat.TypeMiniAppStart
import com.vk.stat.scheme.SchemeStat.TypeNetworkAudioItem
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem
import com.vk.stat.scheme.SchemeStat.TypeOpenWithUrl
import com.vk.stat.scheme.SchemeStat.TypePerfPowerConsumption
import com.vk.stat.scheme.SchemeStat.TypeSuperAppWidgetLoading

class StatBenchmarkEvent(
    private val event: EventBenchmarkMain.BenchmarkEvent,
    override val isStoreImmediately: Boolean = false
) : BaseStatEvent() {
    fun getEvent(): EventBenchmarkMain.BenchmarkEvent = event
    fun isAccessibilityItem(): Boolean = event is TypeAccessibilityItem
    fun isAppStarts(): Boolean = event is TypeAppStarts
    fun isAudioInputLagItem(): Boolean = event is TypeAudioInputLagItem
    fun isAudioMessageTranscriptLoading(): Boolean = event is TypeAudioMessageTranscriptLoadingItem
    fun isFeedLoadingTimeline(): Boolean = event is TypeFeedLoadingTimeline
    fun isImMessagingPerformance(): Boolean = event is TypeImMessagingPerformanceMetric
    fun isImMessagingRecognition(): Boolean = event is TypeImMessagingRecognition
    fun isInstallReferrer(): Boolean = event is TypeInstallReferrer
    fun isMarusiaPerformance(): Boolean = event is TypeMarusiaPerformanceItem
    fun isMiniAppStart(): Boolean = event is TypeMiniAppStart
    fun isMiniAppsPerformance(): Boolean = event is TypeMiniAppsPerformance
    fun isNetworkAudioItem(): Boolean = event is TypeNetworkAudioItem
    fun isNetworkAudioStall(): Boolean = event is TypeNetworkAudioStallItem
    fun isNetworkCommon(): Boolean = event is TypeNetworkCommon
    fun isNetworkImagesItem(): Boolean = event is TypeNetworkImagesItem
    fun isOpenWithUrl(): Boolean = event is TypeOpenWithUrl
    fun isPerfPowerConsumption(): Boolean = event is TypePerfPowerConsumption
    fun isPostingTimeline(): Boolean = event is TypePostingTimeline
    fun isStoryVideoItem(): Boolean = event is TypeStoryVideoItem
    fun isSuperAppWidgetLoading(): Boolean = event is TypeSuperAppWidgetLoading

    /**
     * The identity shortcut comes first, then the type check. After that the payload and the flag
     * must both match, so equal payloads carrying different flags are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatBenchmarkEvent) return false
        if (event != other.event) return false
        return isStoreImmediately == other.isStoreImmediately
    }

    /**
     * Combines the two values the way a data class would. For example, a payload hash of 10 with
     * the flag true gives 10 * 31 + 1231 = 1541, because Boolean.hashCode is 1231 for true and
     * 1237 for false. Large payload hashes wrap around on Int overflow, which is harmless for
     * hashing.
     */
    override fun hashCode(): Int = event.hashCode() * 31 + isStoreImmediately.hashCode()

    /**
     * Labels the flag storeImmediately rather than isStoreImmediately.
     */
    override fun toString(): String =
        "StatBenchmarkEvent(event=" + event + ", storeImmediately=" + isStoreImmediately + ")"
}
