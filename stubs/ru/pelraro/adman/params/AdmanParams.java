// Stand-in for the Adman ad SDK (ru.pelraro.adman): request parameters for an ad load.
package ru.pelraro.adman.params;

public class AdmanParams {
    public AdmanParams() {
    }
}
