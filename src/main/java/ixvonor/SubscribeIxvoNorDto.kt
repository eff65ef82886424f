package ixvonor

import auth.AuthIpcClient
import push.PushClient

/**
 * Same pair as IxvoNorDto without the test client, used where only auth and push are needed.
 */
class SubscribeIxvoNorDto(
    val authIPCClient: AuthIpcClient,
    val pushIPCClient: PushClient,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is SubscribeIxvoNorDto -> {
            authIPCClient == other.authIPCClient &&
                    pushIPCClient == other.pushIPCClient
        }

        else -> false
    }

    /**
     * Hash built from both clients in the same order equals compares them.
     */
    override fun hashCode(): Int {
        var result = authIPCClient.hashCode()
        result = 31 * result + pushIPCClient.hashCode()

        return result
    }

    override fun toString(): String {
        return "SubscribeIxvoNorDto(authIPCClient=$authIPCClient, pushIPCClient=$pushIPCClient)"
    }
}
