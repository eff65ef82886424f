package ru.pelraro.cloud.service.events;

/**
 * Carries the listener that gets the results of an object search.
 */
public class PlanChanged {
	public final searchparams.SearchResultListener plan;

	public PlanChanged(searchparams.SearchResultListener plan) {
		this.plan = plan;
	}
}
