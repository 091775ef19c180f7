/*
 * Shows a two-button dialog that sends an SMS code through one of two repositories and, once the
 * code is sent, opens the matching code screen. The activity's WalletViewModel decides which: its
 * userStatus chooses the repository, the description and the next screen, and its walletInfo gives
 * the id passed on. Results come back through dialogViewModel's loading, sendResult and dialogType
 * streams.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.wallet.ui.BaseResponse
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.UseCaseViewModel
import app.wallet.ui.WalletNavigator
import app.wallet.ui.WalletRepoAdapter
import app.wallet.ui.WalletViewModel
import factory.LoginViewModelFactory
import login.LoginRepository
import observers.ProgressBarObserver

/**
 * The wallet was signed in elsewhere: "send" sends an SMS code to this login (login-intents) and
 * opens DuplicateVerifyFragment; "close" ends the wallet. A failed send goes to listener.
 * A signed-in user with status VerificationRequired gets the user's own SMS code instead
 * (WalletRepoAdapter kind 1: POST verifications) and UserVerifyFragment.
 */
class LoginVerifyDialog : DialogFragment() {
    private val walletViewModel: WalletViewModel by activityViewModels()
    /**
     * Read anew on each use. The repository is fixed when dialogViewModel is first built, while
     * the text and the next screen use the status at the moment they are read.
     */
    private val userVerification get() = walletViewModel.userStatus.value == UserStatus.VerificationRequired
    private val dialogViewModel: UseCaseViewModel<BaseResponse> by viewModels {
        val token = walletViewModel.walletInfo.walletName
        val repo = CoroutineUtils.provideRepo(requireContext())
        LoginViewModelFactory(
            if (userVerification) WalletRepoAdapter(repo, walletViewModel.accessToken, walletViewModel.user, 1)
            else LoginRepository(repo, token, token)
        )
    }
    /**
     * Receives the error action of a failed send; when it is null the dialog only closes.
     */
    var listener: ((ErrorAction) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        // Back presses and outside taps don't close it; only the buttons or a send result do.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_left_right_btn, container, false)
        root.findViewById<TextView>(R.id.title).text = getString(R.string.login_verify_dialog_title)
        root.findViewById<TextView>(R.id.description).text =
            getString(if (userVerification) R.string.user_verify_dialog_desc else R.string.login_verify_dialog_desc)
        root.findViewById<TextView>(R.id.dialog_positive_btn).apply {
            text = getString(R.string.login_verify_dialog_send)
            // Each tap starts another send, and the loading stream drives the progress bar
            // meanwhile.
            setOnClickListener { dialogViewModel.sendVerification() }
        }
        root.findViewById<View>(R.id.dialog_negative_btn).setOnClickListener {
            dismiss()
            WalletNavigator.finishWithResult(requireActivity())
        }
        dialogViewModel.loading.observe(viewLifecycleOwner, ProgressBarObserver(root.findViewById<ProgressBar>(R.id.dialog_verify_sms_progressbar), 0))
        dialogViewModel.sendResult.observe(viewLifecycleOwner) {
            // Both screens get the same bundle: walletName as "login.intent.id" and an empty
            // "param1".
            val bundle = bundleOf("login.intent.id" to walletViewModel.walletInfo.walletName, "param1" to "")
            WalletNavigator.navigate(requireActivity(), if (userVerification) UserVerifyFragment() else DuplicateVerifyFragment(), bundle)
            dismiss()
        }
        dialogViewModel.dialogType.observe(viewLifecycleOwner) {
            // Runs before dismiss, while the dialog is still attached.
            listener?.invoke(it)
            dismiss()
        }
        return root
    }
}
