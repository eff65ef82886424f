/*
 * Holds a device's SIM entries as a list and derives comma-joined summary strings from them on
 * demand. getData picks a summary by SimDataType. Each summary is built from the items, skipping
 * empty fields, and cached in a volatile field under double-checked locking on this instance. The
 * SIM state summary also drives the permission checks, and markNoPermission overrides it with a
 * sentinel. Once a cache field is set nothing in this class clears it, so items added later are
 * not reflected in that summary.
 */
package ru.pelraro.verify.core.accounts;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.pelraro.verify.core.utils.HashUtils;

public class SimCardData extends ArrayList<SimCardItem> {

    /**
     * Cached summaries, where null means not yet computed; volatile so a value written inside the
     * synchronized block is seen by threads that read it without the lock.
     */
    private volatile String hashedImsi;
    private volatile String hashedImei;
    private volatile String doubleHashedImsi;
    private volatile String doubleHashedImei;
    private volatile String isoCountryCodes;
    private volatile String commonIsoCountryCode;
    private volatile String simStates;
    private volatile String simOperators;
    private volatile String simOperatorNames;
    private volatile String networkOperatorNames;

    /**
     * Selects which summary getData returns; every constant has its own case there.
     */
    public enum SimDataType {
        HASHED_IMSI,
        HASHED_IMEI,
        SIM_STATES,
        SIM_OPERATORS,
        SIM_OPERATOR_NAMES,
        NETWORK_OPERATOR_NAMES,
        DOUBLE_HASHED_IMSI,
        DOUBLE_HASHED_IMEI,
        SIM_ISO_COUNTRY_CODES,
        COMMON_ISO_COUNTRY_CODE;
    }

    /**
     * Joins the non-empty simState values with commas, so states "A", "" and "B" give "A,B". An
     * empty list returns "" without caching, even after markNoPermission, and a sentinel already
     * set is returned without computing.
     */
    private String getSimStates() {
        if (isEmpty()) {
            return "";
        }

        // Double-checked locking: the unlocked check skips the lock once the value is cached, and
        // the second check inside stops two threads from both building the string.
        if (simStates == null) {
            synchronized (SimCardData.this) {
                if (simStates == null) {
                    final StringBuilder sb = new StringBuilder();
                    for (SimCardItem item: this) {
                        if (!TextUtils.isEmpty(item.simState)) {
                            // A comma goes only before the second and later non-empty values, so
                            // the result has no leading or trailing separator.
                            if (!TextUtils.isEmpty(sb)) {
                                sb.append(",");
                            }
                            sb.append(item.simState);
                        }
                    }
                    simStates = sb.toString();
                }
            }
        }
        return simStates;
    }

    /**
     * Returns the one ISO code shared by all items that have one, or "" when the list is empty,
     * the codes disagree or none is set.
     */
    private String computeCommonIsoCountryCode() {
        if (isEmpty()) {
            return "";
        }
        // A single item's code is returned as is, even if it is empty or null.
        if (size() == 1) {
            return get(0).isoCountryCode;
        }

        // Local candidate that shadows the field; getData assigns the field from the return value.
        String commonIsoCountryCode = null;
        for (SimCardItem item: this) {
            if (TextUtils.isEmpty(item.isoCountryCode)) {
                continue;
            }
            if (TextUtils.isEmpty(commonIsoCountryCode)) {
                commonIsoCountryCode = item.isoCountryCode;
                continue;
            }

            // The comparison ignores case, so "ru", "" and "RU" yield "ru" (the first spelling
            // seen), while "ru" and "kz" yield "".
            if (!commonIsoCountryCode.equalsIgnoreCase(item.isoCountryCode)) {
                return "";
            }
        }

        // Null here means every item's code was empty.
        return commonIsoCountryCode == null ? "" : commonIsoCountryCode;
    }

    /**
     * Writes straight to the field instead of returning a value, using the same join rule as the
     * other summaries. getData calls it only inside its lock and after its own empty-list check.
     */
    private void computeIsoCountryCodes() {
        String isoCountryCodes = "";
        for (SimCardItem item: this) {
            if (!TextUtils.isEmpty(item.isoCountryCode)) {
                if (!TextUtils.isEmpty(isoCountryCodes)) {
                    isoCountryCodes = isoCountryCodes + ",";
                }
                isoCountryCodes = isoCountryCodes + item.isoCountryCode;
            }
        }
        this.isoCountryCodes = isoCountryCodes;
    }

    /**
     * Package-private and not synchronized: sets the SIM state summary to the "no_permission"
     * sentinel, replacing any computed value. This makes isPermissionGranted, and so
     * isAnyItemPermitted, return false.
     */
    void markNoPermission() {
        simStates = "no_permission";
    }

