/*
 * Supplies the repository through a caching delegate whose initializer asks the shared singleton
 * holder for an instance keyed by the implementation class. It passes a factory that builds one
 * from the verification API.
 */
package brivazo

import auth.brivazo.BrivaZoRepository
import com.vk.mail.auth.impl.core.data.brivazo.BrivaZoRepositoryImpl
import com.vk.superapp.api.contract.p3_2
import app.lazy.CachingLazy as LazyDelegate
import app.di.ServiceScope
import app.di.SingletonHolder

class BrivaZoHolder(
    holder: SingletonHolder,
    verificationApi: p3_2,
) : ServiceScope(holder) {

    val brivaZoRepository: BrivaZoRepository by LazyDelegate {
        singletonHolder.getOrCreate(BrivaZoRepositoryImpl::class) {
            BrivaZoRepositoryImpl(verificationApi)
        }
    }
}
