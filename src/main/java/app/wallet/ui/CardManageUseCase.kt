/*
 * Creates a view model by reflection, using its public constructor that takes exactly WalletRepo,
 * String and User.
 */
package app.wallet.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garravio.sdk.wallet.User

/** Builds any screen view model whose constructor takes (WalletRepo, accessToken, User). */
class CardManageUseCase(
    private val repository: WalletRepo,
    private val accessToken: String,
    private val user: User,
) : ViewModelProvider.Factory {
    /**
     * getConstructor throws NoSuchMethodException when modelClass has no such public constructor.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(WalletRepo::class.java, String::class.java, User::class.java)
            .newInstance(repository, accessToken, user)
}
