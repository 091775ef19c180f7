/*
 * Holds the wallet home's screen state as LiveData that the UI observes. Loading is handed to
 * ManageInfoLoader, which is given the whole view model, with its repo, accessToken and user,
 * rather than a narrower input.
 */
package core

import androidx.lifecycle.MutableLiveData
import app.wallet.ui.CardUiState
import app.wallet.ui.ManageCreditCard
import app.wallet.ui.ManageInfoLoader
import app.wallet.ui.ResultHandlingViewModel
import app.wallet.ui.StoredValueCardsData
import app.wallet.ui.WalletRepo
import com.garravio.sdk.wallet.FatalErrorCode
import com.garravio.sdk.wallet.User

/**
 * The wallet home's view model (also named ManageViewModel and StoredValueCardViewModel): the
 * user's stored-value cards (with the selected one) and credit cards.
 */
class CardViewModel(val repo: WalletRepo, val accessToken: String, val user: User) : ResultHandlingViewModel() {
    val uiState = MutableLiveData<CardUiState>()
    val loading = MutableLiveData<Boolean>()
    val storedValueCards = MutableLiveData<StoredValueCardsData>()
    val creditCards = MutableLiveData<List<ManageCreditCard>>()
    val fatalError = MutableLiveData<FatalErrorCode>()

    /**
     * Suspends, so it must be called from a coroutine; its result is whatever
     * ManageInfoLoader.getInfo returns.
     */
    suspend fun loadPaymentMethods() = ManageInfoLoader(this).getInfo()
}
