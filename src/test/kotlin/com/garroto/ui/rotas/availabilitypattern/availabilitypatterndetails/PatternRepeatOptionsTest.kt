package com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails

import com.garroto.ui.rotas.availabilitypattern.availabilitypatterndetails.PatternRepeatOptions.*
import com.garroto.utils.FourOptionSelector.ButtonSelected
import org.junit.Assert.assertEquals
import org.junit.Test

/** The repeat options of the pattern form. */
class PatternRepeatOptionsTest {

    @Test
    fun `a pattern's span in days decides the repeats it allows, and each repeat button picks its option`() {
        assertEquals(listOf(NO_REPEATS, NO_REPEATS, WEEKLY, WEEKLY, TWO_WEEKLY, THREE_WEEKLY, THREE_WEEKLY, FOUR_WEEKLY),
            listOf(0, 6, 7, 13, 14, 21, 27, 28).map { PatternRepeatOptions.getOptionsAvailableForPatternDuration(it) })
        assertEquals(listOf(ButtonSelected.BUTTON_1, ButtonSelected.BUTTON_2, ButtonSelected.BUTTON_3), THREE_WEEKLY.buttonsToEnable())
        // the option's ordinal is the repeat weeks saved, and an existing pattern's repeats pick the button by it
        assertEquals(PatternRepeatOptions.values().toList(), ButtonSelected.values().map { PatternRepeatOptions.getOptionForButtonSelected(it) })
    }
}
