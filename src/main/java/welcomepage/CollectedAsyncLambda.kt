package welcomepage

import kotlinx.coroutines.launch

internal class CollectedAsyncLambda(private val viewModel: WelcomePageViewModel) :
    Function1<CollectedAsyncScope, Unit> {
    override fun invoke(scope: CollectedAsyncScope) {
        // Each launch gets its own coroutine object built from the same viewModel.
        scope.launch { AwsS3TaskCoroutine(viewModel)() }
        scope.launch { CurrencyRateCoroutine(viewModel)() }

    }

}
