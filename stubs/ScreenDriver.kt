package com.example.macdeck

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.ContinuationInterceptor

/**
 * Reads and drives the app's Compose screens, dialogs included, through their semantics trees
 * (Compose's ui-test is not served here), and lets the paused main looper run what other threads
 * posted to it. Made once for each test or run, before its activity.
 */
class ScreenDriver {
    private val roots = CopyOnWriteArrayList<ViewRootForTest>()

    init {
        ViewRootForTest.onViewCreatedCallback = { roots += it }
        // Robolectric makes a new Application and Choreographer for each test, but these are kept
        // once per JVM: the view model factory (with its Application, whose preferences view models
        // would read) and Compose's AndroidUiDispatcher.Main (whose old Choreographer shows no frames).
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
    }

    /**
     * Runs the main looper's work due within [millis] of the looper's clock, then lays the screens
     * out, which Compose leaves to drawing and Robolectric does not draw.
     */
    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        attached().forEach { it.measureAndLayoutForTest() }
    }

    /**
     * Idles until [done] holds, for at most [seconds]; the looper's clock goes no faster than real
     * time, so the app's timers do not overtake the network. False on time-out.
     */
    fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        repeat(seconds * 50) {
            if (done()) return true
            idle(20)
            Thread.sleep(20)
        }
        return done()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun attached() = roots.filter { it.view.isAttachedToWindow }

    private fun nodes() = attached().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The texts, content descriptions and field contents on screen, in tree order. */
    fun texts() = nodes().flatMap { it.words() }

    /** Where the node that shows [text] is, in its window. */
    fun bounds(text: String) = nodes().first { text in it.words() }.boundsInRoot

    /** Clicks the node that shows [text]; false when none does. */
    fun tap(text: String): Boolean {
        val node = nodes().lastOrNull { text in it.words() && SemanticsActions.OnClick in it.config } ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    /** Replaces the text of the text field on screen; false when there is none. */
    fun type(text: String): Boolean {
        val node = nodes().lastOrNull { SemanticsActions.SetText in it.config } ?: return false
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        return true
    }

    /** Moves the pager to page [index]; false when no pager is on screen. */
    fun scrollTo(index: Int): Boolean {
        val node = nodes().firstOrNull { SemanticsActions.ScrollToIndex in it.config } ?: return false
        node.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        return true
    }
}
