/*
 * Holds one settings row for a LastAdapter list, keyed by a stable id, with its setting type,
 * label and icon resource.
 */
package com.garroto.ui.settings

import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ListItemSettingBinding

data class LastAdapterSettingsItemView(
    override val stableId: Long,
    val settingType: SettingsListItem.SettingType,
    val name: String,
    val icon: Int
) : StableId {


    companion object {
        val binding = Type<ListItemSettingBinding>(R.layout.list_item_setting)

    }
}
