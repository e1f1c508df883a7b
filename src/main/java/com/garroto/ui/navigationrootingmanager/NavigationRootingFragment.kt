package com.garroto.ui.navigationrootingmanager

import android.os.Bundle
import com.garroto.globalstate.GlobalPayLoad
import java.io.Serializable

const val FROM_GLOBAL_NAVIGATION = "from_global_navigation"

private const val TITLE_INIT = ""

private const val MAIN_FEATURE = "main_feature"

internal fun createBundle(globalPayLoad: GlobalPayLoad) =
    Bundle().apply {
        // The cast throws ClassCastException if the payload does not implement Serializable.
        putSerializable(FROM_GLOBAL_NAVIGATION, globalPayLoad as Serializable)
    }
