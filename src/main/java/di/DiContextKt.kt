/*
 * Extension properties hand activities, fragments and views a DiProvider through getDiContext, and
 * hand the application the typed root context, all read from the shared DiGraph.diState.
 */
package di

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import app.di.context.DiContextProxy
import di.graph.DiGraph
import app.di2.getDiContext
import app.screen.ScreenEventProvider

val Activity.activityDiContext: DiProvider
    get() = getDiContext(DiGraph.diState.diContextFactory)

/**
 * Views resolve through the weak-reference storage, not the context factory that activities and
 * fragments use.
 */
val View.viewDiContext: DiProvider
    get() = getDiContext(DiGraph.diState.weakRefDiContextStorage)

val Fragment.fragmentDiContext: DiProvider
    get() = getDiContext(DiGraph.diState.diContextFactory)

val Application.applicationDiContext: DiContextProxy
    get() = DiGraph.diState.typedRootDiContext

fun ScreenEventProvider.weakRefDiContext(): DiProvider =
    DiGraph.diState.weakRefDiContextStorage.getOrCreateContext(this)
