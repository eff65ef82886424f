package ru.pelraro.cloud.service.events;

/**
 * Carries plan info.
 */
public class PlanChanged {
	public final PlanModels.PlanInfo plan;

	public PlanChanged(PlanModels.PlanInfo plan) {
		this.plan = plan;
	}
}
