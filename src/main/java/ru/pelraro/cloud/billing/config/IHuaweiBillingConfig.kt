package ru.pelraro.cloud.billing.config

/**
 * Конфигурация биллинга Huawei.
 */
interface IHuaweiBillingConfig {

  /**
   * When false, Huawei billing is treated as switched off.
   */
  val isEnabled: Boolean
}
