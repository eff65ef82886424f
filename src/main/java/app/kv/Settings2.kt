package app.kv

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Root table of a stored remote configuration: version, condition, segment strings, the named
 * segments and one key-sorted vector of entries per value type.
 */
class Settings2 : Table() {

    fun getVersion(): Int = position(VERSION).let { if (it != 0) bb.getInt(it) else 0 }

    /** The condition the configuration was served under. */
    fun getName(): String? = string(NAME)

    /** The user's segment. */
    fun getTitle(): String? = string(SEGMENT)

    /** The short segments string. */
    fun getLabel(): String? = string(SHORT_SEGMENTS)

    /** The named segments. */
    fun getSectionVector(): EntryVector<StringKeyValue>? = vector(SEGMENTS, ::StringKeyValue)

    val flagEntryVector: EntryVector<FlagEntry>? get() = vector(FLAGS, ::FlagEntry)
    val byteEntryVector: EntryVector<ByteEntry>? get() = vector(BYTES, ::ByteEntry)
    val groupVector: EntryVector<ShortKeyValue>? get() = vector(SHORTS, ::ShortKeyValue)
    val ruleVector: EntryVector<IntKeyValue>? get() = vector(INTS, ::IntKeyValue)
    val entryVector: EntryVector<LongKeyValue>? get() = vector(LONGS, ::LongKeyValue)
    val optionVector: EntryVector<FloatKeyValue>? get() = vector(FLOATS, ::FloatKeyValue)
    val itemVector: EntryVector<DoubleKeyValue>? get() = vector(DOUBLES, ::DoubleKeyValue)
    val sectionVector2: EntryVector<StringKeyValue>? get() = vector(STRINGS, ::StringKeyValue)

    fun getFlagEntry(key: String): FlagEntry? = flagEntryVector?.find(key)
    fun getByteEntry(key: String): ByteEntry? = byteEntryVector?.find(key)
    fun getGroupByKey(key: String): ShortKeyValue? = groupVector?.find(key)
    fun getRuleByKey(key: String): IntKeyValue? = ruleVector?.find(key)
    fun getEntryByKey(key: String): LongKeyValue? = entryVector?.find(key)
    fun getOptionByKey(key: String): FloatKeyValue? = optionVector?.find(key)
    fun getItemByKey(key: String): DoubleKeyValue? = itemVector?.find(key)
    fun getSectionByKey(key: String): StringKeyValue? = sectionVector2?.find(key)

    /** Points this table at the root table of [buffer]. */
    fun assignRoot(buffer: ByteBuffer): Settings2 = apply {
        __reset(buffer.getInt(buffer.position()) + buffer.position(), buffer)
    }

    private fun position(slot: Int): Int = __offset(4 + 2 * slot).let { if (it != 0) it + bb_pos else 0 }

    private fun string(slot: Int): String? = position(slot).let { if (it != 0) __string(it) else null }

    private fun <T : KeyedEntry> vector(slot: Int, create: () -> T): EntryVector<T>? =
        __offset(4 + 2 * slot).let { if (it != 0) EntryVector(create).assign(__vector(it), bb) else null }

    /** Field slots in the order ConfigSerializer adds them. */
    companion object {
        private const val VERSION = 0
        private const val NAME = 1
        private const val SEGMENT = 2
        private const val SHORT_SEGMENTS = 3
        private const val SEGMENTS = 4
        private const val FLAGS = 5
        private const val BYTES = 6
        private const val SHORTS = 7
        private const val INTS = 8
        private const val LONGS = 9
        private const val FLOATS = 10
        private const val DOUBLES = 11
        private const val STRINGS = 12

        /** Reads the root table of a little-endian buffer, as ConfigSerializer writes it. */
        fun getRootAs(bb: ByteBuffer): Settings2 = Settings2().assignRoot(bb.order(ByteOrder.LITTLE_ENDIAN))

        fun startSettings(builder: FlatBufferBuilder) = builder.startTable(13)
        fun addVersion(builder: FlatBufferBuilder, version: Int) = builder.addInt(VERSION, version, 0)
        fun addName(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(NAME, offset, 0)
        fun addSegment(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(SEGMENT, offset, 0)
        fun addShortSegments(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(SHORT_SEGMENTS, offset, 0)
        fun addSegments(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(SEGMENTS, offset, 0)
        fun addTitle(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(FLAGS, offset, 0)
        fun addDescription(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(BYTES, offset, 0)
        fun addShorts(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(SHORTS, offset, 0)
        fun addInts(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(INTS, offset, 0)
        fun addLongs(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(LONGS, offset, 0)
        fun addFloats(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(FLOATS, offset, 0)
        fun addDoubles(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(DOUBLES, offset, 0)
        fun addStrings(builder: FlatBufferBuilder, offset: Int) = builder.addOffset(STRINGS, offset, 0)
        fun endSettings(builder: FlatBufferBuilder): Int = builder.endTable()

        // One vector writer per value type, as ConfigVectorsKt and ConfigSerializer call them.
        fun createItemsVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createOptionsVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createNamesVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createGroupsVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createIdsVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createEntriesVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createRulesVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createStringsVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)
        fun createTagsVector(builder: FlatBufferBuilder, offsets: IntArray) = offsetVector(builder, offsets)

        /** Offsets go in back to front, since the builder writes from the end of the buffer. */
        private fun offsetVector(builder: FlatBufferBuilder, offsets: IntArray): Int {
            builder.startVector(4, offsets.size, 4)
            for (i in offsets.indices.reversed()) builder.addOffset(offsets[i])
            return builder.endVector()
        }
    }
}
