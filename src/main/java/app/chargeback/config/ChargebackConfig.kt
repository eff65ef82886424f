package app.chargeback.config

typealias ChargebackConfig = app.chargeback.domain.ChargebackConfig
