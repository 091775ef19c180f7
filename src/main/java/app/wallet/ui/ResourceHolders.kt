/*
 * Gives the wallet resource classes shorter aliases; StringResources and WalletStrings name the
 * same string class.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.R

typealias StringResources = R.string
typealias WalletStrings = R.string
typealias ColorResources = R.color
typealias IconResources = R.drawable
typealias ResourceIds = R.id
typealias LayoutResources = R.layout
typealias StyleResources = R.style
