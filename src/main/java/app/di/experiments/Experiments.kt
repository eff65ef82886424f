package app.di.experiments

/**
 * Switches for DI behaviour under trial, handed from DiGraph to the root context and its
 * dependency trackers. The default instance turns none on.
 */
class Experiments
