/*
 * Builds the settings screen: toolbar, a modify-passcode entry and a biometrics entry. Order
 * matters in onViewCreated: createPresenter reads the current user, the user is then replaced from
 * the presenter, and its DeviceCheck decides whether the biometrics entry appears. The switch's
 * state follows the shared busy LiveData, and clicks go to BiometricsClickListener.
 */
package com.garravio.sdk.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garravio.sdk.wallet.view.SimpleToolBar
import core.BiometricsClickListener
import app.wallet.ui.ColorResources
import core.DeviceCheck
import app.wallet.ui.IconResources
import app.wallet.ui.LayoutResources
import app.wallet.ui.NoOpActivityResultCallback
import app.wallet.ui.ResourceIds
import core.SettingsPresenter
import core.SettingsPresenterImpl
import app.wallet.ui.StringResources
import app.wallet.ui.WalletObserver2
import app.wallet.ui.WalletViewModel
import listeners.ModifyPasscodeListener

class SettingsFragment : Fragment() {
    /**
     * Shared with the activity, so the user assigned in onViewCreated is seen by every wallet
     * screen using activityViewModels.
     */
    private val viewModel: WalletViewModel by activityViewModels()

    /**
     * This is registered in a property initializer so registration happens during construction,
     * before the fragment is created. Results are ignored.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            NoOpActivityResultCallback.INSTANCE
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SimpleToolBar>(ResourceIds.settings_toolbar)
            .apply {
                // This colours the activity's window, so the status bar colour outlasts this
                // fragment.
                requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), ColorResources.black_100)
                setNavigationButton(
                    icon = IconResources.icon_common_back,
                    color = requireContext().getColor(ColorResources.black_900)
                ) {
                    // Routed through the dispatcher so any registered back callbacks still run.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                setTitle(requireContext().getString(StringResources.settings_title))
                setTitleColor(ContextCompat.getColor(requireContext(), ColorResources.black_900))
            }

        view.findViewById<TextView>(ResourceIds.modify_passcode_entry)
            .setOnClickListener(ModifyPasscodeListener(this))

        val biometricsEntry = view.findViewById<View>(ResourceIds.biometrics_entry)
        // The switch's checked state is driven by viewModel.busy below; its clicks are wired only
        // when biometrics are not reported as unsupported.
        val biometricsSwitch = view.findViewById<SwitchCompat>(ResourceIds.biometrics_entry_switch)

        // createPresenter reads viewModel.user.userId, so a user must already be set. The user is
        // then replaced with the presenter's currentUser(). Both casts assume the concrete types.
        val deviceCheck = (createPresenter() as SettingsPresenterImpl).apply {
            viewModel.user = currentUser()
        }.deviceCheck as DeviceCheck

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.busy.observe(viewLifecycleOwner, WalletObserver2(biometricsSwitch))
        // Only DeviceNotSupported hides the entry. Any other result shows it and wires the switch.
        when (deviceCheck.result()) {
            DeviceCheckResult.DeviceNotSupported -> {
                biometricsEntry.visibility = View.GONE
            }
            else -> {
                biometricsEntry.visibility = View.VISIBLE
                // The click listener sits on the switch, and the entry view is passed in alongside
                // the fragment.
                biometricsSwitch.setOnClickListener(BiometricsClickListener(this, biometricsEntry))
            }
        }
    }

    /**
     * Requires the fragment to be attached and viewModel.user to be set.
     */
    fun createPresenter(): SettingsPresenter {
        // Builds a new presenter on every call; requireActivity throws if the fragment is
        // detached.
        return SettingsPresenterImpl(requireActivity(), viewModel.user.userId)
    }
}
