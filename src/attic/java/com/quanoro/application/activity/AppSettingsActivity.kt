/*
 * Runs the app-level settings screen: the activity inflates a shared preference layout, swaps a
 * SettingsFragment into its container and sends back navigation to finishing itself. The fragment
 * loads its preference tree from XML and wires change and click handlers, most of which relaunch
 * the app from LauncherActivity. On each resume and pause it rebuilds the state of several rows
 * from biometric availability and the PLUS_VERSION flag in AppConfig, and on resume also from
 * INCOGNITO_MODE. The default-browser row uses the role request on Android 10 and later, with the
 * result reported by a toast, and the system default-apps screen on Android 7 to 9.
 */
package com.quanoro.application.activity

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import android.window.OnBackInvokedCallback
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanoro.application.BaseActivity
import com.quanoro.application.LauncherActivity
import com.quanoro.application.R
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import compat.BackDispatcherHelper
import compat.RoleRequestHelper

class AppSettingsActivity : BaseActivity() {
	/**
	 * RotationMode is applied before super.onCreate runs. Any exception thrown by the layout,
	 * toolbar, fragment or back-callback setup is caught as a whole and passed to CrashDialog, so
	 * a failure partway keeps only the steps done before it.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		RotationMode.setFullMode(this@AppSettingsActivity)
		super.onCreate(savedInstanceState)
		try {
			setContentView(R.layout.preference_screen)
			val appbar = findViewById<AppBarLayout>(R.id.appbar)
			val toolbar = findViewById<MaterialToolbar?>(R.id.toolbar)
			setSupportActionBar(toolbar)
			setTitle(R.string.settings_app)
			// In car mode the app bar starts collapsed.
			if (DeviceType.isCarMode(this@AppSettingsActivity)) {
				appbar.setExpanded(false)
			}
			// On recreation, replace swaps out the fragment that was restored into the container
			// instead of stacking a second one on top of it. commit() is asynchronous, so the
			// fragment is not attached yet when onCreate returns.
			val fm = getSupportFragmentManager()
			val ft = fm.beginTransaction()
			ft.replace(R.id.fragment_settings, SettingsFragment())
			ft.commit()
			// API 33 and later registers the platform back callback through BackDispatcherHelper,
			// while older releases use the AndroidX dispatcher with a callback that is always
			// enabled. Both paths end in closeActivity.
			if (Build.VERSION.SDK_INT >= 33) {
				BackDispatcherHelper.registerCallback(
					getOnBackInvokedDispatcher(),
					OnBackInvokedCallback { closeActivity(this@AppSettingsActivity) }
				)
			} else {
				getOnBackPressedDispatcher().addCallback(
					this,
					object : OnBackPressedCallback(true) {
						override fun handleOnBackPressed() {
							closeActivity(this@AppSettingsActivity)
						}
					}
				)
			}
		} catch (e: Exception) {
			CrashDialog.initDialog(this)
		}
	}

	internal class SettingsFragment : PreferenceFragmentCompat() {
		/**
		 * These three values are used only in openDefaultBrowserSettings, where the option key and
		 * value are sent both as a direct extra and inside a nested bundle.
		 */
		private val SETTINGS_SELECT_OPTION_KEY = ":settings:fragment_args_key"
		private val SETTINGS_SHOW_FRAGMENT_ARGS = ":settings:show_fragment_args"
		private val DEFAULT_BROWSER_APP_OPTION = "default_browser"
		/**
		 * registerForActivityResult has to run before the fragment is created, which a property
		 * initializer guarantees. The callback forwards the role-request outcome to
		 * onDefaultBrowserResult.
		 */
		private val resultLauncher =
			registerForActivityResult(
				ActivityResultContracts.StartActivityForResult()
			) { result -> onDefaultBrowserResult(this, result) }

		/**
		 * super.onCreate has already run onCreatePreferences and inflated the XML by this point,
		 * so the lookups by key work here. A key missing from the XML yields null, and the wiring
		 * for that row is skipped.
		 */
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			val toolbarLocation = findPreference<ListPreference?>("toolbar_location")
			val defaultBrowser = findPreference<Preference?>("default_browser")
			val webEngine = findPreference<ListPreference?>("web_engine")
			val searchEngine = findPreference<ListPreference?>("search_engine")
			// The toolbar, web-engine and search-engine handlers all request a relaunch and then
			// return true. The new value is stored only after the handler returns, so the relaunch
			// has already been requested when the value is saved.
			if (toolbarLocation != null) {
				toolbarLocation.v =
					Preference.OnPreferenceChangeListener { preference, newValue ->
						restartAfterToolbarChange(this, preference, newValue)
					}
			}
			// The comparison is strict, so y receives true only from API 25. At API 24 it receives
			// false.
			if (defaultBrowser != null) {
				defaultBrowser.y(Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
			}
			if (defaultBrowser != null) {
				defaultBrowser.w =
					Preference.OnPreferenceClickListener { preference ->
						openDefaultBrowserSettings(this, preference)
					}
			}
			if (webEngine != null) {
				webEngine.v =
					Preference.OnPreferenceChangeListener { preference, newValue ->
						restartAfterPreferenceChange(this, preference, newValue)
					}
			}
			if (searchEngine != null) {
				searchEngine.v =
					Preference.OnPreferenceChangeListener { preference, newValue ->
						restartAfterSearchChange(this, preference, newValue)
					}
			}
		}

