package ru.pelraro.network;

import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * State of the default network as the last network callback reported it.
 */
public final class NetworkSnapshot {
    public static final NetworkSnapshot NONE = new NetworkSnapshot(null, null, null, false, false);

    private final Network mNetwork;
    private final NetworkCapabilities mCapabilities;
    private final LinkProperties mLinkProperties;
    private final boolean mBlocked;
    private final boolean mLost;

    public NetworkSnapshot(Network network, NetworkCapabilities capabilities, LinkProperties linkProperties,
                           boolean blocked, boolean lost) {
        mNetwork = network;
        mCapabilities = capabilities;
        mLinkProperties = linkProperties;
        mBlocked = blocked;
        mLost = lost;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public NetworkCapabilities getCapabilities() {
        return mCapabilities;
    }

    public LinkProperties getLinkProperties() {
        return mLinkProperties;
    }

    public boolean isActive() {
        return mNetwork != null && !mLost;
    }

    public boolean isLost() {
        return mLost;
    }

    public boolean isBlocked() {
        return mBlocked;
    }

    public boolean hasInternetCapability() {
        return mCapabilities != null && mCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public boolean isValidated() {
        return mCapabilities != null && mCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * An active, unblocked network that has internet; with checkDefaultNetwork it must also be
     * validated.
     */
    public boolean hasInternetConnection(boolean checkDefaultNetwork) {
        return isActive() && !mBlocked && hasInternetCapability() && (!checkDefaultNetwork || isValidated());
    }


    @Override
    public String toString() {
        return "NetworkSnapshot{active=" + isActive() + ", lost=" + mLost + ", blocked=" + mBlocked
                + ", internet=" + hasInternetCapability() + ", validated=" + isValidated() + "}";
    }
}
