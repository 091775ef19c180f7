/*
 * Stores the given result, sets label's highest bit, and returns the value of
 * viewModel.updateAppSetting().
 */
package welcomepage

internal class UpdateAppSettingContinuation(private val viewModel: WelcomePageViewModel) {
    var result: Any? = null
    var label = 0

    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return viewModel.updateAppSetting()
    }

}
