package process

/**
 * Битмаска флагов процесса.
 * Позволяет хранить любые комбинации флагов для объекта
 */
@JvmInline
value class ProcessMask(
    val raw: Long
) {
    /**
     * Проверяет, установлен ли определенный флаг
     * */
    fun hasFlag(flag: Long): Boolean {
        // The infix and binds tighter than !=, so this tests (raw and flag) != 0. It is true if
        // any bit of the flag is set.
        return raw and flag != 0L
    }

    /**
     * Возвращает номер наименьшего установленного бита (LSB).
     * */
    fun lowestBit(): Int {
        // Zero-based index, for example 0b1000 gives 3. A raw value of 0 returns 64.
        return raw.countTrailingZeroBits()
    }

    override fun toString(): String {
        return "ProcessMask(raw=${java.lang.Long.toBinaryString(raw)})"
    }

    companion object {
        /**
         * Создаёт маску из значения
         */
        fun toRaw(value: Long): ProcessMask {
            return ProcessMask(value)
        }
    }

}
