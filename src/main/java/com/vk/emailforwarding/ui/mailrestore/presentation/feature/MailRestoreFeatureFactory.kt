/*
 * Assembles the mail-restore store. create returns a MailRestoreFeatureImpl that forwards every
 * store call to a logging decorator. That decorator wraps the configuration built by createStore.
 * The configuration ties together an initial input derived from the arguments, a reducer and a
 * task executor both backed by the interactor, and a middleware chain holding the presenter. Each
 * call to create builds a fresh store and a fresh StoreLogger.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.emailforwarding.ui.mailrestore.MailRestoreArguments
import com.vk.emailforwarding.ui.mailrestore.domain.MailRestoreInteractor
import mvi.logging.MviLoggingFactory
import com.vk.mvi.MviStore
import com.vk.mvi.MviStoreConfig
import com.vk.mvi.TaskId
import com.vk.mvi.executor.MviExecutorContext
import com.vk.mvi.executor.MviTaskExecutor
import logging.StoreLogger
import app.mvi.middleware.Gateway
import app.mvi.middleware.MiddlewareChain
import middleware.compositeMiddlewareFactory
import settings.StoreSettings

fun create(
  interactor: MailRestoreInteractor,
  arguments: MailRestoreArguments
): MailRestoreFeature {
  return MailRestoreFeatureImpl(
    interactor = interactor,
    arguments = arguments
  )
}

/**
 * Kotlin delegation forwards all MviStore members to the logging-wrapped store, and that delegate
 * is built once, when the instance is constructed.
 */
private class MailRestoreFeatureImpl(
  interactor: MailRestoreInteractor,
  arguments: MailRestoreArguments
) : MailRestoreFeature,
  MviStore<MailRestoreMviState, MailRestoreAction, MailRestoreEvent> by
    MviLoggingFactory.createWithDefaults(
      StoreSettings(logger = StoreLogger()),
      store = createStore(interactor, arguments)
    )

fun createStore(
  interactor: MailRestoreInteractor,
  arguments: MailRestoreArguments
): MviStoreConfig<MailRestoreMviState, MailRestoreAction, TaskId, MailRestoreInput, MailRestoreEffect, MailRestoreEvent> {
  /**
   * Sources and factories are passed as lambdas, so the store config decides when they run. The
   * executor lambda receives an MviExecutorContext and hands it on to createTaskExecutor.
   */
  return MviStoreConfig.from(
    getInstanceSource = { createArgumentsSource(arguments) },
    storeFactory = ::GatewayActor,
    reducerSource = { createInteractorSource(interactor) },
    executorFactory = { createTaskExecutor(interactor, it) },
    builder = compositeMiddlewareFactory(::addMiddlewares)
  )
}

/**
 * The presenter is the only middleware added here, and it uses the gateway supplied by the
 * composite middleware factory.
 */
private fun addMiddlewares(chain: MiddlewareChain, gateway: Gateway) {
  chain.addMiddleware(
    middleware = MailRestorePresenter(gateway = gateway)
  )
}

// The executor's second constructor parameter keeps its default value.
private fun createTaskExecutor(
  interactor: MailRestoreInteractor,
  context: MviExecutorContext
): MviTaskExecutor {
  return MailRestoreMviTaskExecutor(
    interactor = interactor,
    context = context
  )
}

private fun createArgumentsSource(
  arguments: MailRestoreArguments
): MailRestoreBootstrap {
  // The lambda builds the initial input only when the bootstrap invokes it, not when the source is
  // created.
  return MailRestoreBootstrap {
    createInitialInput(arguments = arguments)
  }
}

private fun createInteractorSource(
  interactor: MailRestoreInteractor
): MailRestoreReducer {
  return MailRestoreReducer(
    interactor = interactor
  )
}

/**
 * A missing prefilled email becomes an empty string, so Initial.email is never null. The
 * closeOnReturnToInputByEmail argument is carried over under the name closeOnReturnToInputEmail.
 */
private fun createInitialInput(arguments: MailRestoreArguments): MailRestoreInput =
  MailRestoreInput.Initial(
    email = arguments.prefilledEmail ?: "",
    enableAllEmailWithoutBlocked = arguments.enableAllEmailWithoutBlocked,
    enableNpcUnblock = arguments.enableNpcUnblock,
    enableMailVkIdRebind = arguments.enableMailVkIdRebind,
    enableMrimUnblock = arguments.enableMrimUnblock,
    closeOnReturnToInputEmail = arguments.closeOnReturnToInputByEmail
  )
