package ru.pelraro.network;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A parameter value that gives its own request pairs (see {@link Param.Type}).
 */
public interface NameValuePairsProvider {
    List<NameValuePair> getNameValuePairs();
}
