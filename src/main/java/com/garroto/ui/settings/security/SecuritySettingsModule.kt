/*
 * Pairs one session row model with a log-off callback. It also defines how the list adapter binds
 * such an item into the security module layout. Binding fills in the device name, last-active text
 * and platform icon, and wires the log-off button to the callback.
 */
package com.garroto.ui.settings.security

import android.view.View

import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.SettingsSecurityModuleBinding
import kotlinx.android.synthetic.main.settings_security_module.view.*

class SecuritySettingsModule (val securityPrefUiModel : SecuritySettingsUiModel,
                              val function: (SecuritySettingsUiModel) -> Unit) {
    companion object {
        /**
         * A single shared binding type; onBind runs for each bound row and reads that row's item
         * from the generated binding.
         */
        val binding = Type<SettingsSecurityModuleBinding>(R.layout.settings_security_module)
          .onBind {
              val binding = it.binding
              binding.item?.let {
                  val securityPrefUiModel = it.securityPrefUiModel

                  binding.root.setting_security_device_name.text = securityPrefUiModel.deviceName
                  binding.root.setting_security_last_active.text = securityPrefUiModel.lastActive
                  binding.root.setting_security_icon.setImageResource(securityPrefUiModel.platform.icon)

                  // Only cancellable sessions get a log-off button. The view model marks every
                  // session except the current one as cancellable.
                  binding.root.setting_security_log_off.visibility =
                    if (securityPrefUiModel.cancellable)
                        View.VISIBLE
                    else
                        View.GONE

                  // The item is read again when clicked, so nothing happens if the binding no
                  // longer has an item. The model passed is the one captured at bind time.
                  binding.root.setting_security_log_off.setOnClickListener { _ ->
                      binding.item?.let {
                          it.function(securityPrefUiModel)
                      }
                  }

              }
          }
    }
}
