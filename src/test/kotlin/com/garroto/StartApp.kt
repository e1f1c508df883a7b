package com.garroto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app in its host, Robolectric (README: "Start the app"): the stand-in API server,
 * the base_url preference pointed at it, then the launcher; prints the texts on screen and in the
 * dialogs shown over it, and saves a screenshot of both to target/start-screen.png. With
 * -Dstart.login=true it logs in as the seeded employee first. Not a test: surefire runs it only
 * when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppHarness() {

    @Test
    fun start() {
        if (System.getProperty("start.login") == "true") logIn()
        var activity: Activity = launch().get()
        // Lets the screen settle: its calls to the server answer on other threads.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // The launcher hands over to the login, maintenance or no-network screen by intent.
        shadowOf(activity).nextStartedActivity?.let { intent ->
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("Screen: ${activity.javaClass.simpleName}")
        screenTexts(activity).filter { it.isNotBlank() }.forEach { println("  $it") }
        // dialogs shown over it, each in a window of its own
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        dialogs.forEach { dialog ->
            println("Dialog:")
            texts(dialog).filter { it.isNotBlank() }.forEach { println("  $it") }
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // each dialog over the dimmed screen, centred as a dialog's window is
        dialogs.forEach { dialog ->
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((view.width - dialog.width) / 2f, (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start-screen.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
