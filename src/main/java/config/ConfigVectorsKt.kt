/*
 * Extension functions that turn a typed key-to-value map into a FlatBuffers vector of Settings2
 * key-value tables. Each one writes the key string, then the entry table holding that key offset
 * and the value. It collects the entry offsets in the map's iteration order and hands them to one
 * Settings2 vector creator. An empty map still yields a zero-length vector. All writes go to the
 * caller's builder, which must not have a table open.
 */
package config

import com.google.flatbuffers.FlatBufferBuilder
import app.kv.ByteEntry
import app.kv.DoubleKeyValue
import app.kv.FlagEntry
import app.kv.FloatKeyValue
import app.kv.IntKeyValue
import app.kv.LongKeyValue
import app.kv.Settings2
import app.kv.ShortKeyValue
import app.kv.StringKeyValue

/**
 * Throws NullPointerException at value!! when any value is null, after the earlier entries have
 * already been written to the builder.
 */
fun Map<String, Boolean?>.createBooleanVector(builder: FlatBufferBuilder): Int {
    // The key string is created before createFlagEntry because its offset is stored in the entry
    // and strings cannot be written inside an open table; for a sorted map the entries follow
    // ascending keys.
    val offsets = map { (key, value) ->
        FlagEntry.createFlagEntry(builder, builder.createString(key), value!!)
    }.toIntArray()
    return Settings2.createItemsVector(builder, offsets)
}

/**
 * Same pattern for byte values, stored through createOptionsVector.
 */
fun Map<String, Byte>.createByteVector(builder: FlatBufferBuilder): Int {
    val offsets = map { (key, value) ->
        ByteEntry.createByteEntry(builder, builder.createString(key), value)
    }.toIntArray()
    return Settings2.createOptionsVector(builder, offsets)
}

fun Map<String, Short>.createShortVector(builder: FlatBufferBuilder): Int {
    val offsets = map { (key, value) ->
        ShortKeyValue.createKeyValue(builder, builder.createString(key), value)
    }.toIntArray()
    return Settings2.createNamesVector(builder, offsets)
}

fun Map<String, Int>.createIntVector(builder: FlatBufferBuilder): Int {
    val offsets = map { (key, value) ->
        IntKeyValue.createKeyValue(builder, builder.createString(key), value)
    }.toIntArray()
    return Settings2.createGroupsVector(builder, offsets)
}

fun Map<String, Long>.createLongVector(builder: FlatBufferBuilder): Int {
    val offsets = map { (key, value) ->
        LongKeyValue.createKeyValue(builder, builder.createString(key), value)
    }.toIntArray()
    return Settings2.createIdsVector(builder, offsets)
}

fun Map<String, Float>.createFloatVector(builder: FlatBufferBuilder): Int {
    val offsets = map { (key, float) ->
        FloatKeyValue.createKeyValue(builder, builder.createString(key), float)
    }.toIntArray()
    return Settings2.createEntriesVector(builder, offsets)
}

fun Map<String, Double>.createDoubleVector(builder: FlatBufferBuilder): Int {
    val offsets = map { (key, double) ->
        DoubleKeyValue.createKeyValue(builder, builder.createString(key), double)
    }.toIntArray()
    return Settings2.createRulesVector(builder, offsets)
}

/**
 * Returns bare entry offsets instead of a vector, so the caller chooses the vector creator; both
 * the key and the value strings are written before each entry table.
 */
fun Map<String, String>.createStringOffsets(builder: FlatBufferBuilder): IntArray =
    map { (key, value) ->
        StringKeyValue.createKeyValue(builder, builder.createString(key), builder.createString(value))
    }.toIntArray()

/**
 * Wraps the same entries as the tags vector of Settings2.
 */
fun Map<String, String>.createStringVector(builder: FlatBufferBuilder): Int =
    Settings2.createTagsVector(builder, createStringOffsets(builder))
