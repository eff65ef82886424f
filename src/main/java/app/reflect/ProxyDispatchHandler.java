/*
 * Dynamic-proxy handler with no logic of its own: every call on the proxy is forwarded, with the
 * proxy, method and arguments, to AuthErrorChecks.dispatchProxyCall together with the state
 * captured at construction.
 */
package app.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

class ProxyDispatchHandler implements InvocationHandler {
    private final Class interfaceType;
    private final Map valueMap;
    private final Lazy lazyFirst;
    private final Lazy lazySecond;
    private final List interceptors;

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] args) {
        // Both Lazy values are passed unevaluated, so dispatchProxyCall decides whether and when
        // they are computed.
        return AuthErrorChecks.dispatchProxyCall(this.interfaceType, this.valueMap, this.lazyFirst, this.lazySecond, this.interceptors, obj, method, args);
    }

    public ProxyDispatchHandler(Class interfaceType, Map valueMap, Lazy lazyFirst, Lazy lazySecond, List interceptors) {
        this.interfaceType = interfaceType;
        this.valueMap = valueMap;
        this.lazyFirst = lazyFirst;
        this.lazySecond = lazySecond;
        this.interceptors = interceptors;
    }
}
