/*
 * Records the passed value in result, sets the sign bit of label, then returns whatever
 * viewModel.hintWhenFail() yields.
 */
package welcomepage

internal class HintWhenFailContinuation(private val viewModel: WelcomePageViewModel) {
    var result: Any? = null
    var label = 0

    suspend operator fun invoke(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return viewModel.hintWhenFail()
    }

}
