/*
 * Room adapter that deletes the billing_task_validate row whose purchaseToken matches the given
 * entity.
 */
package ru.pelraro.cloud.billing.data.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ru.pelraro.cloud.billing.data.db.entity.billing.BillingTaskValidate

public class BillingTaskValidateDeleteAdapter : EntityDeleteOrUpdateAdapter<BillingTaskValidate> {
    /**
     * The internal constructor limits creation to this module, where BillingTaskValidateDaoImpl
     * builds one.
     */
    internal constructor() : super()

    protected override fun createQuery(): String = "DELETE FROM `billing_task_validate` WHERE `purchaseToken` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: BillingTaskValidate) {
        statement.bindText(1, entity.purchaseToken)
    }
}
