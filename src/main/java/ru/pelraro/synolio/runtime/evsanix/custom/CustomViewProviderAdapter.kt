package ru.pelraro.synolio.runtime.evsanix.custom

import android.view.View

import com.yandex.div.core.l_2
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivCustom

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

import org.json.JSONObject

import ru.pelraro.synolio.runtime.evsanix.CardVariableWriter
import ru.pelraro.synolio.runtime.evsanix.CustomViewBinding
import ru.pelraro.synolio.runtime.evsanix.CustomViewChildren
import ru.pelraro.synolio.runtime.evsanix.CustomViewCreateParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseHandler
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewUpdateParams
import ru.pelraro.synolio.spec.CustomViewDeclaration
import ru.pelraro.synolio.spec.TwoWayCustomPropKey

/**
 * [CustomViewAdapter] одного Custom-шаблона, делегирующий создание, обновление и освобождение
 * представлений [CustomViewProvider]. Сбои провайдера уходят в диагностику; если создание
 * не удалось, вместо представления провайдера показывается запасное.
 */
internal class CustomViewProviderAdapter(
  /** Разобранное объявление шаблона — несёт его тип. */
  private val declaration: CustomViewDeclaration,
  /** Предоставленный пользователем провайдер представления. */
  private val provider: CustomViewProvider,
  /** Парсер props/окружение, зависимости писателя, исполнитель записей, диагностика. */
  private val support: CustomViewAdapterSupport,
) : CustomViewAdapter<View>() {

  /** Представления, созданные провайдером; повторно возвращённое представление отмечается в диагностике. */
  private val createdViews = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

  /**
   * Состояние связанного представления ([BoundView]) либо запасное представление после сбоя создания ([Fallback]).
   */
  private sealed interface ViewState {
    /** createView упал для этого экземпляра — нет живого представления для связи или освобождения. */
    object Fallback : ViewState
  }

  /** Состояние связи по представлению; самоудаляющееся при сборке представления. */
  private val states = WeakHashMap<View, ViewState>()

  override val type: String get() = declaration.type

  override fun createView(
    div: DivCustom,
    divView: Div2View,
    expressionResolver: ExpressionResolver,
    path: DivStatePath,
  ): View {
    // Children are built before the provider runs, so the same views go into the create params and
    // into the BoundView; the provider's own failure never throws away built children.
    val build = l_2.a.a(divView)

    // Дочерние элементы строятся до вызова провайдера.
    val childViews = (div.q ?: emptyList()).map { build.c(it, path, divView, expressionResolver) }

    // Any exception from parsing props, reading the theme or the provider is caught here, so a
    // broken provider yields the fallback view instead of crashing the card.
    return runCatching {
        val context = divView.context
        val props = support.parser.parse(declaration, div.i).snapshot(declaration, expressionResolver)
        val theme = support.forceTheme()
        val view = provider.createView(
          CustomViewCreateParams(
            context,
            declaration,
            props,
            theme,
            CustomViewChildren(childViews) { raw ->
              buildChild(raw, divView, expressionResolver, path)
            },
          ),
        )
        view
      }.onFailure { support.diagnostics.providerFailed(type, "createView", it) }
      .getOrNull()
      ?.also { view ->
        if (!createdViews.add(view)) {
          support.diagnostics.reusedView(type)
        }
        // The state is stored before returning so onBindView finds the children built here rather
        // than starting with an empty slot list.
        states[view] = BoundView(childViews)
        // This is a non-local return from createView; the elvis fallback below runs only when the
        // provider failed and getOrNull gave null.
        return view
      }
      ?: fallbackCustomView(divView.context).also { view -> states[view] = ViewState.Fallback }
  }

  /** Строит дочернее представление из JSON шаблона; при ошибке сообщает диагностике и возвращает null. */
  private fun buildChild(
    divJson: String,
    divView: Div2View,
    expressionResolver: ExpressionResolver,
    path: DivStatePath,
  ): View? =
    runCatching {
      val div = Div.c.a(support.environment, JSONObject(divJson))
      l_2.a.a(divView).b(div, path, divView, expressionResolver)
    }.onFailure { error ->
      support.diagnostics.childBuildFailed(type) { error }
    }.getOrNull()

  // Связывает представление с текущими данными: переменные props, дочерние слоты и подписки
  // на выражения, при изменении которых провайдер получает обновлённые props.
  override fun onBindView(
    view: View,
    div: DivCustom,
    divView: Div2View,
    expressionResolver: ExpressionResolver,
    path: DivStatePath,
  ) {
    val state = states[view]
    // Fallback views have no provider view behind them, so no props, children or subscriptions are
    // bound.
    if (state == ViewState.Fallback) return
    // A view without a recorded state, for example after release, gets a fresh BoundView with no
    // child slots so binding can still proceed.
    val cached = (state as? BoundView)
      ?: BoundView(emptyList()).also { states[view] = it }
    val parsed = support.parser.parse(declaration, div.i)
    // Card and variables are set before any update, so the writer handed to the provider in
    // updateView already points at this card.
    cached.bindTo(divView, parsed.variables)
    bindChildren(div, divView, expressionResolver, path, cached.children)
    // Each expression change reruns updateView with the props parsed for this bind, producing a
    // new snapshot from the resolver.
    parsed.expressions.forEach { expression ->
      expression.observe(view, expressionResolver) {
        updateView(view, parsed, cached, expressionResolver)
      }
    }
    // The first update runs now, because observing expressions alone does not push the initial
    // props.
    updateView(view, parsed, cached, expressionResolver)
  }

  /** Связывает дочерние слоты с элементами шаблона по порядку; лишние слоты остаются несвязанными. */
  private fun bindChildren(
    div: DivCustom,
    divView: Div2View,
    expressionResolver: ExpressionResolver,
    path: DivStatePath,
    children: List<View>,
  ) {
    val items = div.q ?: emptyList()
    // A count mismatch is only reported; binding continues for the indices both lists share.
    if (items.size != children.size) {
      support.diagnostics.childCountChanged(type, children.size, items.size)
    }
    val binder = l_2.a.a(divView)
    children.forEachIndexed { index, child ->
      val item = items.getOrNull(index) ?: return
      binder.a(child, index, item, path, divView, expressionResolver)
    }
  }

  /** Передаёт провайдеру актуальные props; сбой провайдера уходит в диагностику. */
  private fun updateView(
    view: View,
    props: ParsedCustomProps,
    cached: BoundView,
    expressionResolver: ExpressionResolver,
  ) {
    runCatching {
      provider.updateView(
        view,
        CustomViewUpdateParams(
          declaration,
          props.snapshot(declaration, expressionResolver),
          support.forceTheme(),
          cached.writer,
          cached.cardVariables,
        ),
      )
    }.onFailure { support.diagnostics.providerFailed(type, "updateView", it) }
  }

  /** Освобождает представление и вызывает `releaseView` провайдера, если он его реализует. */
  override fun release(view: View, div: DivCustom) {
    // Base release runs first, before the state is dropped and the provider is told.
    super.release(view, div)
    // Removing the state ends any later writes: unbind clears the card, so the writers' bindings
    // become null.
    when (val state = states.remove(view)) {
      ViewState.Fallback -> return // <- the provider never created this view, so there's nothing to release

      is BoundView -> state.unbind()

      // A view with no state is still passed to releaseView below.
      null -> Unit
    }

    (provider as? CustomViewReleaseHandler)
      ?.run {
        runCatching {
          releaseView(view, CustomViewReleaseParams(declaration))
        }.onFailure { error ->
          support.diagnostics.providerFailed(type, "releaseView", error)
        }
      }
  }

  /** Состояние представления после createView; переиспользованное в биндах. */
  private inner class BoundView(
    /** Дочерние представления-слоты, построенные при создании. */
    val children: List<View>,
  ) : ViewState {
    /** Переменные двусторонних props текущей привязки. */
    private var variables = emptyMap<TwoWayCustomPropKey<*>, String>()

    /** Слабая ссылка на карточку, к которой привязано представление. */
    private var card: WeakReference<Div2View>? = null

    /** Writer двусторонних props в карточку этого представления. */
    val writer: Div2ViewPropsWriter = Div2ViewPropsWriter(
      type = type,
      diagnostics = support.diagnostics,
      executor = support.executor,
      boundCard = { card?.get()?.let { CustomViewBinding(Div2ViewVariables(card = it, environment = support.environment), variables) } },
    )

    /** Writer дополнительных переменных карточки; null, если объявление их не пишет. */
    val cardVariables: CardVariableWriter? =
      if (!declaration.writesAdditionalCardVariables) null
      else DivVariableControllerWriter(
        declaration,
        support.diagnostics,
        support.executor,
        { support.variableController().takeIf { card?.get() != null } },
      )

    /** Привязывает карточку и переменные props. */
    fun bindTo(divView: Div2View, variables: Map<TwoWayCustomPropKey<*>, String>) {
      // Only a weak reference is kept, so the writer never keeps a removed card alive; once it is
      // collected, writes see no binding.
      this.card = WeakReference(divView)
      this.variables = variables
    }

    /** Отвязывает карточку и сбрасывает переменные. */
    fun unbind() {
      card = null
      variables = emptyMap()
    }
  }
}