    /**
     * Returns the summary for type, computing and caching it on first use. Every branch returns ""
     * for an empty list without touching its cache. A null type makes the enum switch throw
     * NullPointerException.
     */
    public String getData(final SimDataType type) {
        switch (type) {
            case HASHED_IMSI:
                if (isEmpty()) {
                    return "";
                }
                
                if (hashedImsi == null) {
                    synchronized (SimCardData.this) {
                        if (hashedImsi == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.imsi)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    // Each entry is HashUtils.hash of one non-empty IMSI, joined
                                    // in item order; raw IMSIs never appear in the result.
                                    sb.append(HashUtils.hash(item.imsi));
                                }
                            }

                            hashedImsi = sb.toString();
                        }
                    }
                }
                return hashedImsi;
            case HASHED_IMEI:
                if (isEmpty()) {
                    return "";
                }
                
                if (hashedImei == null) {
                    synchronized (SimCardData.this) {
                        if (hashedImei == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.imei)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    sb.append(HashUtils.hash(item.imei));
                                }
                            }

                            hashedImei = sb.toString();
                        }
                    }
                }
                return hashedImei;
            case SIM_STATES:
                return getSimStates();
            case SIM_OPERATORS:
                if (isEmpty()) {
                    return "";
                }

                if (simOperators == null) {
                    synchronized (SimCardData.this) {
                        if (simOperators == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.simOperator)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    sb.append(item.simOperator);
                                }
                            }
                            simOperators = sb.toString();
                        }
                    }
                }
                return simOperators;
            case SIM_OPERATOR_NAMES:
                if (isEmpty()) {
                    return "";
                }

                if (simOperatorNames == null) {
                    synchronized (SimCardData.this) {
                        if (simOperatorNames == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.simOperatorName)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    sb.append(item.simOperatorName);
                                }
                            }
                            simOperatorNames = sb.toString();
                        }
                    }
                }
                return simOperatorNames;
            case DOUBLE_HASHED_IMSI:
                if (isEmpty()) {
                    return "";
                }
                
                if (doubleHashedImsi == null) {
                    synchronized (SimCardData.this) {
                        if (doubleHashedImsi == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.imsi)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    // Hashes the hash, so each entry is hash(hash(imsi)) rather
                                    // than the single-hash value.
                                    sb.append(HashUtils.hash(HashUtils.hash(item.imsi)));
                                }
                            }

                            doubleHashedImsi = sb.toString();
                        }
                    }
                }
                return doubleHashedImsi;
            case DOUBLE_HASHED_IMEI:
                if (isEmpty()) {
                    return "";
                }
                
                if (doubleHashedImei == null) {
                    synchronized (SimCardData.this) {
                        if (doubleHashedImei == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.imei)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    sb.append(HashUtils.hash(HashUtils.hash(item.imei)));
                                }
                            }

                            doubleHashedImei = sb.toString();
                        }
                    }
                }
                return doubleHashedImei;
            case SIM_ISO_COUNTRY_CODES:
                if (isEmpty()) {
                    return "";
                }

                // computeIsoCountryCodes assigns the field itself, so the inner check must stay
                // under the lock to keep a second thread from recomputing.
                if (isoCountryCodes == null) {
                    synchronized (SimCardData.this) {
                        if (isoCountryCodes == null) {
                            computeIsoCountryCodes();
                        }
                    }
                }

                return isoCountryCodes;
            case COMMON_ISO_COUNTRY_CODE:
                if (isEmpty()) {
                    return "";
                }

                if (commonIsoCountryCode == null) {
                    synchronized (SimCardData.this) {
                        if (commonIsoCountryCode == null) {
                            // If the only item has a null code, the result is null, so the field
                            // stays null and the value is recomputed on every call.
                            commonIsoCountryCode = computeCommonIsoCountryCode();
                        }
                    }
                }

                return commonIsoCountryCode;
            case NETWORK_OPERATOR_NAMES:
                if (isEmpty()) {
                    return "";
                }

                if (networkOperatorNames == null) {
                    synchronized (SimCardData.this) {
                        if (networkOperatorNames == null) {
                            final StringBuilder sb = new StringBuilder();
                            for (SimCardItem item: this) {
                                if (!TextUtils.isEmpty(item.networkOperatorName)) {
                                    if (!TextUtils.isEmpty(sb)) {
                                        sb.append(",");
                                    }
                                    sb.append(item.networkOperatorName);
                                }
                            }
                            networkOperatorNames = sb.toString();
                        }
                    }
                }
                return networkOperatorNames;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * True only when permission is granted, the list is non-empty and at least one item has
     * permitted set. The loop ORs every flag rather than stopping at the first true one.
     */
    public boolean isAnyItemPermitted() {
        if (!isPermissionGranted() || isEmpty()) {
            return false;
        }

        boolean anyItemPermitted = false;
        for (SimCardItem item: this) {
            anyItemPermitted |= item.permitted;
        }
        return anyItemPermitted;
    }

    /**
     * Granted means the state summary is non-empty and not the sentinel, so a list whose items all
     * lack a simState counts as not granted. Calling this computes and caches the state summary.
     */
    public boolean isPermissionGranted() {
        final String simStates = getSimStates();
        return !TextUtils.isEmpty(simStates) && !TextUtils.equals(simStates, "no_permission");
    }

    @Override
    public String toString() {
        String items = "";
        for (SimCardItem item: this) {
            if (!TextUtils.isEmpty(items)) {
                items = items + ",";
            }
            items = items + item.toString();
        }
        return "SimCardData{" +
                "items='" + "[" + items + "]'" +
                '}';
    }
}
