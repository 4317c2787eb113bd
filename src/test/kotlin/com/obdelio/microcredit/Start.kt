package com.obdelio.microcredit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork

/**
 * The start command (start.sh), not a test: launches the launcher activity, reports the network
 * available as the OS would, prints the texts on screen top to bottom and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w411dp-h1100dp")
class Start {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        reportNetworkAvailable(rule.activity)
        // Gives the load time to arrive, then draws once: Coil fetches an icon only once it is drawn.
        repeat(30) { Thread.sleep(100); rule.waitForIdle() }
        drawWindow()
        repeat(30) { Thread.sleep(100); rule.waitForIdle() }
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .forEach { node -> println(node.config[SemanticsProperties.Text].joinToString(" ")) }
        File("target/screenshot.png").outputStream().use { drawWindow().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }

    private fun drawWindow(): Bitmap {
        val view = rule.activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
}

/** Does the OS's part, which Robolectric leaves undone: tells each network callback that a network is available. */
fun reportNetworkAvailable(context: Context) {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
}
