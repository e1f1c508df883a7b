/*
 * Decides how often an availability pattern may repeat and links each choice to the buttons of a
 * four-option selector. A pattern's length picks the longest repeat that fits, buttonsToEnable
 * lists the buttons up to that one, and getOptionForButtonSelected turns a pressed button back
 * into its option.
 */
package com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails

import com.garroto.utils.FourOptionSelector

enum class PatternRepeatOptions {
    NO_REPEATS {
        override fun buttonsToEnable(): List<FourOptionSelector.ButtonSelected> = emptyList()
    },
    WEEKLY {
        override fun buttonsToEnable(): List<FourOptionSelector.ButtonSelected> =
            listOf(FourOptionSelector.ButtonSelected.BUTTON_1)
    },
    TWO_WEEKLY {
        override fun buttonsToEnable(): List<FourOptionSelector.ButtonSelected> =
            listOf(FourOptionSelector.ButtonSelected.BUTTON_1, FourOptionSelector.ButtonSelected.BUTTON_2)
    },
    THREE_WEEKLY {
        override fun buttonsToEnable(): List<FourOptionSelector.ButtonSelected> =
            listOf(FourOptionSelector.ButtonSelected.BUTTON_1, FourOptionSelector.ButtonSelected.BUTTON_2, FourOptionSelector.ButtonSelected.BUTTON_3)
    },
    FOUR_WEEKLY {
        override fun buttonsToEnable(): List<FourOptionSelector.ButtonSelected> =
            listOf(
                FourOptionSelector.ButtonSelected.BUTTON_1, FourOptionSelector.ButtonSelected.BUTTON_2, FourOptionSelector.ButtonSelected.BUTTON_3, FourOptionSelector.ButtonSelected.BUTTON_4
            )
    };

    /**
     * Each constant enables BUTTON_1 through its own numbered button, while NO_REPEATS enables
     * none.
     */
    abstract fun buttonsToEnable(): List<FourOptionSelector.ButtonSelected>

    companion object {
        // Each further full week of length unlocks one more repeat step, capped at four; for
        // example 15 days falls in 14..20 and gives TWO_WEEKLY, while zero or negative lengths
        // give NO_REPEATS.
        fun getOptionsAvailableForPatternDuration(duration: Int) = when {
            duration <= 6 -> NO_REPEATS
            duration in 7..13 -> WEEKLY
            duration in 14..20 -> TWO_WEEKLY
            duration in 21..27 -> THREE_WEEKLY
            else -> FOUR_WEEKLY
        }

        // This when has no else branch, so a new ButtonSelected constant will not compile until it
        // is mapped here.
        fun getOptionForButtonSelected(buttonSelected: FourOptionSelector.ButtonSelected) = when (buttonSelected) {
            FourOptionSelector.ButtonSelected.NO_SELECTION -> NO_REPEATS
            FourOptionSelector.ButtonSelected.BUTTON_1 -> WEEKLY
            FourOptionSelector.ButtonSelected.BUTTON_2 -> TWO_WEEKLY
            FourOptionSelector.ButtonSelected.BUTTON_3 -> THREE_WEEKLY
            FourOptionSelector.ButtonSelected.BUTTON_4 -> FOUR_WEEKLY
        }
    }
}
