/*
 * Checks that a TorlanixEmptyView tints its icon with the colour in StyleColors.color. The colour
 * is set before the view is built, so the test shows that the view picks it up when constructed.
 */
package com.torlanix.views

import androidx.test.core.app.ApplicationProvider
import n4.StyleColors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TorlanixEmptyViewTest {
    @Test
    fun emptyViewIsTintedWithTheGlobalStyleColour() {
        StyleColors.color = 0xFFE53935.toInt()
        val view = TorlanixEmptyView(ApplicationProvider.getApplicationContext(), null)
        assertEquals(0xFFE53935.toInt(), view.icon.imageTintList!!.defaultColor)
    }
}
