package ru.pelraro.libverify.api;

import ru.pelraro.verify.core.utils.Gsonable;

/**
 * Structure for additional verification parameters
 */
public class VerificationParameters implements Gsonable {
    /**
     * Nullable fields tell an unset value apart from an explicit false; only state change on error
     * has a default, true.
     */
    private String externalId = null;
    private Boolean isCallUIEnabled = null;
    private boolean isStateChangeOnErrorEnabled = true;

    /**
     * Base constructor
     */
    public VerificationParameters(){

    }

    /**
     * @return whether call UI option is enabled, or null if not set.
     */
    public Boolean getCallUIEnabled() {
        return isCallUIEnabled;
    }

    /**
     * @return external id.
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * @return whether state change on error is enabled.
     */
    public boolean isStateChangeOnErrorEnabled() {
        return isStateChangeOnErrorEnabled;
    }

    /**
     * Enable or disable Call UI.
     * @param enabled true if enabled
     * @return self object
     */
    public VerificationParameters setCallUIEnabled(final Boolean enabled) {
        // Passing null returns the option to the not set state.
        isCallUIEnabled = enabled;
        return this;
    }

}
