/*
 * Receives endpoints from EndpointsFetcher and hands each one, in list order, to
 * DirsProviderFactory.handleEndpoint with false; an empty list does nothing. The start timestamp
 * is read from the owner's state on each call.
 */
package ru.pelraro.libverify.api;

import java.util.List;

import ru.pelraro.libverify.endpoints.EndpointsFetcher;

final class EndpointCallback implements EndpointsFetcher.Callback {
    final DirsProviderFactory owner;

    EndpointCallback(DirsProviderFactory factory) {
        owner = factory;
    }

    @Override
    public final void onEndpointsReceived(List<String> endpoints) {
        if (!endpoints.isEmpty()) {
            for (String endpoint : endpoints) {
                DirsProviderFactory.handleEndpoint(this.owner, endpoint, false);
            }
        }
    }

    @Override
    public final long getStartTimestamp() {
        return DirsProviderFactory.getState(this.owner).startTimeStamp;
    }
}
