/*
 * Four empty classes: only their types and constructors exist.
 */
package app.shop

// Parts of the shop's configuration (ShopProperties). No member of them is read yet.

class MainTab

class ReCaptchaConfig

class TapPayConfig

class SalesMarketSetting
