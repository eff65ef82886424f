package app.auth3

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.L1_2
import com.vk.auth.main.g1_2
import com.vk.auth.multiaccount.b_2
import com.vk.superapp.api.core.j_2
import com.vk.superapp.api.dto.auth.f_2
import com.vk.superapp.api.internal.oauthrequests.o_2
import io.reactivex.rxjava3.core.Observable

/**
 * Auth flow that also requests the exchange login data for the signed-in account
 * and combines it with the result of the parent flow.
 */
class AuthResultMerger(context: Context, data: g1_2.a_2) : L1_2(context, data) {
    /**
     * Sends the account derived from the auth result to j_2.a.o() before either request is built,
     * so that step runs even if the combined stream later fails.
     */
    override fun f(authResult: AuthResult): Observable<f_2> {
        j_2.a.o().x(listOf(b_2.o(authResult)))
        val exchangeLoginDataObservable =
            o_2(b_2.o(authResult))
                .s()

        // The parent flow's result is only used as a trigger; its value is discarded by the
        // combiner below, but an error from it still reaches onErrorReturn.
        val mergeObservable = super.f(authResult)

        // Keeps the exchange login data from the combined pair; on error a default value is emitted
        return Observable.Q0(exchangeLoginDataObservable, mergeObservable) { first, _ -> first }
            .onErrorReturn { f_2.i.a() }
    }
}
