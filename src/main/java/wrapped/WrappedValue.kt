package wrapped

/**
 * A value that a ViewModelWrapper / MviFeatureViewModelWrapper keeps across configuration changes.
 */
interface WrappedValue
