package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import com.google.gson.annotations.SerializedName

/** The common statistics scheme: the event item and the kinds of events the scheme types belong to. */
class SchemeStat {

    /** The object an event is about. */
    data class EventItem(
        @SerializedName("type") val type: Type,
        @SerializedName("id") val id: Long? = null,
        @SerializedName("owner_id") val ownerId: Long? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("track_code") val trackCode: String? = null,
        @SerializedName("session_id") val sessionId: String? = null
    ) {
        enum class Type {
            @SerializedName("game")
            GAME,

            @SerializedName("mini_app")
            MINI_APP
        }
    }

    /** What happened to a mini app. */
    data class TypeMiniAppItem(
        @SerializedName("type") val type: Type,
        @SerializedName("url") val url: String? = null
    ) {
        enum class Type {
            @SerializedName("navigation")
            NAVIGATION,

            @SerializedName("auto_add_to_home_screen_click")
            AUTO_ADD_TO_HOME_SCREEN_CLICK,

            @SerializedName("auto_add_to_home_screen")
            AUTO_ADD_TO_HOME_SCREEN,

            @SerializedName("add_to_home_screen")
            ADD_TO_HOME_SCREEN
        }
    }

    /** A dev-null event; key is a DevNullEventKey value, which sampling looks up. */
    data class TypeDevNullItem(val key: String)

    class TypeClick : EventProductMain.ProductType {
        /** An event sent as a click. */
        interface ClickEventType
    }

    class TypeAction : EventProductMain.ProductType {
        /** An event sent as an action. */
        interface ActionEventType
    }

    class TypeNavgo : EventProductMain.ProductType {
        /** An event sent as a navigation. */
        interface NavgoEventType
    }

    /** An event sent as a view. */
    class TypeView : EventProductMain.ProductType

    /** A product event: its payload is one of the product types. */
    class EventProductMain {
        /** The payload of a product event (TypeNavgo, TypeView, TypeClick, TypeAction). */
        interface ProductType

        enum class Type {
            TYPE_NAVGO,
            TYPE_VIEW,
            TYPE_CLICK,
            TYPE_ACTION
        }

        /** Who started the event: the app itself or the user. */
        enum class Actor {
            APP,
            USER
        }
    }

    class NavigationScreenInfoItem {
        /** An event that describes the screen navigated to. */
        interface NavigationScreenInfoEventType
    }

    class EventBenchmarkMain {
        /** An event sent as a benchmark. */
        interface BenchmarkEvent
    }

    // Benchmark events the pipeline tells apart by type (StatBenchmarkEvent, the generators' batchers).
    class TypeAudioMessageTranscriptLoadingItem : EventBenchmarkMain.BenchmarkEvent
    class TypeInstallReferrer : EventBenchmarkMain.BenchmarkEvent
    class TypeMiniAppStart : EventBenchmarkMain.BenchmarkEvent
    class TypeNetworkAudioItem : EventBenchmarkMain.BenchmarkEvent
    class TypeNetworkCommon : EventBenchmarkMain.BenchmarkEvent
    class TypeNetworkImagesItem : EventBenchmarkMain.BenchmarkEvent {
        class Protocol {
            class Serializer : JsonSerializer<Protocol> {
                override fun serialize(src: Protocol?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }
    class TypeOpenWithUrl : EventBenchmarkMain.BenchmarkEvent
    class TypePerfPowerConsumption : EventBenchmarkMain.BenchmarkEvent
    class TypeSuperAppWidgetLoading : EventBenchmarkMain.BenchmarkEvent

    /**
     * Type-only: field types of the common events that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class BaseOkResponse {
        class Serializer : JsonSerializer<BaseOkResponse> {
            override fun serialize(src: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
        }
    }

    class TypeVkConnectNavigationItem {
        class EventType {
            class Serializer : JsonSerializer<EventType> {
                override fun serialize(src: EventType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class PrivacyItem {
        class PrivacyType {
            class Serializer : JsonSerializer<PrivacyType> {
                override fun serialize(src: PrivacyType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class NetworkSignalInfo {
        class SignalStrength {
            class Serializer : JsonSerializer<SignalStrength> {
                override fun serialize(src: SignalStrength?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class TypeNetworkProtocol {
        class Serializer : JsonSerializer<TypeNetworkProtocol> {
            override fun serialize(src: TypeNetworkProtocol?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
        }
    }
}
