/*
 * Gives WalletObserver2 a second name; both name one type.
 */
package app.wallet.ui

typealias WalletStyleObserver = WalletObserver2