		/**
		 * A null rootKey inflates the root screen of activity_app_preferences.
		 */
		override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
			setPreferencesFromResource(R.xml.activity_app_preferences, rootKey)
		}

		/**
		 * Gates the Plus-only rows on PLUS_VERSION each time it is called. With Plus, each row
		 * gets true through u along with its plain text. Without Plus, each row gets false, the
		 * settings_require_plus_short string is appended after a space, and the stored booleans
		 * are written as false. The block-ads title always carries " (Beta)" and is rebuilt from
		 * the base string on every call.
		 */
		private fun checkPlusState() {
			val toolbarLocation = findPreference<Preference?>("toolbar_location")
			val blockAds = findPreference<Preference?>("block_ads")
			val thirdCookies = findPreference<Preference?>("third_cookies")
			val doNotTrack = findPreference<Preference?>("do_not_track")
			val enableBiometric = findPreference<Preference?>("enable_biometric")
			if (blockAds != null) {
				blockAds.x(
					getString(R.string.settings_block_ads) + " (Beta)")
			}
			if (AppConfig.initGetBoolean("PLUS_VERSION", false)) {
				if (toolbarLocation != null) {
					toolbarLocation.u(true)
				}
				if (toolbarLocation != null) {
					toolbarLocation.x(
						getString(R.string.settings_searchbar_location))
				}

				if (blockAds != null) {
					blockAds.u(true)
				}
				if (blockAds != null) {
					blockAds.w(
						getString(R.string.settings_block_ads_sum))
				}

				if (thirdCookies != null) {
					thirdCookies.u(true)
				}
				if (thirdCookies != null) {
					thirdCookies.w("")
				}

				if (doNotTrack != null) {
					doNotTrack.u(true)
				}
				if (doNotTrack != null) {
					doNotTrack.w("")
				}

				if (enableBiometric != null) {
					enableBiometric.u(true)
				}
				if (enableBiometric != null) {
					enableBiometric.w(getString(R.string.settings_biometric_login_sum))
				}
			} else {
				if (toolbarLocation != null) {
					toolbarLocation.u(false)
				}
				if (toolbarLocation != null) {
					toolbarLocation.x(
						getString(R.string.settings_searchbar_location)
							+ " " + getString(R.string.settings_require_plus_short)
					)
				}

				if (blockAds != null) {
					blockAds.u(false)
				}
				if (blockAds != null) {
					blockAds.w(
						getString(R.string.settings_block_ads_sum)
							+ " " + getString(R.string.settings_require_plus_short)
					)
				}

				if (thirdCookies != null) {
					thirdCookies.u(false)
				}
				if (thirdCookies != null) {
					thirdCookies.w(getString(R.string.settings_require_plus_short))
				}

				if (doNotTrack != null) {
					doNotTrack.u(false)
				}
				if (doNotTrack != null) {
					doNotTrack.w(getString(R.string.settings_require_plus_short))
				}

				if (enableBiometric != null) {
					enableBiometric.u(false)
				}
				if (enableBiometric != null) {
					enableBiometric.w(
						getString(R.string.settings_biometric_login_sum)
							+ " " + getString(R.string.settings_require_plus_short)
					)
				}

				// Each key uses its own editor and apply(), so these are five separate
				// asynchronous writes rather than one batch.
				AppConfig.prefs.edit()
					.putBoolean("searchbar_location", false).apply()
				AppConfig.prefs.edit().putBoolean("block_ads", false).apply()
				AppConfig.prefs.edit().putBoolean("third_cookies", false)
					.apply()
				AppConfig.prefs.edit().putBoolean("do_not_track", false)
					.apply()
				AppConfig.prefs.edit().putBoolean("enable_biometric", false)
					.apply()
			}
		}

		/**
		 * Called after checkPlusState in onResume. For block_ads, third_cookies and do_not_track
		 * it overrides the Plus result: a Plus user in incognito first gets true through u and
		 * then false here, and these keys are stored as true after checkPlusState may have stored
		 * them as false.
		 */
		private fun incognitoModeEnabled() {
			val searchEngine = findPreference<ListPreference?>("search_engine")
			if (searchEngine != null) {
				searchEngine.u(false)
			}
			val blockAds = findPreference<Preference?>("block_ads")
			if (blockAds != null) {
				blockAds.u(false)
			}
			val thirdCookies = findPreference<Preference?>("third_cookies")
			if (thirdCookies != null) {
				thirdCookies.u(false)
			}
			val doNotTrack = findPreference<Preference?>("do_not_track")
			if (doNotTrack != null) {
				doNotTrack.u(false)
			}
			val exitPopup = findPreference<Preference?>("exit_popup")
			if (exitPopup != null) {
				exitPopup.u(false)
			}
			AppConfig.prefs.edit().putBoolean("block_ads", true).apply()
			AppConfig.prefs.edit().putBoolean("third_cookies", true).apply()
			AppConfig.prefs.edit().putBoolean("do_not_track", true).apply()
		}

		/**
		 * Only BIOMETRIC_SUCCESS passes true to y, and the six listed error codes pass false. Any
		 * other status code leaves the row as it was.
		 */
		private fun checkBiometricSupport() {
			val enableBiometric = findPreference<Preference?>("enable_biometric")
			val canAuthenticate: Int =
				BiometricManager.from(requireContext())
					.canAuthenticate()
			when (canAuthenticate) {
				BiometricManager.BIOMETRIC_STATUS_UNKNOWN,
				BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
				BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
				BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
				BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
					if (enableBiometric != null) {
						enableBiometric.y(false)
					}
				}

				BiometricManager.BIOMETRIC_SUCCESS -> {
					if (enableBiometric != null) {
						enableBiometric.y(true)
					}
				}
			}
		}

		/**
		 * SINGLE_TOP stops a second LauncherActivity from being created if one is already on top.
		 * finishAffinity then closes this activity and those below it in the task that share its
		 * affinity.
		 */
		private fun restartApp() {
			val intent: Intent =
				Intent(requireContext(), LauncherActivity::class.java)
					.addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK
							or Intent.FLAG_ACTIVITY_SINGLE_TOP
					)
			startActivity(intent)
			requireActivity().finishAffinity()
		}

		/**
		 * Pause and resume both rerun the biometric and Plus checks. Only onResume applies the
		 * incognito overrides, and it does so before calling super.
		 */
		override fun onPause() {
			checkBiometricSupport()
			checkPlusState()
			super.onPause()
		}

		override fun onResume() {
			checkBiometricSupport()
			checkPlusState()
			if (AppConfig.initGetBoolean("INCOGNITO_MODE", false)) {
				incognitoModeEnabled()
			}
			super.onResume()
		}

		/**
		 * The handlers receive the fragment as a parameter and reach its private members and its
		 * result launcher through it.
		 */
		companion object {
			/**
			 * preference and newValue are ignored. Each restart handler returns true so that the
			 * changed value is kept.
			 */
			private fun restartAfterPreferenceChange(
				fragment: SettingsFragment,
				preference: Preference,
				newValue: Any?
			): Boolean {
				fragment.restartApp()
				return true
			}

			private fun restartAfterToolbarChange(
				fragment: SettingsFragment,
				preference: Preference,
				newValue: Any?
			): Boolean {
				fragment.restartApp()
				return true
			}

			private fun restartAfterSearchChange(
				fragment: SettingsFragment,
				preference: Preference,
				newValue: Any?
			): Boolean {
				fragment.restartApp()
				return true
			}

			/**
			 * Returns true in every branch, including below API 24, where nothing is launched.
			 * From API 29 the role-request intent goes through resultLauncher, so its outcome
			 * reaches onDefaultBrowserResult. On API 24 to 28 the settings screen is started
			 * without expecting a result.
			 */
			private fun openDefaultBrowserSettings(
				fragment: SettingsFragment,
				preference: Preference
			): Boolean {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					val roleManager =
						fragment.requireActivity().getSystemService(Context.ROLE_SERVICE)
							as RoleManager
					val intentRoleManager = RoleRequestHelper.createRequestRoleIntent(roleManager)
					fragment.resultLauncher.launch(intentRoleManager)
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					val intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
					// The same default_browser value goes out twice: as a top-level extra and
					// inside the bundle stored under SETTINGS_SHOW_FRAGMENT_ARGS.
					intent.putExtra(
						fragment.SETTINGS_SELECT_OPTION_KEY,
						fragment.DEFAULT_BROWSER_APP_OPTION
					)

					val bundle = Bundle()
					bundle.putString(
						fragment.SETTINGS_SELECT_OPTION_KEY,
						fragment.DEFAULT_BROWSER_APP_OPTION
					)
					intent.putExtra(
						fragment.SETTINGS_SHOW_FRAGMENT_ARGS, bundle
					)
					// NEW_TASK opens the system settings screen in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					fragment.startActivity(intent)
				}
				return true
			}

			/**
			 * Any result code other than RESULT_OK, including RESULT_CANCELED, shows the "no"
			 * toast.
			 */
			private fun onDefaultBrowserResult(fragment: SettingsFragment, result: ActivityResult) {
				if (result.resultCode == Activity.RESULT_OK) {
					Toast.makeText(
						fragment.getContext(),
						fragment.getString(R.string.default_browser_yes_toast),
						Toast.LENGTH_LONG
					).show()
				} else {
					Toast.makeText(
						fragment.getContext(),
						fragment.getString(R.string.default_browser_no_toast),
						Toast.LENGTH_LONG
					).show()
				}
			}
		}
	}

	companion object {
		/**
		 * Both back-navigation paths registered in onCreate end here, and the only thing done is
		 * finish().
		 */
		private fun closeActivity(act: AppSettingsActivity) {
			act.finish()
		}
	}
}
