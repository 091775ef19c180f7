/*
 * Turns a ManageNavigateType chosen in ManageFragment into navigation. Most targets push a
 * fragment with AddStack, while trade history and member cards become redirects carrying a
 * WalletResultTarget URI. Each branch except the card-list check calls requireActivity on the
 * receiver, so it must run only while that fragment is attached.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import app.wallet.ui.WalletNavigator
import app.wallet.ui.WalletViewModelFactory

/**
 * Implements Function1 so an instance can be passed wherever a (ManageNavigateType) -> Unit
 * callback is expected.
 */
class WalletNavigationHandler(private val receiver: ManageFragment): Function1<ManageNavigateType, Unit> {
    override fun invoke(cardType: ManageNavigateType) {
        // Any type not listed below falls to the empty else branch and does nothing.
        when(cardType) {
            ManageNavigateType.PayOffline -> {
                val activity = receiver.requireActivity()
                val model = WalletViewModelFactory.newViewModel(activity, "requireActivity()")
                val bundle = Bundle().apply {
                    // Stores the enum constant's name, for example PayOffline, rather than the
                    // value itself, under the passcode.destination key.
                    putString("passcode.destination", PasscodeDestination.PayOffline.name)
                }
                WalletNavigator.navigate(
                    activity,
                    model,
                    bundle,
                    StackNavigationAction.AddStack
                )
            }
            ManageNavigateType.CreditCardManage -> {
                val activity = receiver.requireActivity()
                WalletNavigator.navigate(
                    activity,
                    CreditCardManageFragment(),
                    stackNavigationAction = StackNavigationAction.AddStack
                )
            }
            ManageNavigateType.Settings -> {
                val activity = receiver.requireActivity()
                WalletNavigator.navigate(
                    activity,
                    SettingsFragment(),
                    stackNavigationAction = StackNavigationAction.AddStack
                )
            }
            ManageNavigateType.TradesHistory -> {
                val activity = receiver.requireActivity()
                // Unlike the stack branches, this hands off a Redirect result with the target URI
                // instead of opening a fragment here.
                WalletNavigator.redirect(
                    activity,
                    PayResultType.Redirect,
                    WalletResultTarget.TradesHistory.uri
                )
            }
            ManageNavigateType.MemberCards -> {
                val activity = receiver.requireActivity()
                WalletNavigator.redirect(
                    activity,
                    PayResultType.Redirect,
                    WalletResultTarget.MemberCards.uri
                )
            }
            ManageNavigateType.AddCreditCard -> {
                val model = receiver.manageViewModel
                // With no saved cards (a null user, null cards and an empty list all count), the
                // add-card page opens directly with the view model's card URL as param3; otherwise
                // a bottom sheet dialog is shown instead.
                if (model.userLiveData.value?.cards?.items.isNullOrEmpty()) {
                    val activity = receiver.requireActivity()
                    val url = model.creditCardUrl
                    WalletNavigator.navigate(
                        activity,
                        AddCreditCardFragment(),
                        Bundle().apply { putString("param3", url) },
                        stackNavigationAction = StackNavigationAction.AddStack
                    )
                } else {
                    val dialog = AddCardDialog()
                    val fm = receiver.requireActivity().supportFragmentManager
                    dialog.show(fm, "add.card.bottom.sheet")
                }
            }
            else -> {
            }
        }
    }

}
