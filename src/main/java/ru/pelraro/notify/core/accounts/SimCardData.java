/*
 * SimCardData is a list of per-SIM items that builds comma-joined summary strings from those
 * items. The summaries cover hashed and double-hashed IMSI and IMEI, SIM states, operators, phones
 * and country codes. Each summary is computed on first request and cached in a volatile field,
 * using double-checked locking on the list itself. getByType is the public way in and maps a
 * SimDataType to the matching private getter. hasPermission reads the cached SIM states, and
 * hasAnyFlagged depends on hasPermission. Nothing in this class clears a cache, so once a summary
 * is computed, later changes to the list are not reflected in it.
 */
package ru.pelraro.notify.core.accounts;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import ru.pelraro.notify.core.utils.HashUtils;

/**
 * Each cache field starts as null, meaning "not computed yet". An empty string is a real cached
 * result, for example when no item has that value.
 */
public class SimCardData extends ArrayList<SimCardItem> {
    /**
     * The cache fields are volatile so that a string written inside the synchronized block is
     * fully visible to threads that read it on the unsynchronized fast path.
     */
    private volatile String hashedImei;
    private volatile String hashedImsi;

    private volatile String simOperators;
    private volatile String simOperatorNames;
    private volatile String networkOperatorNames;
    /**
     * Unlike the other caches, this field is package-visible, so code in the same package can read
     * or preset it directly.
     */
    volatile String simStates;

    private volatile String doubleHashedImsi;
    private volatile String doubleHashedImei;

    private volatile String isoCountryCodes;
    private volatile String phones;

    private volatile String commonIsoCountryCode;

    // Phones and ISO country codes are computed together and cached in one pass
    private String getPhones() {
        // An empty list returns "" without writing the cache, so items added later are still
        // picked up on the next call.
        if (isEmpty()) {
            return "";
        }

        if (phones == null) {
            synchronized (this) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from computing the value twice.
                if (phones == null) {
                    // These locals shadow the fields, which is why the assignments below need
                    // "this.". Items with an empty phone or code are skipped, so no empty slots
                    // appear; phones "+7900", null, "+7911" give "+7900,+7911".
                    String phones = "";
                    String codes = "";
                    for (SimCardItem item : this) {
                        if (!TextUtils.isEmpty(item.phoneNumber)) {
                            if (!TextUtils.isEmpty(phones)) {
                                phones += ",";
                            }
                            phones += item.phoneNumber;
                        }
                        if (!TextUtils.isEmpty(item.isoCountryCode)) {
                            if (!TextUtils.isEmpty(codes)) {
                                codes += ",";
                            }
                            codes += item.isoCountryCode;
                        }
                    }
                    // Both caches are filled in the same pass. Whichever of getPhones and
                    // getIsoCountryCodes runs first fills both, and the other then finds its field
                    // already set.
                    this.phones = phones;
                    this.isoCountryCodes = codes;
                }
            }
        }

