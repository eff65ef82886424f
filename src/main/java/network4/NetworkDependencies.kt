/*
 * Requires implementers to supply a Retrofit instance for network code to use.
 */
package network4

import retrofit2.Retrofit

public interface NetworkDependencies {
    public val retrofit: Retrofit
}
