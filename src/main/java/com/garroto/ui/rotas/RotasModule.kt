/*
 * Subclasses must supply a stable id, via StableId, and a timestamp.
 */
package com.garroto.ui.rotas

import com.github.nitrico.lastadapter.StableId

abstract class RotasModule : StableId {
    abstract val timestamp: Long
}
