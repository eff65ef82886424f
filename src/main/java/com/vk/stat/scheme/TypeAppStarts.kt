package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * @param startTime – Время запуска приложения.
 * @param startType – Тип запуска приложения.
 * @param startMethod – Метод запуска приложения.
 * @param pushType – Тип пуша, по которому пользователь пришел в приложение.
 * @param companionId – ID компаньона, из которого пользователь перешёл в приложение.
 * @param previousStartTime – Время предыдущего запуска.
 * @param restartTime – Время перезапуска приложения.
 * @param deviceId – ID устройства.
 * @param deviceAdsId – Рекламный ID устройства.
 * @param deviceAdsIdType – Тип ID рекламы
 * @param deviceBrand – Бренд телефона.
 * @param deviceModel – Модель телефона
 * @param screenW – Ширина экрана.
 * @param screenH – Высота экрана.
 * @param os – Операционная система.
 * @param osVersion – Версия ОС.
 * @param osLanguage – Язык OS.
 * @param osCountry – Страна OS.
 * @param isRooted – Рутован ли телефон.
 * @param buildNumber – Номер сборки.
 * @param appLanguage – Язык приложения.
 * @param arePushesEnabled – Включены ли уведомления.
 * @param areContactsImported – Импортировал ли юзер контакты.
 * @param areContactsSynced – Синхронизированы ли контакты.
 * @param isGeoEnabled – Разрешена ли геолокация.
 * @param theme – Тема приложения.
 * @param systemTheme – Тема телефона.
 * @param geoState – Статус доступа к геолокации.
 * @param geoLat – Широта.
 * @param geoLon – Долгота.
 * @param brightness – Значение яркости.
 * @param isWifi – Подключён ли Wi-Fi.
 * @param networkOperators – Названия операторов.
 * @param isRoaming – Включен ли роуминг.
 * @param isTrafficSaver – Включена ли экономия трафика.
 * @param isBluetooth – Включен ли блютуз.
 * @param bluetoothDevice – Модель подключённого устройства.
 * @param volume – Уровень громкости.
 * @param battery – Заряд батареи.
 * @param isBatterySavingMode – Режим энергосбережения.
 * @param isCharging – Включена ли зарядка.
 * @param isUsbCharging – Заряжается ли через usb
 * @param frontalCameraResolution – Разрешение фронтальной камеры
 * @param rearCameraResolution – Разрешение основной камеры
 * @param isWatchPaired – Спарены ли телефон и часы.
 * @param isRedesign – Включён ли редизайн.
 * @param isTalkBackEnabled – Включен ли TalkBack.
 * @param freeSpace – Свободное место во внутренней памяти
 * @param startDuration – Длительность старта приложения.
 * @param memoryUsage – Уровень потребления оперативной памяти.
 * @param diskUsagePublic – Уровень потребления публичных данных на диске.
 * @param diskUsagePrivate – Уровень потребления приватных данных на диске.
 * @param isRtl – Включен ли режим RTL.
 * @param cameraPhotoPermission – Разрешение на доступ к камере для фото.
 * @param cameraVideoPermission – Разрешение на доступ к камере для видео.
 * @param microphonePermission – Разрешение на доступ к микрофону.
 * @param appLoadingTime – Время загрузки приложения.
 * @param appInitTime – Время инициализации приложения.
 * @param appFirstScreenTime – Время показа первого экрана приложения.
 * @param appFirstFeedDataTime – Время получения первых данных ленты.
 * @param appFirstFeedDataCacheTime – Время получения первых закэшированных данных ленты.
 * @param appFirstFeedLoaderStartTime – Время начала работы прогрессбара в главной ленте.
 * @param appFirstFeedLoaderEndTime – Время окончания работы прогрессбара в главной ленте.
 * @param appLoadWarmTimes – Время тёплых запусков.
 * @param appFtrFeed – Время отрисовки ленты.
 * @param appFtrDiscover – Время отрисовки Discover.
 * @param appFtrMsg – Время загрузки истории диалогов.
 * @param appFtrMsgs – Время загрузки списка диалогов.
 * @param appFtrFriends – Время загрузки списка друзей.
 * @param appFtrFeedVideo – Время отрисовки видео в ленте.
 * @param diskUsageBundle – Размер установленного приложения на устройстве.
 * @param netUsageStart – Использование сети при старте приложения.
 * @param netUsage – Использование сети при работе приложения.
 * @param netLoadApiCount – Количество запросов.
 * @param netBackgroundTraffic – Использование сети в фоновом режиме.
 * @param netErrorCount – Количество неудачных запросов.
 * @param hasAppAnr – Было ли ANR.
 * @param appFirstLongpollConnection – Время первого подключения к LongPoll.
 * @param preferredSystemContentSize – Предпочтительный системный размер контента.
 * @param installationStore – Магазин, из которого устанавливали приложение.
 * @param buildStore – Магазин, под который собрано приложение.
 * @param networkProxyIp – IP прокси сетевого подключения.
 * @param isVpn – Подключён ли пользователь к VPN.
 * @param isTablet – Определяется ли устройство как планшет.
 * @param storeRegion – Регион магазина приложения.
 */
