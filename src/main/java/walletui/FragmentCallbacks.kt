package walletui

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.wallet.ui.CoroutineUtils

/** Back on [fragment] runs [action] while its view exists (the last callback added is the one that runs). */
fun onBackPressed(fragment: Fragment, action: () -> Unit) =
    fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { action() }

/** A stored-value top-up's outcome ("stored.value.request") while [fragment]'s view exists. */
fun onResult(fragment: Fragment, action: (Boolean) -> Unit) = CoroutineUtils.observeRefresh(fragment, action)
