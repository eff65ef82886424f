/*
 * Builds TrafficTag values that label network traffic by a group and a name. Most factories fix
 * the group to a string literal. groupTag takes any group, and hostTag looks the group up from a
 * HostType in the private hostNames map. Each call makes a new tag, and nothing is cached.
 */
package ru.pelraro.cloud.net.cloudapi.api2

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.settings.HostType

object TrafficTags {
    /**
     * JvmStatic lets Java callers use each factory as a static method on TrafficTags.
     */
    @JvmStatic
    fun recognizerTag(name: String): TrafficTag {
        return TrafficTag(group = "recognizer", name = name)
    }

    @JvmStatic
    fun groupTag(groupName: String, name: String): TrafficTag {
        // The group is taken verbatim, with no check against the fixed group names used by the
        // other factories.
        return TrafficTag(group = groupName, name = name)
    }

    @JvmStatic
    fun hostTag(hostType: HostType, name: String): TrafficTag {
        // The !! throws NullPointerException for any HostType missing from hostNames, so a new
        // HostType needs an entry there before it can be tagged. For example, HostType.THUMB gives
        // group "thumb".
        val groupName = hostNames[hostType]!!
        return TrafficTag(group = groupName, name = name)
    }

    @JvmStatic
    fun deeplinkTag(name: String): TrafficTag {
        return TrafficTag(group = "deeplink", name = name)
    }

    @JvmStatic
    fun authTag(name: String): TrafficTag {
        return TrafficTag(group = "auth", name = name)
    }

    @JvmStatic
    fun profileTag(name: String): TrafficTag {
        return TrafficTag(group = "profile", name = name)
    }

    @JvmStatic
    fun imagesTag(name: String): TrafficTag {
        return TrafficTag(group = "images", name = name)
    }

    @JvmStatic
    fun uploadTag(name: String): TrafficTag {
        return TrafficTag(group = "upload", name = name)
    }

    @JvmStatic
    fun metadataTag(name: String): TrafficTag {
        return TrafficTag(group = "metadata", name = name)
    }

    @JvmStatic
    fun weblinkTag(name: String): TrafficTag {
        return TrafficTag(group = "weblink", name = name)
    }

    @JvmStatic
    fun webApiTag(name: String): TrafficTag {
        return TrafficTag(group = "webapi", name = name)
    }

    @JvmStatic
    fun mailApiTag(name: String): TrafficTag {
        // Same group string as hostTag(HostType.MAIL_API, name), so both calls label traffic in
        // one group.
        return TrafficTag(group = "mail_api", name = name)
    }

    // Traffic tag group used for each host type
    private val hostNames = mapOf(
        HostType.METADATA to "metadata",
        HostType.UPLOAD to "upload",
        HostType.GET to "get",
        HostType.AUTH to "auth",
        HostType.SWA_INFO to "swa_info",
        HostType.WEBLINK to "weblink",
        HostType.WEB_LINK_WEB to "web_link_web",
        HostType.THUMB to "thumb",
        HostType.WEBLINKHOST to "weblinkhost",
        HostType.REVOKE to "revoke",
        HostType.WEBAPI to "webapi",
        HostType.HUAWEI_BILLING_API to "huawei_billing",
        HostType.GOOGLE_BILLING_API to "google_billing",
        HostType.RUSTORE_BILLING_API to "rustore_billing",
        HostType.COMMON_BILLING_API to "common_billing",
        HostType.VIDEO to "video",
        HostType.VIDEO_PUBLIC to "video_public",
        HostType.ITHUMB to "ithumb",
        HostType.RECOGNIZERAPI to "recognizer",
        HostType.MAIL_API to "mail_api",
        HostType.AUTO_QUOTA to "auto_quota"
    )
}
