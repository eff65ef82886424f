package access

/**
 * Ads stay switched on: nothing here switches them off for the user.
 */
class AdsNotDisabledUseCase : AdsDisabledUseCase
