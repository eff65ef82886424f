package util.base

/**
 * Common base of the geo-coding DTOs (com.vk.superapp.api.dto.geo.coder), which extend it from their own package.
 */
abstract class SealedBase
