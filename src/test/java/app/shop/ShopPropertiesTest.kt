/*
 * Parses one JSON shop configuration with plain Gson into ShopProperties and checks that each
 * PascalCase key lands on its camelCase property. This covers nested map and list values, an empty
 * object and a lower-case-prefixed key.
 */
package app.shop

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class ShopPropertiesTest {
    @Test
    fun parsesTheShopConfigurationUnderItsJsonNames() {
        val json = """{"AppName":"Shop","ShopId":42,"AndroidVersionCode":7,"IsNonGooglePlay":true,
            "AndroidModulePermissions":{"Camera":["scan"]},"SideBarArrange":["Home","Cart"],
            "MainTabs":{"home":{}},"ReCaptchaConfig":{},"TapPay":null,"iOSVersionName":"1.2"}"""
        val shop = Gson().fromJson(json, ShopProperties::class.java)
        assertEquals("Shop", shop.appName)
        assertEquals(42, shop.shopId)
        assertEquals(7, shop.androidVersionCode)
        assertEquals(true, shop.isNonGooglePlay)
        assertEquals(listOf("scan"), shop.androidModulePermissions["Camera"])
        assertEquals(listOf("Home", "Cart"), shop.sideBarArrange)
        assertEquals("1.2", shop.iOSVersionName)
        assertNotNull(shop.mainTabs["home"])
        assertNotNull(shop.reCaptchaConfig)
        // An explicit JSON null leaves tapPay null rather than a default object.
        assertNull(shop.tapPay)
    }
}
