package xtDependency

/**
 * Two dp values packed in one Long: the first value's float bits in the high 32 bits, the second's
 * in the low 32 bits.
 */
@JvmInline
value class DpPair(val packedValue: Long)
