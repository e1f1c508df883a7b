/*
 * Names three kinds of UI event for the rota list: availability, leave and shift.
 */
package com.garroto.ui.rotas.myrotas.db

enum class MyRotaEventTypes {
    AVAILABILITY_UI, LEAVE_UI, SHIFT_UI
}
