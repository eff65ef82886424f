/*
 * Groups an auth client, a push client and an optional f_2 into one value with field-wise
 * equality, hashing and text form.
 */
package ixvonor

import auth.AuthIpcClient
import push.PushClient
import ru.rustore.sdk.pushclient.j.f_2

class IxvoNorDto(
    val authIPCClient: AuthIpcClient,
    val pushIPCClient: PushClient,
    val testPushIPCClient: f_2?,
) {

    /**
     * Two instances are equal when all three fields are equal, and two null third fields count as
     * equal.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other is IxvoNorDto -> {
            authIPCClient == other.authIPCClient &&
                    pushIPCClient == other.pushIPCClient &&
                    testPushIPCClient == other.testPushIPCClient
        }

        else -> false
    }

    /**
     * Uses the usual multiply-by-31 combination. A null testPushIPCClient adds 0, so its absence
     * still yields a stable hash.
     */
    override fun hashCode(): Int {
        var result = authIPCClient.hashCode()
        result = 31 * result + pushIPCClient.hashCode()
        result = 31 * result + (testPushIPCClient?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "IxvoNorDto(authIPCClient=$authIPCClient, pushIPCClient=$pushIPCClient, testPushIPCClient=$testPushIPCClient)"
    }
}
