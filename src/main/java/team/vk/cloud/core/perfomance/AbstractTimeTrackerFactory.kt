package team.vk.cloud.core.perfomance

/**
 * Base class for [TimeTracker.Factory] implementations.
 */
public abstract class AbstractTimeTrackerFactory : TimeTracker.Factory
