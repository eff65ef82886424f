package app.clouddb

import android.content.Context
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import team.vk.cloud.core.arch.provider.Provider

/** Утилиты для получения доступов до данных облака текущего пользователя */
interface CloudDbAccess {

    /**
     * Companion lets callers use getCloudDbProvider through CloudDbAccess without an implementing
     * instance.
     */
    companion object CloudDbHolder {
        /** Провайдер базы данных облака текущего пользователя; может вернуть null, если базы нет */
        fun getCloudDbProvider(appContext: Context): Provider<PerUserCloudDB?> =
            Provider { PerUserCloudDB.getInstanceOrNull(appContext) }
    }
}
