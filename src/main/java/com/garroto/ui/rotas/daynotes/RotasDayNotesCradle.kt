/*
 * Hosts the day-notes bottom sheet, showing the notes list in a content frame and stacking a
 * detail fragment over it when selectedDayNote is set. The back key and backStackLogic pop an open
 * detail first and dismiss the sheet otherwise.
 */
package com.garroto.ui.rotas.daynotes

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.utils.addChildFragment

const val ROTAS_DAY_NOTES = "day_notes"
const val DAY_NOTE_DETAIL = "note_detail"

class RotasDayNotesCradle : BaseBottomSheetDialogFragment(),
        RotasOnTapDayNote {

    /**
     * Reads always return null; each assignment opens the detail for the given note.
     */
    override var selectedDayNote: RotasDayNoteUi.DayNote?
        get() = null
        set(value) = showNoteDetails(value)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rotasEditBackPressEvent()

        return inflater.inflate(R.layout.rotas_day_note_cradle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val list = RotasDayNotesList()
        // The list receives the cradle's own arguments unchanged.
        list.arguments = arguments
        val contentId = requireView().findViewById<FrameLayout>(R.id.rotas_day_note_content).id
        addChildFragment(list, contentId)
    }

    private fun showNoteDetails(dayNote: RotasDayNoteUi.DayNote?) {
        val info = RotasDayNoteInfo()
        val bundle = Bundle()
        bundle.putSerializable("note_detail", dayNote)
        info.arguments = bundle

        val contentId = requireView().findViewById<FrameLayout>(R.id.rotas_day_note_content).id
        addChildFragment(info, contentId, DAY_NOTE_DETAIL)
    }

    private fun rotasEditBackPressEvent() {
        this.dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action === KeyEvent.ACTION_UP) {
                backStackLogic()
                true
            } else {
                false
            }
        }
    }

    override fun backStackLogic() {
        val fragments = childFragmentManager.fragments
        // The top child is checked by tag: a detail added under DAY_NOTE_DETAIL is popped back to
        // the list, and anything else closes the sheet.
        if (DAY_NOTE_DETAIL == fragments.last().tag) {
            childFragmentManager.popBackStack()
        } else {
            dismiss()
        }
    }

}
