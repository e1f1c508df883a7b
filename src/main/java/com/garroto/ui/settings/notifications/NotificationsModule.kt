/*
 * Wraps a notification UI model as a list row for LastAdapter; the shared binding type fills each
 * row's text, image, optional icon and time whenever a row is bound.
 */
package com.garroto.ui.settings.notifications

import androidx.core.text.HtmlCompat
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.SettingsNotificationsListItemBinding

data class NotificationsModule(val uiModel: NotificationUiModel) {
    companion object {
        val binding = Type<SettingsNotificationsListItemBinding>(R.layout.settings_notifications_list_item)
                .onBind { viewHolder ->
                    with(viewHolder.binding) {
                        // The text is parsed as HTML in legacy mode, so any markup in it shows as
                        // styled text.
                        notificationsListItemText.text = HtmlCompat.fromHtml(item?.uiModel?.text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        notificationsListItemCircleImageView.setImageUrl(item?.uiModel?.imageUrl)
                        // The image URL is always set first, and the icon and colour are applied
                        // on top only when the icon is non-blank.
                        if (!item?.uiModel?.icon.isNullOrBlank()) notificationsListItemCircleImageView.setIcon(item?.uiModel?.icon, item?.uiModel?.colour)
                        notificationsListItemTimeText.text = item?.uiModel?.time
                    }
                }
    }
}
