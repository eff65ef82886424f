package ru.pelraro.libverify.api;

import ru.pelraro.verify.core.utils.Gsonable;

/**
 * Immutable Gsonable holder for four nullable call-UI values: a fallback timeout and three
 * strings. Code builds it through the public constructor. The private no-argument constructor
 * exists for Gson and must assign each final field, here to null, for the class to compile; Gson
 * then writes JSON values into the fields.
 */
final class CallUIData implements Gsonable {
    final Integer fallbackTimeout;
    final String callUiPhoneFragmentStart;
    final String preferredDescription;
    final String preferredDescriptionOptional;

    @SuppressWarnings("unused") // used by Gson
    private CallUIData() {
        this.fallbackTimeout = null;
        this.callUiPhoneFragmentStart = null;
        this.preferredDescription = null;
        this.preferredDescriptionOptional = null;
    }

    public CallUIData(final Integer fallbackTimeout,
                      final String callUiPhoneFragmentStart,
                      final String preferredDescription,
                      final String preferredDescriptionOptional) {
        this.fallbackTimeout = fallbackTimeout;
        this.callUiPhoneFragmentStart = callUiPhoneFragmentStart;
        this.preferredDescription = preferredDescription;
        this.preferredDescriptionOptional = preferredDescriptionOptional;
    }
}
