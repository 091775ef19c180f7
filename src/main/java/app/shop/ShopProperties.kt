/*
 * Holds a shop's app configuration, filled from JSON by Gson. Each @SerializedName gives the exact
 * JSON key for its property, so renaming a Kotlin property does not change the JSON it reads, but
 * changing an annotation does. Gson fills fields by reflection, so a key missing from the JSON is
 * not caught by the non-null Kotlin types.
 */
package app.shop

import com.google.gson.annotations.SerializedName

/**
 * Only tapPay and salesMarketSetting are declared nullable. Several yes/no-looking flags are Int,
 * while isNonGooglePlay is Boolean, so each must match its JSON value type.
 */
data class ShopProperties(
    @SerializedName("AndroidModulePermissions")
    val androidModulePermissions: Map<String, List<String>>,
    @SerializedName("AndroidStraasClientId")
    val androidStraasClientId: String,
    @SerializedName("AndroidVersionCode")
    val androidVersionCode: Int,
    @SerializedName("AndroidVersionName")
    val androidVersionName: String,
    @SerializedName("AppName")
    val appName: String,
    @SerializedName("BranchKey")
    val branchKey: String,
    @SerializedName("BrandIdentity")
    val brandIdentity: Int,
    @SerializedName("BrandLink1")
    val brandLink1: String,
    @SerializedName("BrandLink2")
    val brandLink2: String,
    @SerializedName("ColorTitle")
    val colorTitle: String,
    @SerializedName("FbAppId")
    val fbAppId: String,
    @SerializedName("FbClientToken")
    val fbClientToken: String,
    @SerializedName("GlobalLogLevel")
    val globalLogLevel: String,
    @SerializedName("iOSVersionName")
    val iOSVersionName: String,
    @SerializedName("IosStraasClientId")
    val iosStraasClientId: String,
    @SerializedName("IsCensor")
    val isCensor: Int,
    @SerializedName("IsLbs")
    val isLbs: Int,
    @SerializedName("IsNoSslValidation")
    val isNoSslValidation: Int,
    @SerializedName("LayoutType")
    val layoutType: String,
    @SerializedName("LoginStyle")
    val loginStyle: String,
    @SerializedName("MainTabs")
    val mainTabs: Map<String, MainTab>,
    @SerializedName("ShopId")
    val shopId: Int,
    @SerializedName("SideBarArrange")
    val sideBarArrange: List<String>,
    @SerializedName("ThemeColorId")
    val themeColorId: Int,
    @SerializedName("IsNonGooglePlay")
    val isNonGooglePlay: Boolean,
    @SerializedName("ReCaptchaConfig")
    val reCaptchaConfig: ReCaptchaConfig,
    @SerializedName("TapPay")
    val tapPay: TapPayConfig?,
    @SerializedName("SalesMarketSetting")
    val salesMarketSetting: SalesMarketSetting?
)
