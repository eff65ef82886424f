/*
 * Packs twelve grid feature toggles into one Int, with bit n holding the nth parameter of
 * fromBooleans and a getter for each bit. Flags are built from booleans or from raw bits, and
 * rawValue gives the Int back, which is how they travel in a SnapshotContext's snapshotCount. Bit
 * 0 has no member property, and the isFastScrollEnabled extension reads it.
 */
package ru.pelraro.cloud.mediafile.common

@JvmInline
value class Flags private constructor(private val bits: Int) {
    val rawValue: Int
        get() = bits

    val isQuickSelection: Boolean
        get() = isBitSet(bits,1)

    val isNewEmptyState: Boolean
        get() = isBitSet(bits,2)

    val isDateContextInItem: Boolean
        get() = isBitSet(bits,3)

    val isShowDividersInGallery: Boolean
        get() = isBitSet(bits,4)

    /**
     * Bits 5 and 6 are listed out of order here, but each one matches its fromBooleans parameter:
     * pinch-to-zoom is bit 5 and overlay icons are bit 6.
     */
    val isNewGridOverlayIcons: Boolean
        get() = isBitSet(bits,6)

    val isPinchToZoom: Boolean
        get() = isBitSet(bits,5)

    val isNewUserAlbumsDesign: Boolean
        get() = isBitSet(bits,7)

    val isPeopleAlbumRedesign: Boolean
        get() = isBitSet(bits,8)

    val isObjectsAlbumRedesign: Boolean
        get() = isBitSet(bits,9)

    val isLocalAlbumCollectionsRedesign: Boolean
        get() = isBitSet(bits,10)

    val isWeblinkAlbumRedesign: Boolean
        get() = isBitSet(bits,11)

    companion object {
        private fun isBitSet(value: Int, bitShift: Int): Boolean {
            check(bitShift in 0 until 32)
            // A set bit shows as a positive result. With bits 0b1000 (8) and shift 3, 8 and 8 = 8,
            // so the result is true.
            return (value and (1 shl bitShift)) > 0
        }

        private fun Int.withBit(bitShift: Int, bit: Boolean): Int {
            check(bitShift in 0 until 32)
            val mask = 1 shl bitShift
            // Sets or clears one bit and leaves the rest as they are. For example, 5
            // (0b101).withBit(1, true) gives 7, and 5.withBit(0, false) gives 4.
            return if (bit) this or mask else this and mask.inv()
        }

        // Each flag is stored in its own bit, in parameter order.
        fun fromBooleans(
            isFastScrollEnabled: Boolean,
            isQuickSelectionEnabled: Boolean,
            isNewEmptyStateEnabled: Boolean,
            isDateContextInItem: Boolean,
            isShowDividersInGallery: Boolean,
            isPinchToZoomEnabled: Boolean = false,
            isNewGridOverlayIconsEnabled: Boolean,
            isNewUserAlbumsDesignEnabled: Boolean,
            isPeopleAlbumRedesignEnabled: Boolean = false,
            isObjectsAlbumRedesignEnabled: Boolean = false,
            isLocalAlbumCollectionsRedesignEnabled: Boolean = false,
            isWeblinkAlbumRedesignEnabled: Boolean = false
        ): Flags {
            var result = 0
            result = result.withBit(0, isFastScrollEnabled)
            result = result.withBit(1, isQuickSelectionEnabled)
            result = result.withBit(2, isNewEmptyStateEnabled)
            result = result.withBit(3, isDateContextInItem)
            result = result.withBit(4, isShowDividersInGallery)
            result = result.withBit(5, isPinchToZoomEnabled)
            result = result.withBit(6, isNewGridOverlayIconsEnabled)
            result = result.withBit(7, isNewUserAlbumsDesignEnabled)
            result = result.withBit(8, isPeopleAlbumRedesignEnabled)
            result = result.withBit(9, isObjectsAlbumRedesignEnabled)
            result = result.withBit(10, isLocalAlbumCollectionsRedesignEnabled)
            result = result.withBit(11, isWeblinkAlbumRedesignEnabled)

            return Flags(result)
        }

        // This is a getter, so each read builds a new value. The ten positional arguments fill the
        // first ten parameters and the last two take their defaults, so every flag is false.
        val defaultFlags get() = fromBooleans(
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false
        )

        // Accepts any Int without checks. Bits above 11 stay in rawValue, but no property reads
        // them.
        fun fromBits(value: Int): Flags = Flags(value)
    }
}

/** Bit 0: the grid shows the fast-scroll handle. */
fun Flags.isFastScrollEnabled(): Boolean = rawValue and 1 != 0

/** Bit 1: dragging over the grid selects (quick selection). */
fun Flags.isDragSelectionEnabled(): Boolean = isQuickSelection
