/*
 * Empty abstract base class that BillingTaskValidateDaoImpl extends.
 */
package ru.pelraro.cloud.billing.data.db.dao

abstract class BillingBaseDao
