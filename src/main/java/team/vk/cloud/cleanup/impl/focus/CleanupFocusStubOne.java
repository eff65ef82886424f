/*
 * Declares an empty final class with no fields or methods.
 */
package team.vk.cloud.cleanup.impl.focus;

public final class CleanupFocusStubOne {}
