/*
 * Picks the host each request goes to. resolveEndpoint pairs a URL with a preferred host from
 * NetworkPolicyRouter. When allowInsecure is set and either endpoint overrides fail or a proxy
 * domain is configured, the host is null instead. buildConnection rewrites the URL to the forced
 * or resolved host, swaps in the proxy domain when allowed, and hands the result to
 * ConnectionBuilders. markDomainFailed tells the same router instance to switch route, so later
 * resolutions can pick a different host.
 */
package ru.pelraro.libverify.api;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import config.NetworkConfig;
import logging.LogHandler;
import network.routing.NetworkPolicyRouter;
import ru.pelraro.libverify.storage.InstanceSettings;
import ru.pelraro.verify.core.api.BaseNetworkManager;
import ru.pelraro.verify.core.api.NetworkCapability;
import ru.pelraro.verify.core.utils.ConnectionBuilder;
import ru.pelraro.verify.core.utils.ConnectionBuilders;
import network.UrlUtils;

final class DynamicDomainNetworkManager extends BaseNetworkManager {
    private final NetworkPolicyRouter domainHelper;
    private final InstanceSettings settings;

    DynamicDomainNetworkManager(Context context, InstanceSettings settings, NetworkConfig configuration,
            NetworkCapability.Checker capabilityChecker, LogHandler logHandler) {
        super(context, configuration, capabilityChecker, logHandler);
        this.settings = settings;
        this.domainHelper = new NetworkPolicyRouter(context);
    }

    /**
     * Returns url unchanged when there are no overrides or no entry matches. Otherwise the first
     * entry, in map iteration order, whose non-empty key equals the host ignoring case supplies
     * the new host: a host API.example.com matches a key api.example.com. A malformed url raises
     * IllegalArgumentException, which resolveEndpoint catches.
     */
    private String applyEndpointOverrides(String url) {
        Map<String, String> proxies = this.settings.getEndpointOverrides();
        if (proxies.isEmpty()) {
            return url;
        }
        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid endpoint URL", e);
        }
        for (Map.Entry<String, String> entry : proxies.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())
                    && host.equalsIgnoreCase(entry.getKey())) {
                return UrlUtils.replaceHost(url, entry.getValue());
            }
        }
        return url;
    }

    @Override
    public final void markDomainFailed(String host) {
        if (host == null) {
            return;
        }
        this.domainHelper.switchRoute(host);
    }

    @Override
    public final String getNextDomain(String host) {
        return NetworkPolicyRouter.getNextDomain(host);
    }

    @Override
    public final boolean hasDynamicDomain(String url) {
        // Always resolves with allowInsecure true, so a configured proxy domain or a failed
        // override makes this false even if the router would offer a host.
        return url != null && resolveEndpoint(url, true).host != null;
    }

    @Override
    public final ConnectionBuilder buildConnection(resolver.EndpointResolver.Endpoint endpoint, Network network, boolean allowInsecure, String forceHost) {
        String url = endpoint.url;
        // A forced host wins over the resolved one; when both are null the URL keeps its own host.
        String host = forceHost != null ? forceHost : endpoint.host;
        if (host != null) {
            url = NetworkPolicyRouter.rewriteHost(url, host);
        }
        // Runs after the host rewrite, so a non-empty proxy domain replaces any forced or resolved
        // host; on error it logs and keeps the URL from the previous step.
        if (allowInsecure) {
            try {
                String routeDomain = this.settings.getProxyDomain();
                if (!TextUtils.isEmpty(routeDomain)) {
                    url = UrlUtils.replaceHost(url, routeDomain);
                }
            } catch (Exception ex) {
                logging.Logger.error("VerifyNetworkManager", ex, "failed to replace proxy domain in url %s", url);
            }
        }
        return ConnectionBuilders.create(url, this.networkConfig, network);
    }

    @Override
    public final ConnectionBuilder buildConnectionWithHost(String url, Network network, boolean allowInsecure, String forceHost) {
        return buildConnection(resolveEndpoint(url, allowInsecure), network, allowInsecure, forceHost);
    }

    @Override
    public final String getDynamicDomain(String url, boolean allowInsecure) {
        return resolveEndpoint(url, allowInsecure).host;
    }

    @Override
    public final resolver.EndpointResolver.Endpoint resolveEndpoint(String url, boolean allowInsecure) {
        if (allowInsecure) {
            try {
                url = applyEndpointOverrides(url);
            } catch (Exception error) {
                logging.Logger.error("VerifyNetworkManager", error, "failed to replace endpoints while selecting dynamic domain");
                return new resolver.EndpointResolver.Endpoint(url, null);
            }
            // With a proxy domain set, the null host skips the router, leaving buildConnection to
            // apply the proxy replacement.
            if (!TextUtils.isEmpty(this.settings.getProxyDomain())) {
                return new resolver.EndpointResolver.Endpoint(url, null);
            }
        }
        return new resolver.EndpointResolver.Endpoint(url, this.domainHelper.getPreferredHost(url));
    }

    @Override
    public final ConnectionBuilder buildConnectionForUrl(String url, Network network, boolean allowInsecure) {
        return buildConnection(resolveEndpoint(url, allowInsecure), network, allowInsecure, null);
    }
}
