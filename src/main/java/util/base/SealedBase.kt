package util.base

/**
 * Being sealed, every subclass must be declared in this package and module.
 */
sealed class SealedBase
