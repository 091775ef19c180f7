package welcomepage

internal class CollectedAsyncLambda(private val viewModel: WelcomePageViewModel) :
    Function1<CollectedAsyncScope, Unit> {
    override fun invoke(scope: CollectedAsyncScope) {
        // Each launch gets its own coroutine object built from the same viewModel.
        scope.launch(AwsS3TaskCoroutine(viewModel)::invoke)
        scope.launch(CurrencyRateCoroutine(viewModel)::invoke)

    }

}
