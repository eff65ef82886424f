package ru.pelraro.cloud.billing.domains.product

enum class PlansContainerMetaInfo {
	NONE,

	/**
	 * запросили инфу о продуктах, но стор вернул пустой лист
	 */
	NO_STORE_PRODUCTS,

	/**
	 * запросили инфу о планах, но сервер вернул пустой лист
	 */
	NO_SERVER_PLANS,

	/**
	 * нельзя разместить никакие ордеры, тк имеются pending операции на уровне google play
	 * например:
	 * - покупка была проведена, но не выдана
	 * - подписка была подтверждена, но не активирована
	 */
	PENDING_OPERATIONS_AVAILABLE
}
