/*
 * Base fragment that allows back navigation unless a subclass overrides isBackAllowed.
 */
package ru.pelraro.cloud.base;

public abstract class CloudBaseFragment extends ResultDeliveringFragment {

    public boolean isBackAllowed() {
        return true;
    }
}
