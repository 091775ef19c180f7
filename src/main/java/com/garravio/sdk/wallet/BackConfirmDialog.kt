/*
 * Shows a frameless, non-cancelable confirmation dialog with a title, a description and two
 * buttons, sized to 80% of screen width. Callers fill the text and action properties through the
 * setters, then call showBackDialog. onCreateView reads those values once, when the view is built,
 * so changes made after that are not shown. The wallet view model comes from the activity's store,
 * so the style LiveData observed here is the one the host activity and its other fragments share.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import app.wallet.ui.DialogButtonClickListener
import app.wallet.ui.LayoutResources
import app.wallet.ui.ResourceIds
import app.wallet.ui.StyleResources
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel

class BackConfirmDialog : DialogFragment() {
    private val verifyViewModel: WalletViewModel by createViewModelLazy(WalletViewModel::class, { requireActivity().viewModelStore })
    var titleText: String? = null
    var descText: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null

    /**
     * These views are bound lazily to root, and root is lateinit, so touching them before
     * onCreateView assigns root throws.
     */
    val titleView: TextView by lazy { root.findViewById(ResourceIds.title) }
    val descriptionView: TextView by lazy { root.findViewById(ResourceIds.description) }

    val positiveButton: TextView by lazy { root.findViewById(ResourceIds.dialog_positive_btn) }
    val negativeButton: TextView by lazy { root.findViewById(ResourceIds.dialog_negative_btn) }

    lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(LayoutResources.dialog_left_right_btn, container, false)
        // Null and empty both hide the view; for example, a title of "" collapses it to GONE
        // rather than showing a blank line.
        if (titleText.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = titleText
        }
        if (descText.isNullOrEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = descText
        }
        verifyViewModel.walletStyle.observe(
            viewLifecycleOwner,
            WalletObserver2(this)
        )
        // A null label leaves the text that the layout already defines.
        positiveText?.let {
            positiveButton.text = it
        }
        // Both buttons share one listener type, told apart by index 0 for positive and 1 for
        // negative.
        positiveButton.setOnClickListener(
            DialogButtonClickListener(
                this,
                0
            )
        )
        negativeText?.let {
            negativeButton.text = it
        }
        negativeButton.setOnClickListener(
            DialogButtonClickListener(
                this,
                1
            )
        )

        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            StyleResources.CustomDialogFragment
        )
        // With cancelable set to false, neither a back press nor an outside tap dismisses the
        // dialog.
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // The width is set in onStart, once the dialog window exists. On a 1080-pixel-wide display
        // it becomes 864 pixels, and the height wraps the content.
        val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun showBackDialog(activity: FragmentActivity) {
        // Adds the dialog through the activity's fragment manager under the tag wallet.back.
        show(activity.supportFragmentManager, "wallet.back")
    }

    fun setDescription(text: String) {
        descText = text
    }

    fun setPositiveButton(text: String?, action: () -> Unit) {
        positiveText = text
        positiveAction = action
    }

    fun setNegativeButton(text: String?, action: () -> Unit) {
        negativeText = text
        negativeAction = action
    }
}
