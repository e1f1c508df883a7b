/*
 * Three persisted flags that record whether each calendar screen has been shown.
 */
package com.garroto.ui.global

interface OneShotRepo {
    var myRotasCalendarShown : Boolean
    var allRotasCalendarShown : Boolean
    var openShiftsCalendarShown : Boolean
}
