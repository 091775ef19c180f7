/*
 * Creates the requested ViewModel by reflection through its first public one-parameter
 * constructor, passing service to it. A class with no such constructor makes first throw
 * NoSuchElementException.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a view model whose one constructor parameter is the service it calls (UseCaseViewModel,
 * VerifyViewModel), e.g. a WalletRepoAdapter.
 */
class RepoViewModelFactory(private val service: Any) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.constructors.first { it.parameterCount == 1 }.newInstance(service) as T
}
