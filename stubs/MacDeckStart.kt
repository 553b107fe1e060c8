/*
 * Runs MainActivity under Robolectric as an interactive loop. Each pass re-announces the MacHost
 * over NSD and idles the main looper for 50 ms. When the screen's texts change, it prints them and
 * saves a PNG of the decor view. A daemon thread queues standard input so that each poll waits at
 * most 50 ms, and end of input queues quit.
 */
package com.example.macdeck

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.system.exitProcess

/**
 * Starts the app with Robolectric as its host, as stubs/start.sh runs it (this is no test:
 * surefire's name patterns skip it): the stand-in Mac host from stubs/, MainActivity set up as on a
 * phone, and the NSD stand-in announcing the host to the app's discovery. Prints the screen's
 * texts and writes target/screen.png whenever they change, and takes commands from standard input.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MacDeckStart {
    @Test
    fun run() {
        val host = MacHost(File("stubs/pages.json"), System.getProperty("macdeck.requiredVersion", "1").toInt()).launch()
        val screen = ScreenDriver()
        val input = LinkedBlockingQueue<String>()
        thread(isDaemon = true) {
            System.`in`.bufferedReader().forEachLine { input.put(it.trim()) }
            input.put("quit")
        }
        var controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nsd = NsdAnnouncer("Stand-in Mac", host.port)
        var shown = emptyList<String>()
        println("Commands: approve, deny, lock, unlock, switch <pageID>, pages <file>, error <text>, drop, " +
            "tap <text>, type <text>, auth, restart, quit")
        while (true) {
            nsd.announce()
            screen.idle(50)
            val texts = screen.texts()
            if (texts != shown) {
                shown = texts
                println("screen: " + shown.joinToString(" | "))
                val view = controller.get().window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val line = input.poll(50, TimeUnit.MILLISECONDS) ?: continue
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            when (word) {
                "approve" -> host.approve()
                "deny" -> host.deny()
                "lock", "unlock" -> host.lock(word == "lock")
                "switch" -> host.switchTo(rest)
                "pages" -> host.loadPages(File(rest))
                "error" -> host.error(rest)
                "drop" -> host.drop()
                "tap" -> if (!screen.tap(rest)) println("nothing to tap shows \"$rest\"")
                "type" -> if (!screen.type(rest)) println("no text field on screen")
                "auth" -> runCatching { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
                    .onFailure { println("no biometric prompt is open") }
                "restart" -> {
                    controller.pause().stop().destroy()
                    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
                }
                "quit" -> break
                "" -> {}
                else -> println("unknown command: $line")
            }
        }
        controller.pause().stop().destroy()
        host.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            exitProcess(if (JUnitCore.runClasses(MacDeckStart::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
