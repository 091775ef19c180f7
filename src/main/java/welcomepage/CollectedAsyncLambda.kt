/*
 * Runs the two welcome-page fetches when invoked with a coroutine scope.
 */
package welcomepage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectedAsyncLambda(private val viewModel: WelcomePageViewModel) :
    Function1<CoroutineScope, Unit> {
    override fun invoke(scope: CoroutineScope) {
        // Each fetch gets its own launch, so the S3 and currency fetches can run concurrently
        // rather than one after the other.
        scope.launch { AwsS3TaskCoroutine(viewModel)() }
        scope.launch { CurrencyRateCoroutine(viewModel)() }

    }

}
