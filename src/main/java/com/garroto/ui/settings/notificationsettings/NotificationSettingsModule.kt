/*
 * Binds one notification-preference row in a list adapter to its UI model, showing email, push and
 * optionally SMS as check buttons. The shared `binding` type reads the model from each bound item,
 * sets label and button states from the model's selected and disabled flags, and sends every
 * button click to `methodOnClick`. That handler either posts the reason a disabled method can't
 * change to the model's `errorMessage`, or flips the button and passes its new state to the
 * model's `updatePref` callback. When the account has no SMS, the SMS controls are hidden and the
 * push guideline is moved instead.
 */
package com.garroto.ui.settings.notificationsettings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.NotificationSettingsModuleBinding
import com.garroto.ui.customviews.CircleCheckButton
import com.garroto.ui.settings.notificationsettings.NotificationMethod.EMAIL
import com.garroto.ui.settings.notificationsettings.NotificationMethod.PUSH
import com.garroto.ui.settings.notificationsettings.NotificationMethod.SMS

class NotificationSettingsModule(val notificationPrefUiModel: NotificationSettingsUiModel) {
    companion object {
        /**
         * This is defined once in the companion, so every row shares this bind logic and takes its
         * state only from the item bound to its view holder.
         */
        val binding = Type<NotificationSettingsModuleBinding>(R.layout.notification_settings_module)
                .onBind { viewHolder ->
                    val binding = viewHolder.binding
                    // A null item leaves the row's views as they were.
                    binding.item?.apply {

                        val model = notificationPrefUiModel

                        binding.root.findViewById<TextView>(R.id.notification_settings_module_email_label).isSelected = !model.emailDisabled
                        binding.root.findViewById<TextView>(R.id.notification_settings_module_push_label).isSelected = !model.pushDisabled
                        binding.root.findViewById<TextView>(R.id.notification_settings_module_sms_label).isSelected = !model.smsDisabled

                        val emailButton = binding.root.findViewById<CircleCheckButton>(R.id.notification_settings_module_email_button)
                        emailButton.apply {
                            isChecked = model.emailSelected
                            // A disabled method is only marked through isSelected, and the button
                            // stays clickable so a tap can still report why it can't change.
                            isSelected = !model.emailDisabled
                            setOnClickListener { methodOnClick(emailButton, model, EMAIL) }
                            updateButtonUi()
                        }

                        val pushButton = binding.root.findViewById<CircleCheckButton>(R.id.notification_settings_module_push_button)
                        pushButton.apply {
                            isChecked = model.pushSelected
                            isSelected = !model.pushDisabled
                            setOnClickListener { methodOnClick(pushButton, model, PUSH) }
                            updateButtonUi()
                        }

                        val smsButton =binding.root.findViewById<CircleCheckButton>(R.id.notifications_settings_module_sms_button)
                        if (model.smsEnabledOnAccount) {
                            smsButton.apply {
                                isChecked = model.smsSelected
                                isSelected = !model.smsDisabled
                                setOnClickListener { methodOnClick(smsButton, model, SMS) }
                                updateButtonUi()
                            }
                        } else {
                            // SMS isn't available on this account: hide it and move the push column over
                            binding.root.findViewById<Group>(R.id.notification_settings_module_sms_group).visibility = View.GONE
                            // The value 0.7f places the guideline at 70% of the parent, moving the
                            // push column into the space the hidden SMS group leaves.
                            binding.root.findViewById<Guideline>(R.id.notification_settings_module_push_guideline).setGuidelinePercent(0.7f)
                        }
                    }
                }

        private fun methodOnClick(button: CircleCheckButton, model: NotificationSettingsUiModel, notificationMethod: NotificationMethod) {
            val (isDisabled, reason) = when (notificationMethod){
                EMAIL -> model.emailDisabled to model.emailDisabledReason
                PUSH -> model.pushDisabled to model.pushDisabledReason
                SMS -> model.smsDisabled to model.smsDisabledReason
            }
            when{
                // A disabled method posts its reason, and the button's checked state is left as it
                // was.
                isDisabled -> model.errorMessage.postValue(reason)
                else -> {
                    // Toggling first makes button.isChecked the new value passed on, so tapping an
                    // unchecked email button sends true.
                    button.toggle()
                    // With a null notificationType, the button still flips but no update is sent.
                    model.notificationType?.let { model.updatePref.invoke(it,notificationMethod,button.isChecked)}
                }
            }
        }
    }
}
