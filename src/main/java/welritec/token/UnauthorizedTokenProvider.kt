/*
 * Gives the payment library whatever token the repository holds when each request is made, wrapped
 * in a WelritecToken. The request cause and context arguments are ignored, so every call gets the
 * same token until the repository changes.
 */
package welritec.token

import app.payment.model.WelritecToken
import repository.TokenRepository
import com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider
import com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider.RequestCause
import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext

/**
 * Supplies the stored unauthorized token to welritec payment calls.
 */
internal class UnauthorizedTokenProvider(private val tokenRepository: TokenRepository) : WelritecTokenProvider {

    override suspend fun requestToken(requestCause: RequestCause, welritecContext: WelritecContext): WelritecToken {
        // Reads under the repository's monitor; a null token makes requireNotNull throw
        // IllegalArgumentException.
        val welritecToken = requireNotNull(synchronized(tokenRepository) { tokenRepository.token })
        return WelritecToken(welritecToken)
    }
}
