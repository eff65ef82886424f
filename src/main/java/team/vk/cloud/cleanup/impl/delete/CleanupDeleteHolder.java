/*
 * Declares an empty final class with no fields or methods.
 */
package team.vk.cloud.cleanup.impl.delete;

public final class CleanupDeleteHolder {}
