/*
 * Hosts the wallet's fragments and builds their shared WalletViewModel from launch extras through
 * WalletViewModelFactory. In attachBaseContext, a locale read from preferences is forced onto the
 * configuration. onCreate subscribes six view-model streams: five go to WalletStateObserver
 * instances told apart by an index, and loading goes to the progress bar. Between onStart and
 * onStop a back callback ends the wallet as cancelled on the first screen and otherwise lets the
 * back stack pop.
 */
package com.garravio.sdk.wallet

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toDrawable
import observers.ProgressBarObserver
import prefs.PreferenceStore
import viewmodel.WalletViewModelFactory
import app.wallet.ui.WalletLaunchArgs
import app.wallet.ui.WalletStateObserver
import app.wallet.ui.WalletViewModel
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.finishWithResult
import app.wallet.ui.showErrorDialog
import java.util.Locale

class WalletActivity : AppCompatActivity() {

  /**
   * Built lazily on first access, which onCreate triggers. A missing walletMultiPass, or a landing
   * that fromLanding rejects, throws there. Welcome defaults to false and verify to true, and
   * WalletLaunchArgs takes verify before welcome, the reverse of the order they are read.
   */
  val viewModel: WalletViewModel by viewModels {
    val multiPassToken = intent.getStringExtra("walletMultiPass")
      ?: throw Exception("wallet should have token input")
    val shouldWalletWelcome = intent.getBooleanExtra("shouldWalletWelcome", false)
    val shouldWalletVerify = intent.getBooleanExtra("shouldWalletVerify", true)
    val walletLanding = PasscodeType.fromLanding(intent.getStringExtra("walletLanding"))
      ?: throw Exception("illegal wallet landing page ${intent.getStringExtra("walletLanding")}")
    WalletViewModelFactory(
      args = WalletLaunchArgs(
        multiPassToken,
        walletLanding,
        shouldWalletVerify,
        shouldWalletWelcome,
      ),
      repository = CoroutineUtils.provideRepo(this),
    )
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
    // Apply the locale saved in preferences, falling back to en-US.
    val languageCode = PreferenceStore(applicationContext).preferences.getString("garravio.locale", "")
    // A missing preference value becomes an empty code before lookup.
    val locale = WalletLocale.fromCode(languageCode ?: "") ?: WalletLocale.EN_US
    overrideConfiguration?.setLocale(
      Locale(
        locale.languageCode,
        locale.countryCode
      )
    )
    // super runs even when overrideConfiguration is null, in which case no locale is set.
    super.applyOverrideConfiguration(overrideConfiguration)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed for the window to draw the status bar colour that fragments set on it.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    setContentView(R.layout.activity_wallet)
    val progressBar = findViewById<ProgressBar>(R.id.progressbar)
    viewModel.merged.observe(
      this,
      WalletStateObserver(this, 0),
    )
    viewModel.dialogError.observe(
      this,
      WalletStateObserver(this, 1),
    )
    viewModel.cardErrors.observe(
      this,
      WalletStateObserver(this, 2),
    )
    viewModel.activeState.observe(
      this,
      WalletStateObserver(this, 3),
    )
    viewModel.loading.observe(
      this,
      ProgressBarObserver(progressBar, 2),
    )
    viewModel.progress.observe(
      this,
      WalletStateObserver(this, 4),
    )
  }

  fun setContentBackgroundColor(@ColorInt color: Int) {
    // Replaces the fragment container's background with a plain colour drawable built from the
    // given int.
    findViewById<View>(R.id.content_fragment).background = color.toDrawable()
  }

  fun showSystemErrorDialog(result: PayResultType) {
    showErrorDialog(
      description = getString(R.string.error_dialog_system_description),
      confirmAction = {
        finishWithResult(result)
      },
    )
  }

  override fun attachBaseContext(newBase: Context?) {
    // super attaches the base first, so applicationContext, read in applyOverrideConfiguration,
    // can resolve.
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(newBase?.resources?.configuration)
  }

  /** The back callback that onStart adds; onStop removes it, so one is registered at a time. */
  private var backCallback: OnBackPressedCallback? = null

  override fun onStart() {
    super.onStart()
    backCallback = onBackPressedDispatcher.addCallback {
      // Going back from the first screen closes the wallet as cancelled.
      if (supportFragmentManager.backStackEntryCount <= 1) {
        this@WalletActivity.finishWithResult(PayResultType.Cancel)
      } else {
        // Disabling itself makes the nested dispatch skip this callback and fall through to the
        // next handler, such as the fragment back stack, instead of recursing; with three entries,
        // back pops to two. It is re-enabled right after.
        isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        isEnabled = true
      }
    }
  }

  override fun onStop() {
    backCallback?.remove()
    super.onStop()
  }
}