data class TypeAppStarts(
    @SerializedName("start_time")
    val startTime: String? = null,
    @SerializedName("start_type")
    val startType: StartType? = null,
    @SerializedName("start_method")
    val startMethod: StartMethod? = null,
    @SerializedName("push_type")
    val pushType: String? = null,
    @SerializedName("companion_id")
    val companionId: String? = null,
    @SerializedName("previous_start_time")
    val previousStartTime: String? = null,
    @SerializedName("restart_time")
    val restartTime: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("device_ads_id")
    val deviceAdsId: String? = null,
    @SerializedName("device_ads_id_type")
    val deviceAdsIdType: DeviceAdsIdType? = null,
    @SerializedName("device_brand")
    val deviceBrand: String? = null,
    @SerializedName("device_model")
    val deviceModel: String? = null,
    @SerializedName("screen_w")
    val screenW: Int? = null,
    @SerializedName("screen_h")
    val screenH: Int? = null,
    @SerializedName("os")
    val os: String? = null,
    @SerializedName("os_version")
    val osVersion: String? = null,
    @SerializedName("os_language")
    val osLanguage: String? = null,
    @SerializedName("os_country")
    val osCountry: String? = null,
    @SerializedName("is_rooted")
    val isRooted: Boolean? = null,
    @SerializedName("build_number")
    val buildNumber: Int? = null,
    @SerializedName("app_language")
    val appLanguage: String? = null,
    @SerializedName("are_pushes_enabled")
    val arePushesEnabled: Boolean? = null,
    @SerializedName("are_contacts_imported")
    val areContactsImported: Boolean? = null,
    @SerializedName("are_contacts_synced")
    val areContactsSynced: Boolean? = null,
    @SerializedName("is_geo_enabled")
    val isGeoEnabled: Boolean? = null,
    @SerializedName("theme")
    val theme: String? = null,
    @SerializedName("system_theme")
    val systemTheme: SystemTheme? = null,
    @SerializedName("geo_state")
    val geoState: String? = null,
    @SerializedName("geo_lat")
    val geoLat: Float? = null,
    @SerializedName("geo_lon")
    val geoLon: Float? = null,
    @SerializedName("brightness")
    val brightness: Int? = null,
    @SerializedName("is_wifi")
    val isWifi: Boolean? = null,
    @SerializedName("network_operators")
    val networkOperators: List<String>? = null,
    @SerializedName("is_roaming")
    val isRoaming: Boolean? = null,
    @SerializedName("is_traffic_saver")
    val isTrafficSaver: Boolean? = null,
    @SerializedName("is_bluetooth")
    val isBluetooth: Boolean? = null,
    @SerializedName("bluetooth_device")
    val bluetoothDevice: String? = null,
    @SerializedName("volume")
    val volume: Int? = null,
    @SerializedName("battery")
    val battery: Int? = null,
    @SerializedName("is_battery_saving_mode")
    val isBatterySavingMode: Boolean? = null,
    @SerializedName("is_charging")
    val isCharging: Boolean? = null,
    @SerializedName("is_usb_charging")
    val isUsbCharging: Boolean? = null,
    @SerializedName("frontal_camera_resolution")
    val frontalCameraResolution: Int? = null,
    @SerializedName("rear_camera_resolution")
    val rearCameraResolution: Int? = null,
    @SerializedName("is_watch_paired")
    val isWatchPaired: Boolean? = null,
    @SerializedName("is_redesign")
    val isRedesign: Boolean? = null,
    @SerializedName("is_talk_back_enabled")
    val isTalkBackEnabled: Boolean? = null,
    @SerializedName("free_space")
    val freeSpace: Int? = null,
    @SerializedName("start_duration")
    val startDuration: Int? = null,
    @SerializedName("memory_usage")
    val memoryUsage: Int? = null,
    @SerializedName("disk_usage_public")
    val diskUsagePublic: Int? = null,
    @SerializedName("disk_usage_private")
    val diskUsagePrivate: Int? = null,
    @SerializedName("is_rtl")
    val isRtl: Boolean? = null,
    @SerializedName("camera_photo_permission")
    val cameraPhotoPermission: String? = null,
    @SerializedName("camera_video_permission")
    val cameraVideoPermission: String? = null,
    @SerializedName("microphone_permission")
    val microphonePermission: String? = null,
    @SerializedName("app_loading_time")
    val appLoadingTime: String? = null,
    @SerializedName("app_init_time")
    val appInitTime: String? = null,
    @SerializedName("app_first_screen_time")
    val appFirstScreenTime: String? = null,
    @SerializedName("app_first_feed_data_time")
    val appFirstFeedDataTime: String? = null,
    @SerializedName("app_first_feed_data_cache_time")
    val appFirstFeedDataCacheTime: String? = null,
    @SerializedName("app_first_feed_loader_start_time")
    val appFirstFeedLoaderStartTime: String? = null,
    @SerializedName("app_first_feed_loader_end_time")
    val appFirstFeedLoaderEndTime: String? = null,
    @SerializedName("app_load_warm_times")
    val appLoadWarmTimes: List<Int>? = null,
    @SerializedName("app_ftr_feed")
    val appFtrFeed: Int? = null,
    @SerializedName("app_ftr_discover")
    val appFtrDiscover: Int? = null,
    @SerializedName("app_ftr_msg")
    val appFtrMsg: Int? = null,
    @SerializedName("app_ftr_msgs")
    val appFtrMsgs: Int? = null,
    @SerializedName("app_ftr_friends")
    val appFtrFriends: Int? = null,
    @SerializedName("app_ftr_feed_video")
    val appFtrFeedVideo: Int? = null,
    @SerializedName("disk_usage_bundle")
    val diskUsageBundle: Int? = null,
    @SerializedName("net_usage_start")
    val netUsageStart: String? = null,
    @SerializedName("net_usage")
    val netUsage: String? = null,
    @SerializedName("net_load_api_count")
    val netLoadApiCount: Int? = null,
    @SerializedName("net_background_traffic")
    val netBackgroundTraffic: String? = null,
    @SerializedName("net_error_count")
    val netErrorCount: Int? = null,
    @SerializedName("has_app_anr")
    val hasAppAnr: Boolean? = null,
    @SerializedName("app_first_longpoll_connection")
    val appFirstLongpollConnection: String? = null,

    @SerializedName("preferred_system_content_size")
    val preferredSystemContentSize: PreferredSystemContentSize? = null,
    @SerializedName("installation_store")
    val installationStore: String? = null,
    @SerializedName("build_store")
    val buildStore: BuildStore? = null,
    @SerializedName("network_proxy_ip")
    val networkProxyIp: String? = null,
    @SerializedName("is_vpn")
    val isVpn: Boolean? = null,
    @SerializedName("is_tablet")
    val isTablet: Boolean? = null,
    @SerializedName("store_region")
    val storeRegion: StoreRegion? = null
) : SchemeStat.EventBenchmarkMain.BenchmarkEvent {

    // Gson writes and reads each constant by its @SerializedName string, not by the Kotlin name or
    // ordinal. Renaming or reordering constants leaves the wire format unchanged, while editing a
    // string changes what is sent.
    enum class BuildStore {
        /**
         * The wire values are lowercase. An incoming value whose case differs, such as "Google",
         * matches no constant, and Gson yields null for buildStore instead of failing.
         */
        @SerializedName("google")
        GOOGLE,

        @SerializedName("huawei")
        HUAWEI,

        @SerializedName("rustore")
        RUSTORE,

        @SerializedName("mi")
        MI,

        @SerializedName("oppo")
        OPPO,

        @SerializedName("samsung")
        SAMSUNG,

        /**
         * UNKNOWN is an explicit value that gets serialized as "unknown". It is different from
         * leaving buildStore null, which Gson's default settings drop from the JSON entirely.
         */
        @SerializedName("unknown")
        UNKNOWN
    }

    // Only these three ad identifier kinds can be expressed. Any other kind has to be sent as a
    // null deviceAdsIdType, because there is no catch-all constant here.
    enum class DeviceAdsIdType {
        /**
         * The string must match the receiving schema exactly. A mismatched value read back by Gson
         * becomes null rather than raising an error.
         */
        @SerializedName("idfa")
        IDFA,

        @SerializedName("gaid")
        GAID,

        /**
         * There is no trailing comma. Adding a constant after OAID means adding a comma on this
         * line first.
         */
        @SerializedName("oaid")
        OAID
    }

    // This is an ordered scale from smallest to largest. Gson does not depend on declaration
    // order, but any comparison by ordinal would change if constants were inserted or reordered.
    enum class PreferredSystemContentSize {
        @SerializedName("small")
        SMALL,

        @SerializedName("medium")
        MEDIUM,

        @SerializedName("large")
        LARGE,

        /**
         * HUGE is the top of the scale. There is no unknown constant, so a size that cannot be
         * determined has to be reported as a null preferredSystemContentSize.
         */
        @SerializedName("huge")
        HUGE
    }

    // This describes how the app was opened. pushType and companionId carry the details only for
    // the PUSH and COMPANION cases, but nothing here enforces that they are set or left empty
    // together.
    enum class StartMethod {
        /**
         * The serialized form is "springboard". Because the strings are part of a shared schema,
         * they must not be adapted to platform-specific naming.
         */
        @SerializedName("springboard")
        SPRINGBOARD,

        @SerializedName("push")
        PUSH,

        @SerializedName("companion")
        COMPANION,

        @SerializedName("deeplink")
        DEEPLINK,

        /**
         * SHARING is the last constant. New methods must also be known to whoever reads these
         * events, or they will deserialize as null on that side.
         */
        @SerializedName("sharing")
        SHARING
    }

    // There are only two start kinds. startTime and previousStartTime are plain strings, so no
    // format is checked here whichever kind is chosen.
    enum class StartType {
        /**
         * COLD is sent as "cold". An unrecognised start type read by Gson becomes null rather than
         * defaulting to COLD.
         */
        @SerializedName("cold")
        COLD,

        /**
         * DAILY is sent as "daily" and relies on the same strict lowercase match as the other
         * constants.
         */
        @SerializedName("daily")
        DAILY
    }

    // UNKNOWN comes first, but declaration order carries no meaning for Gson. It is the value to
    // send when a region was looked up and not matched, as opposed to null, which omits the field.
    enum class StoreRegion {
        /**
         * This explicit "unknown" lets the receiver tell an undetermined region apart from an
         * event that never filled in storeRegion.
         */
        @SerializedName("unknown")
        UNKNOWN,

        /**
         * Region codes are lowercase two-letter strings. Uppercase input such as "RU" does not
         * match and is read as null.
         */
        @SerializedName("ru")
        RU,

        @SerializedName("by")
        BY,

        @SerializedName("kz")
        KZ
    }

    // systemTheme is typed as an enum, while theme is a free String. Only systemTheme is limited
    // to these values on deserialization.
    enum class SystemTheme {
        /**
         * Any phone theme other than dark or light has no constant. It can only be represented as
         * a null systemTheme, which Gson omits by default.
         */
        @SerializedName("dark")
        DARK,

        @SerializedName("light")
        LIGHT
    }
}
