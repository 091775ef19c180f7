/*
 * Shows a web page in a WebView and, through a fragment result, tells the screens beneath when the
 * user leaves it with back.
 */
package com.garravio.sdk.wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/**
 * The card issuer's or gateway's add-card page: arg "param3" is its address. Leaving it posts
 * "credit.card.request", so the screens below reload their credit cards. The instalment page
 * (ClickHandler) also passes "param2" = PaymentMode.Instalment and "param1" = the chosen card's
 * uuid; they are not read here: no code shows what the page does with them.
 */
class AddCreditCardFragment : Fragment() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView instead of opening a
            // browser. Without "param3" nothing is loaded.
            webViewClient = WebViewClient()
            arguments?.getString("param3")?.let { loadUrl(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Tied to the view's lifecycle, so the callback is removed with the view. Back always
        // leaves the page, even when the WebView has history.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            activity.supportFragmentManager.setFragmentResult("credit.card.request", Bundle())
            // Disabled before re-dispatching, or onBackPressed would reach this callback again and
            // loop. With it off, the next back handler in the dispatcher runs.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
