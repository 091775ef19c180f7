package app.wallet.ui

class ThemeLoadAction(val viewModel: WalletViewModel) {
    suspend operator fun invoke() {
        // walletStyle is only written in the success block passed to handleResult.
        viewModel.loading.value = true
        val result = CoroutineUtils.execute(GetThemeCoroutine(viewModel.repo, null))
        viewModel.handleResult(result, ErrorFallback) { theme ->
            viewModel.walletStyle.value = theme
        }
    }
}
