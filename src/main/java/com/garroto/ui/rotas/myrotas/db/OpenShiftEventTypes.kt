/*
 * Lists open-shift event types; OPEN_SHIFT_UI is the only constant.
 */
package com.garroto.ui.rotas.myrotas.db

enum class OpenShiftEventTypes {OPEN_SHIFT_UI}
