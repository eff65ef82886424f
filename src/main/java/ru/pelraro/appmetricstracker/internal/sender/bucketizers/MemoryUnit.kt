package ru.pelraro.appmetricstracker.internal.sender.bucketizers

/**
 * Each constant overrides only the conversions that start from its own unit; calling any other
 * conversion throws.
 */
internal enum class MemoryUnit {

    BYTES {
        override fun bytesToKilobytes(value: Long): Long {
            // Integer division truncates, e.g. 2047 bytes gives 1 KB.
            return value / 1024
        }

        override fun bytesToMegabytes(value: Long): Long {
            // 1048576 is 1024 * 1024, so 3145727 bytes gives 2 MB.
            return value / 1048576
        }
    },
    KB {
        override fun kilobytesToMegabytes(value: Int): Int {
            return value / 1024
        }

    };

    /**
     * Converts from bytes to kilobytes
     *
     * @param value bytes value
     * @return kilobytes value
     */
    open fun bytesToKilobytes(value: Long): Long {
        // Reached when a constant has no override for this conversion, e.g. KB.bytesToKilobytes.
        throw UnsupportedOperationException("Override me first")
    }

    /**
     * Converts from kilobytes to megabytes
     *
     * @param value kilobytes value
     * @return megabytes value
     */
    open fun kilobytesToMegabytes(value: Int): Int {
        throw UnsupportedOperationException("Override me first")
    }

    /**
     * Converts from bytes to megabytes
     *
     * @param value bytes value
     * @return megabytes value
     */
    open fun bytesToMegabytes(value: Long): Long {
        throw UnsupportedOperationException("Override me first")
    }
}
