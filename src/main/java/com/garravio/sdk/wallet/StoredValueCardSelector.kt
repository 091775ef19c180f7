/*
 * Index callback that republishes the stored value card state with selectedIndex replaced; a null
 * state stays null.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.StoredValueCardViewModel

class StoredValueCardSelector(val storedValueCardViewModel: StoredValueCardViewModel): ((Int) -> Unit) {
    override fun invoke(index: Int) {
        storedValueCardViewModel.storedValueCards.value = storedValueCardViewModel.storedValueCards.value?.let { it.copy(selectedIndex = index) }
    }
}
