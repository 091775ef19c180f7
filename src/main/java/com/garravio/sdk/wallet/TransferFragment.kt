/*
 * Holds a single lateinit actionButton; reading it before assignment throws.
 */
package com.garravio.sdk.wallet

import android.widget.TextView
import androidx.fragment.app.Fragment

/** The transfer screen, as WalletObserver2 kind 7 tints it: its action button (nothing opens it). */
class TransferFragment : Fragment() {
    lateinit var actionButton: TextView
}
