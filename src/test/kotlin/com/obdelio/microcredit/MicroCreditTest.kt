/*
 * Drives MainActivity under Robolectric against a MockWebServer and checks what reaches the
 * screen. The server's URL is put in a system property once per class, before any activity starts.
 * Each test loads data by queueing a response and then reporting the network available. Recorded
 * failures are read from the shared FirebaseCrashlytics instance, and the order of the cards is
 * read from the vertical positions of the known titles.
 */
package com.obdelio.microcredit

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obdelio.microcredit.core.Filter
import com.obdelio.microcredit.core.filterList
import com.squareup.moshi.JsonDataException
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w411dp-h1100dp")
class MicroCreditTest {

    companion object {
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun pointAppAtServer() {
            // Runs before the rule launches the activity, so the URL is already in place when the
            // activity starts.
            System.setProperty("microcredit.baseUrl", server.url("/").toString())
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The sample offers' titles in the order the server sends them.
    private val titles = listOf("Лёгкий Займ", "СтартКредит", "Деньги Дома", "Копилка Займ")
    /**
     * Expected order under the default Rating sort, which clicking the Rating chip restores.
     */
    private val byRating = listOf("СтартКредит", "Деньги Дома", "Лёгкий Займ", "Копилка Займ")

    /**
     * Queues the response before reporting the network, so the reply is waiting when the request
     * arrives; waitForIdle first gives the activity time to register the network callback that
     * reportNetworkAvailable calls.
     */
    private fun load(response: MockResponse) {
        server.enqueue(response)
        rule.waitForIdle()
        reportNetworkAvailable(rule.activity)
    }

    private fun loadSample() {
        load(MockResponse().setBody(File("stubs/storage/v1/data_android.json").readText()))
        // Waits up to 5 s until all four titles have nodes, since shownTitles drops titles that
        // are not on screen.
        rule.waitUntil(5_000) { shownTitles().size == 4 }
    }

    // The titles on screen, top to bottom.
    private fun shownTitles() = titles
        .mapNotNull { title -> rule.onAllNodesWithText(title).fetchSemanticsNodes().firstOrNull()?.let { title to it.boundsInRoot.top } }
        .sortedBy { it.second }
        .map { it.first }

    @Test
    fun startShowsTitleChipsAndTransparentStatusBar() {
        val activity = rule.activity
        rule.onNodeWithText(activity.getString(R.string.micro_credits)).assertIsDisplayed()
        filterList.forEach { rule.onNodeWithText(activity.getString(it.labelId)).assertIsDisplayed() }
        // The status bar is see-through and set for dark icons on a light background.
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    fun availableNetworkLoadsCardsByRating() {
        loadSample()
        assertEquals("/v1/data_android.json", server.takeRequest().path)
        assertEquals(byRating, shownTitles())
        listOf("4.9", "1% в день", "7–30 дней", "до 30\u00a0000\u00a0₽").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun failedLoadIsRecordedAndKeepsTheList() {
        // getInstance returns one instance for the whole process, so exceptions left by earlier
        // tests are cleared first.
        val recorded = FirebaseCrashlytics.getInstance().recorded.apply { clear() }
        load(MockResponse().setResponseCode(500))
        rule.waitUntil(5_000) { recorded.size == 1 }
        // This body is valid JSON but does not map to the expected data, so a JsonDataException is
        // expected.
        load(MockResponse().setBody("""{"en": []}"""))
        rule.waitUntil(5_000) { recorded.size == 2 }
        assertTrue(recorded[0] is HttpException)
        assertTrue(recorded[1] is JsonDataException)
        assertEquals(emptyList<String>(), shownTitles())

        loadSample()
        // This later failure must leave the four loaded cards in place.
        load(MockResponse().setResponseCode(500))
        rule.waitUntil(5_000) { recorded.size == 3 }
        assertEquals(byRating, shownTitles())
    }

    @Test
    fun chipsResortTheCards() {
        loadSample()
        // mapOf keeps insertion order, so Rating is clicked last and must bring back byRating.
        mapOf(
            Filter.Rate to listOf("Копилка Займ", "Лёгкий Займ", "Деньги Дома", "СтартКредит"),
            Filter.Sum to listOf("Деньги Дома", "СтартКредит", "Лёгкий Займ", "Копилка Займ"),
            Filter.Term to listOf("Лёгкий Займ", "Деньги Дома", "СтартКредит", "Копилка Займ"),
            Filter.Rating to byRating
        ).forEach { (filter, order) ->
            rule.onNodeWithText(rule.activity.getString(filter.labelId)).performClick()
            rule.waitForIdle()
            // The filter name labels which chip produced the wrong order.
            assertEquals(filter.name, order, shownTitles())
        }
    }

    @Test
    fun getMoneyOpensTheLendersPage() {
        loadSample()
        // Takes the first matching button, which is expected to belong to the top-rated card.
        rule.onAllNodesWithText(rule.activity.getString(R.string.get_money))[0].performClick()
        // Robolectric records the started intent instead of launching it.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://lenders.example/startkredit"), intent.data)
    }
}
