package com.ralsato.knockout

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Test helpers for the app's start: runs the main looper while background work (the splash
 * delay) completes, and saves each screen reached as a PNG under target/screens/.
 */
object Screens {
    private val dir = File("target/screens")

    /**
     * Runs the main looper in 50 ms steps until [check] yields a value, for at most [millis].
     */
    fun <T> waitFor(millis: Long = 20_000, check: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("screen not reached in $millis ms")
            Thread.sleep(20)
        }
    }

    fun <V : View> waitForView(activity: Activity, id: Int): V =
        waitFor { activity.findViewById<V>(id)?.takeIf { it.isShown } }

    /**
     * The view showing [text] in the latest shown dialog that has one, once it shows: the one that
     * shows just that text (a button) before one that contains it (a message).
     */
    fun waitForDialogText(text: String, millis: Long = 20_000): View = waitFor(millis) {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.asReversed().firstNotNullOfOrNull { dialog ->
            ArrayList<View>().also { dialog.window?.decorView?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
                .let { views -> views.firstOrNull { (it as? TextView)?.text?.toString() == text } ?: views.firstOrNull() }
        }
    }

    /** Clicks [view], or the nearest of its parents that takes clicks (a dialog row). */
    fun click(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    private fun Context.activity(): Activity? =
        generateSequence(this) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

    /**
     * Prints the screen reached and draws the activity's window, with the dialogs shown over it, into
     * target/screens/<name>.png.
     */
    fun save(activity: Activity, name: String): File {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) {
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The latest dialog showing (not one of a finished activity), where its window's gravity puts it.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.context.activity()?.isFinishing != true }?.let { dialog ->
            val view = dialog.window!!.decorView
            if (view.width == 0) {
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.AT_MOST)
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }
            val bottom = (dialog.window!!.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, if (bottom) (root.height - view.height).toFloat() else (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        dir.mkdirs()
        val file = File(dir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen reached: $name (${activity.javaClass.simpleName}) -> ${file.path}")
        return file
    }
}
