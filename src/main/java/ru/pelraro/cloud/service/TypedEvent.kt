package ru.pelraro.cloud.service

/** An event the service's event flows carry and hand to EventbusListener. */
interface TypedEvent