        return phones;
    }

    /**
     * This repeats getPhones' loop and fills both caches, but it keys its null checks on
     * isoCountryCodes instead of phones.
     */
    private String getIsoCountryCodes() {
        if (isEmpty()) {
            return "";
        }

        if (isoCountryCodes == null) {
            synchronized (this) {
                if (isoCountryCodes == null) {
                    String phones = "";
                    String codes = "";
                    for (SimCardItem item : this) {
                        if (!TextUtils.isEmpty(item.phoneNumber)) {
                            if (!TextUtils.isEmpty(phones)) {
                                phones += ",";
                            }
                            phones += item.phoneNumber;
                        }
                        if (!TextUtils.isEmpty(item.isoCountryCode)) {
                            if (!TextUtils.isEmpty(codes)) {
                                codes += ",";
                            }
                            codes += item.isoCountryCode;
                        }
                    }
                    this.phones = phones;
                    this.isoCountryCodes = codes;
                }
            }
        }

        return isoCountryCodes;
    }

    // Returns the country code shared by all SIM cards, or "" if they differ
    private String getCommonIsoCountryCode() {
        if (isEmpty()) {
            return "";
        }

        if (commonIsoCountryCode == null) {
            synchronized (this) {
                if (commonIsoCountryCode == null) {
                    String code = "";
                    if (!isEmpty()) {
                        // With exactly one item, its code is taken as is, without the emptiness
                        // check the loop below applies.
                        if (size() == 1) {
                            code = get(0).isoCountryCode;
                        } else {
                            boolean failed = false;
                            // Empty codes are ignored, the first non-empty code becomes the
                            // reference, and later codes are compared case-insensitively. For
                            // example, "ru", "", "RU" gives "ru"; "ru", "kz" stops at "kz" and
                            // gives ""; all-empty codes also give "".
                            for (SimCardItem item : this) {
                                if (!TextUtils.isEmpty(item.isoCountryCode)) {
                                    if (TextUtils.isEmpty(code)) {
                                        code = item.isoCountryCode;
                                    } else {
                                        if (!code.equalsIgnoreCase(item.isoCountryCode)) {
                                            failed = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (failed) {
                                code = "";
                            }
                        }
                    }
                    commonIsoCountryCode = code;
                }
            }
        }

        return commonIsoCountryCode;
    }

    /**
     * Each non-empty IMSI is hashed on its own with HashUtils.hash, and the hashes are joined with
     * commas. TextUtils.isEmpty accepts the StringBuilder as a CharSequence to decide whether a
     * separator is needed.
     */
    private String getHashedImsi() {
        if (isEmpty()) {
            return "";
        }

        if (hashedImsi == null) {
            synchronized (this) {
                if (hashedImsi == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
                        if (!TextUtils.isEmpty(item.imsi)) {
                            if (!TextUtils.isEmpty(sb)) {
                                sb.append(",");
                            }
                            sb.append(HashUtils.hash(item.imsi));
                        }
                    }
                    hashedImsi = sb.toString();
                }
            }
        }

        return hashedImsi;
    }

    /**
     * These joined states are what hasPermission splits again, so their comma separator and the
     * skipping of empty states matter there.
     */
    private String getSimStates() {
        if (isEmpty()) {
            return "";
        }

        if (simStates == null) {
            synchronized (this) {
                if (simStates == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
                        if (!TextUtils.isEmpty(item.simState)) {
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
     * The operator values are joined in item order, with empty values dropped, so positions in the
     * result need not match item indexes.
     */
    private String getSimOperators() {
        if (isEmpty()) {
            return "";
        }

        if (simOperators == null) {
            synchronized (this) {
                if (simOperators == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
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
    }

    /**
     * This follows the same join-and-skip pattern as getSimOperators, using each item's SIM
     * operator name.
     */
    private String getSimOperatorNames() {
        if (isEmpty()) {
            return "";
        }

        if (simOperatorNames == null) {
            synchronized (this) {
                if (simOperatorNames == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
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
    }

    /**
     * This uses the network operator name, which is a separate item field from the SIM operator
     * name used above.
     */
    private String getNetworkOperatorNames() {
        if (isEmpty()) {
            return "";
        }

        if (networkOperatorNames == null) {
            synchronized (this) {
                if (networkOperatorNames == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
                        if (!TextUtils.isEmpty(item.networkOperatorName)) {
                            if (!TextUtils.isEmpty(sb)) {
                                sb.append(",");
                            }
                            sb.append(item.networkOperatorName);
                        }
                    }
                    this.networkOperatorNames = sb.toString();
                }
            }
        }

        return networkOperatorNames;
    }

    /**
     * The IMEI counterpart of getHashedImsi: each non-empty IMEI is hashed separately and the
     * results are comma-joined.
     */
    private String getHashedImei() {
        if (isEmpty()) {
            return "";
        }

        if (hashedImei == null) {
            synchronized (this) {
                if (hashedImei == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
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
    }

    /**
     * The hash is applied twice: HashUtils.hash is called on the output of a first HashUtils.hash
     * of the IMSI. So each entry equals HashUtils.hash of the matching entry in getHashedImsi.
     */
    private String getDoubleHashedImsi() {
        if (isEmpty()) {
            return "";
        }

        if (doubleHashedImsi == null) {
            synchronized (this) {
                if (doubleHashedImsi == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
                        if (!TextUtils.isEmpty(item.imsi)) {
                            if (!TextUtils.isEmpty(sb)) {
                                sb.append(",");
                            }
                            sb.append(HashUtils.hash(HashUtils.hash(item.imsi)));
                        }
                    }
                    doubleHashedImsi = sb.toString();
                }
            }
        }

        return doubleHashedImsi;
    }

    /**
     * The double hash is applied the same way to each non-empty IMEI, so each entry is the hash of
     * the matching getHashedImei entry.
     */
    private String getDoubleHashedImei() {
        if (isEmpty()) {
            return "";
        }

        if (doubleHashedImei == null) {
            synchronized (this) {
                if (doubleHashedImei == null) {
                    StringBuilder sb = new StringBuilder();
                    for (SimCardItem item : this) {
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
    }

    /**
     * Returns true only when hasPermission holds and at least one item is flagged. The |= visits
     * every item, with no early exit. Calling hasPermission computes and caches the SIM states as
     * a side effect.
     */
    public boolean hasAnyFlagged() {
        boolean permitted = hasPermission();
        boolean flagged = false;
        if (permitted && !isEmpty()) {
            Iterator<SimCardItem> iterator = iterator();
            while (iterator.hasNext()) {
                flagged |= iterator.next().flagged;
            }
        }
        return flagged;
    }

    public boolean hasPermission() {
        String states = this.getSimStates();
        // Permission is assumed when the joined states are non-empty and at least one of them is
        // not "no_permission".
        if (TextUtils.isEmpty(states)) {
            return false;
        }
        // The check is per state: "no_permission,ready" finds "ready" and returns true, while
        // "no_permission,no_permission" checks every entry and returns false.
        for (String state : states.split(",")) {
            if (!TextUtils.equals(state, "no_permission")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every SimDataType constant has a case here, so default is only reached by constants added
     * later. A null type throws NullPointerException from the switch itself, before default is
     * reached.
     */
    public String getByType(SimDataType type) {
        switch (type) {
            case HASHED_IMSI: {
                return getHashedImsi();
            }
            case HASHED_IMEI: {
                return getHashedImei();
            }
            case SIM_STATES: {
                return getSimStates();
            }
            case SIM_OPERATORS: {
                return getSimOperators();
            }
            case SIM_OPERATOR_NAMES: {
                return getSimOperatorNames();
            }
            case DOUBLE_HASHED_IMSI: {
                return getDoubleHashedImsi();
            }
            case DOUBLE_HASHED_IMEI: {
                return getDoubleHashedImei();
            }
            case SIM_PHONES: {
                return getPhones();
            }
            case SIM_ISO_COUNTRY_CODES: {
                return getIsoCountryCodes();
            }
            case COMMON_ISO_COUNTRY_CODE: {
                return getCommonIsoCountryCode();
            }
            case NETWORK_OPERATOR_NAMES: {
                return getNetworkOperatorNames();
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    @Override
    public String toString() {
        // Item strings are joined with commas inside the brackets; two items print as
        // SimCardData{items='[a,b]'}, and an empty list as SimCardData{items='[]'}.
        String result = "SimCardData{" +
                "items='[";
        String internal = "";
        for (SimCardItem item : this) {
            if (!TextUtils.isEmpty(internal)) {
                internal += ",";
            }
            internal += item.toString();
        }
        result += internal;
        result += "]'}";

        return result;
    }

    public enum FindSimPhoneResult {
        HAS_MATCH, UNKNOWN, NO_MATCH
    }

    /**
     * Selects which cached summary getByType returns; each constant corresponds to one private
     * getter above.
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
        SIM_PHONES,
        SIM_ISO_COUNTRY_CODES,
        COMMON_ISO_COUNTRY_CODE
    }
}
