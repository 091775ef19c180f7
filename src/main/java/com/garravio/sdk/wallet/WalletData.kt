/*
 * Small payload types that wallet responses and UI events carry. Several implement only marker
 * interfaces from app.wallet.ui, so they can pass as those types.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.ActionMarker
import app.wallet.ui.NavigationMarker
import app.wallet.ui.UiEventMarker

/**
 * Nested data of the wallet's responses. Every field has a default, so missing keys still parse.
 */
data class StoredValuePayTypeData(
    val title: String = "",
    val subtitle: String = "",
    val info: String = "",
    val cardNumber: String = "",
    val cardCode: String = "",
    val imageUrl: String = "",
    val amount: Int? = null,
    val currency: String? = null,
) : UiEventMarker

class TransactionTypeData : ActionMarker

/**
 * data is nullable, so an event can be sent with no navigation payload.
 */
data class TriggerBundleData(val eventType: String, val data: NavigationMarker?)

data class UpdateTokenData(val token: String = "") : NavigationMarker

class Profile

class UserBundle

class CoBrandedCardData
