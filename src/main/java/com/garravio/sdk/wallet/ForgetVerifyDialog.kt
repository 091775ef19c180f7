/*
 * Builds a non-cancelable two-button dialog with fixed text, whose button clicks and LiveData
 * updates go to listener and observer objects tagged by index. The wallet and token view models
 * are shared through the activity's store. dialogViewModel is scoped to this dialog and built by a
 * factory from the repository plus the shared model's access token and user. onCreateView inflates
 * the layout and sets the title and description. It then wires the two buttons, subscribes to
 * style, loading, send result and dialog type, and starts token collection.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import viewmodelfactory.RepoViewModelFactory
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.LayoutResources
import app.wallet.ui.PasscodeClickListener
import app.wallet.ui.ResourceIds
import app.wallet.ui.SheetObserver
import app.wallet.ui.StringResources
import app.wallet.ui.StyleResources
import app.wallet.ui.TokenViewModel
import app.wallet.ui.UseCaseViewModel
import app.wallet.ui.VerifyResult
import app.wallet.ui.WalletRepoAdapter
import app.wallet.ui.WalletViewModel

/**
 * 忘记密码验证弹窗
 */
class ForgetVerifyDialog : DialogFragment() {
    val verifyViewModel: WalletViewModel by createViewModelLazy(WalletViewModel::class, { requireActivity().viewModelStore })
    val tokenViewModel: TokenViewModel by createViewModelLazy(TokenViewModel::class, { requireActivity().viewModelStore })
    /**
     * The factory lambda runs only on first access, which is the loading observe call in
     * onCreateView. It reads verifyViewModel's accessToken and user at that moment, and
     * requireContext is valid by then.
     */
    val dialogViewModel: UseCaseViewModel<VerifyResult>
    by viewModels({ this }) {
        val api = CoroutineUtils.provideRepo(requireContext())
        RepoViewModelFactory(
            WalletRepoAdapter(
                api,
                verifyViewModel.accessToken,
                verifyViewModel.user,
                3
            )
        )
    }
    private val titleView: TextView by lazy { root.findViewById(ResourceIds.title) }
    private val descriptionView: TextView by lazy { root.findViewById(ResourceIds.description) }

    val positiveButton: TextView by lazy { root.findViewById(ResourceIds.dialog_positive_btn) }
    val negativeButton: TextView by lazy { root.findViewById(ResourceIds.dialog_negative_btn) }

    val progressBar: ProgressBar by lazy { root.findViewById(ResourceIds.dialog_verify_sms_progressbar) }
    lateinit var root: View
    /**
     * This is lateinit, so it must be assigned before anything reads it, or the read throws.
     */
    lateinit var onSelected: (ErrorAction) -> Unit
    var isFromRestricted: Boolean = false
    var destination: PasscodeDestination? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(LayoutResources.dialog_left_right_btn, container, false)
        titleView.setText(getString(StringResources.forget_verify_dialog_title))
        descriptionView.setText(getString(StringResources.forget_verify_dialog_desc))

        // Each SheetObserver gets this dialog and its own index, 0 through 3, one per LiveData
        // source. All are tied to the view lifecycle, so they stop when the view is destroyed.
        verifyViewModel.walletStyle.observe(
            viewLifecycleOwner,
            SheetObserver(this, 0)
        )
        // Both buttons share PasscodeClickListener, told apart by index 0 for positive and 1 for
        // negative.
        positiveButton.setOnClickListener(
            PasscodeClickListener(
                this,
                0
            )
        )
        negativeButton.setOnClickListener(
            PasscodeClickListener(
                this,
                1
            )
        )
        dialogViewModel.loading.observe(
            viewLifecycleOwner,
            SheetObserver(this, 1)
        )
        dialogViewModel.sendResult.observe(
            viewLifecycleOwner,
            SheetObserver(this, 2)
        )
        dialogViewModel.dialogType.observe(
            viewLifecycleOwner,
            SheetObserver(this, 3)
        )
        // Gives CoroutineUtils.collectToken this dialog, the dialog-scoped model and the shared
        // model's updateToken as a bound reference.
        CoroutineUtils.collectToken(
            this,
            dialogViewModel,
            verifyViewModel::updateToken
        )
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            StyleResources.CustomDialogFragment
        )
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // The width is 80% of the screen, so a 720-pixel-wide display gives 576 pixels.
        val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
