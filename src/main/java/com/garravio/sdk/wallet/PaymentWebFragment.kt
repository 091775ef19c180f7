/*
 * Loads a verification page in a WebView with JavaScript enabled. Leaving the page, by system back
 * or the toolbar arrow, posts an empty "pay.request" result on the activity's fragment manager
 * before popping.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.view.SimpleToolBar

/**
 * The verification page of a payment or top-up: loads "param3" under the title "param2". Leaving
 * it posts "pay.request", so the screen below looks its transaction up again.
 */
class PaymentWebFragment : Fragment(R.layout.fragment_stored_value_web) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val toolbar = view.findViewById<SimpleToolBar>(R.id.stored_value_web_toolbar)
        val color = ContextCompat.getColor(activity, R.color.black_800)
        // Goes through the dispatcher, so the arrow also triggers the result-posting callback
        // below.
        toolbar.setNavigationButton(R.drawable.icon_common_back, color) { activity.onBackPressedDispatcher.onBackPressed() }
        toolbar.setTitle(arguments?.getString("param2") ?: "")
        view.findViewById<WebView>(R.id.stored_value_web_view).apply {
            // A plain WebViewClient keeps link navigation inside this WebView.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // A missing "param3" leaves the WebView blank.
            arguments?.getString("param3")?.let { loadUrl(it) }
        }
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The result carries an empty Bundle; only the key signals the listener.
            activity.supportFragmentManager.setFragmentResult("pay.request", Bundle())
            // Disabled before re-dispatching so the press reaches the next handler instead of
            // looping back here.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
