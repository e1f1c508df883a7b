/*
 * Empty-state row that binds the availability_empty_state_module layout with no bind callback.
 */
package com.garroto.ui.rotas.availability.adaptermodules

import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.AvailabilityEmptyStateModuleBinding
import com.garroto.ui.rotas.RotasModule

class AvailabilityEmptyViewModule : RotasModule() {

    /**
     * Both values are constants, so every instance reports the same timestamp and id.
     */
    override val timestamp get() = 50L
    override val stableId get() = 1L

    companion object {
        val binding: Type<AvailabilityEmptyStateModuleBinding> = Type(R.layout.availability_empty_state_module)
    }
}
