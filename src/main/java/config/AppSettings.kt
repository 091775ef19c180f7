/*
 * A single shared instance, exposed to Java as a static field through @JvmField. It holds a
 * mutable region code and a nested config whose one feature flag starts off.
 */
package config

/** The app's settings: the shop's region and the features its configuration turns on. */
class AppSettings {
    var regionCode: String? = null
    val configProvider = ConfigProvider()

    class ConfigProvider {
        val config = Config()
    }

    class Config {
        val features = Features()
    }

    class Features {
        var isCustomWalletIconEnabled = false
    }

    companion object {
        @JvmField
        val instance = AppSettings()
    }
}
