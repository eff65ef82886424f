package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The audio statistics scheme: its benchmark events. */
class CommonAudioStat {

    /** A benchmark event of the delay between audio input and its processing. */
    class TypeAudioInputLagItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent

    /** A benchmark event of a stall while audio streamed over the network. */
    class TypeNetworkAudioStallItem : SchemeStat.EventBenchmarkMain.BenchmarkEvent

    /**
     * Type-only: field types of the audio events that nothing in this tree builds; their values are not shown here, so
     * the serializers StatGsonFactory registers write each as an empty object.
     */
    class TypeAudiobookActItem {
        class AppState {
            class Serializer : JsonSerializer<AppState> {
                override fun serialize(src: AppState?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class TypeAudioListeningItem {
        class AppState {
            class Serializer : JsonSerializer<AppState> {
                override fun serialize(src: AppState?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }

        class StreamingSource {
            class Serializer : JsonSerializer<StreamingSource> {
                override fun serialize(src: StreamingSource?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }

        class StreamingType {
            class Serializer : JsonSerializer<StreamingType> {
                override fun serialize(src: StreamingType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class TypeMusicSubscriptionItem {
        class Element {
            class Serializer : JsonSerializer<Element> {
                override fun serialize(src: Element?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }

    class TypeAudioOnboardingItem {
        class Scenario {
            class Serializer : JsonSerializer<Scenario> {
                override fun serialize(src: Scenario?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
            }
        }
    }
}
