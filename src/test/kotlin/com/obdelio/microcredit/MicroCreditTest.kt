package com.obdelio.microcredit

import android.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.WindowCompat
import com.obdelio.microcredit.core.filterList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MicroCreditTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTitleChipsAndTransparentStatusBar() {
        val activity = rule.activity
        rule.onNodeWithText(activity.getString(R.string.micro_credits)).assertIsDisplayed()
        filterList.forEach { rule.onNodeWithText(activity.getString(it.labelId)).assertIsDisplayed() }
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }
}
