/*
 * Pairs each destination constant with a fixed string and turns an incoming string back into its
 * constant through getDestination, with UNKNOWN as the result for any string that matches no
 * constant.
 */
package com.garroto.services.servicesendapidatamodels

enum class PushDestination(val type: String) {

    LEAVE_REQUEST_APPROVED("leave-request-approved"),
    LEAVE_REQUEST_DENIED("leave-request-denied"),
    LEAVE_DELETED("leave-deleted"),
    LEAVE_CREATED("leave-created"),
    /**
     * Unlike most strings here, this one uses an underscore, as do web_view and
     * biometrics_swap_flag, so a hyphenated form falls through to UNKNOWN.
     */
    SHOW_LEAVE("show_leave"),

    OPEN_SHIFTS_AVAILABLE("open-shifts-available"),

    WEBVIEW("web_view"),
    BIOMETRICS_SWAP_FLAG("biometrics_swap_flag"),

    SWAP_REQUESTED("swap-requested"),
    COVER_REQUESTED("cover-requested"),
    /**
     * The constant name has no recipient suffix but its string does; lookups go by the string
     * alone.
     */
    SWAP_APPROVED("swap-approved-recipient"),
    SWAP_DECLINED("swap-declined"),
    SWAP_APPROVED_REQUESTER("swap-approved-requester"),
    SWAP_DENIED_REQUESTER("swap-denied-requester"),
    SWAP_DENIED_RECIPIENT("swap-denied-recipient"),
    COVER_DECLINED("cover-declined"),
    COVER_APPROVED("cover-approved-recipient"),
    COVER_APPROVED_REQUESTER("cover-approved-requester"),
    COVER_DENIED_REQUESTER("cover-denied-requester"),
    COVER_DENIED_RECIPIENT("cover-denied-recipient"),
    COVER_APPROVAL_REQUIRED("cover-approval-required"),
    SWAP_APPROVAL_REQUIRED("swap-approval-required"),

    SHIFT_UPDATES("shift-updates"),
    SHIFT_REMINDER("shift-reminder"),

    CLOCK_IN_REMINDER("clock-in-reminder"),
    CLOCK_OUT_REMINDER("clock-out-reminder"),

    UNAVAILIBILITY_APPROVED("unavailability-approved"),
    UNAVAILIBILITY_DENIED("unavailability-denied"),

    UNKNOWN("unknown");

    companion object {
        /**
         * Scans values() in declaration order and compares type with ==, so matching is exact and
         * case-sensitive; for example "shift-reminder" gives SHIFT_REMINDER, but "Shift-Reminder"
         * gives UNKNOWN.
         */
        fun getDestination(id: String): PushDestination {
            for (entry in values()) {
                if (entry.type == id) return entry
            }
            return UNKNOWN
        }
    }

}
