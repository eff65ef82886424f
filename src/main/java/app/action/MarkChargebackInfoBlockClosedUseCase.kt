package app.action

/**
 * Records that the user closed the chargeback info block; ChargebackInfoBlockCondition runs it as its close action.
 */
interface MarkChargebackInfoBlockClosedUseCase : SuspendAction
