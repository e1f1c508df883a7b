/*
 * Shows a bottom sheet with all notes for one day, built from a RotasDayNoteUi passed in the
 * arguments under "day_notes". onAttach binds the parent fragment as the RotasOnTapDayNote
 * callback, and the close button and each note row then call back into it. onViewCreated fills in
 * the header count and date, inflates one row per note into the rotas_day_note_cradle
 * ConstraintLayout, and stacks the rows vertically with applyConstraint, each row anchored to the
 * row before it.
 */
package com.garroto.ui.rotas.daynotes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.garroto.R

class RotasDayNotesList : Fragment() {
    /**
     * The parent fragment seen through its callback interface; it is assigned in onAttach, so any
     * use before attach fails on the uninitialised lateinit.
     */
    private lateinit var rotasDayNotesCradle : RotasOnTapDayNote

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rotas_day_notes_list_bottom_sheet, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent that does not implement RotasOnTapDayNote fails this cast, and the
            // ClassCastException is rethrown as a RuntimeException.
            rotasDayNotesCradle = parentFragment as RotasOnTapDayNote
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must carry a RotasDayNoteUi under "day_notes"; a missing or different
        // value makes this non-null cast throw.
        val ui = arguments?.getSerializable("day_notes") as RotasDayNoteUi
        // The anchor starts as the cradle's own id so that the first row pins to the cradle top;
        // after each row is added it moves to that row's id.
        var anchorId = requireView().findViewById<ConstraintLayout>(R.id.rotas_day_note_cradle).id
        val close = requireView().findViewById<View>(R.id.rotas_day_notes_list_close)
        close.setOnClickListener {
            rotasDayNotesCradle.dismiss()
        }
        val header = requireView().findViewById<TextView>(R.id.rotas_day_notes_list_header)
        header.text = resources.getString(R.string.all_rotas_day_notes_list_title, ui.count)
        requireView().findViewById<TextView>(R.id.rotas_day_notes_list_date).text = ui.dayNoteDate
        ui.notes.forEachIndexed { index, dayNote ->
            val dayNoteView = createDayNoteView(dayNote)
            // ConstraintSet connects views by id, so each inflated row needs its own unique id
            // before constraints are applied.
            dayNoteView.id = ViewCompat.generateViewId()
            requireView().findViewById<ConstraintLayout>(R.id.rotas_day_note_cradle)
                    .addView(dayNoteView)
            // For three notes, row 0 pins to the cradle top, row 1 to the bottom of row 0, and row
            // 2 to the bottom of row 1.
            applyConstraint(dayNoteView, anchorId, index)
            anchorId = dayNoteView.id
        }
    }

    // The first note aligns with the top of the cradle, each later one sits below the previous note.
    private fun applyConstraint(dayNoteView: View, dividerId: Int, index: Int) {

        val set = ConstraintSet()
        // Cloning reads the layout's current constraints, including those of earlier rows, before
        // this row's constraints are added and applied back.
        set.clone((requireView().findViewById(R.id.rotas_day_note_cradle) as ConstraintLayout))
        if (index == 0)
            set.connect(dayNoteView.id, ConstraintSet.TOP, dividerId, ConstraintSet.TOP)
        else
            set.connect(dayNoteView.id, ConstraintSet.TOP, dividerId, ConstraintSet.BOTTOM)

        set.connect(dayNoteView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(dayNoteView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.applyTo((requireView().findViewById(R.id.rotas_day_note_cradle) as ConstraintLayout))
    }

    private fun createDayNoteView(dayNote: RotasDayNoteUi.DayNote) : View {
        // The cradle is passed as the parent so the row gets layout params for it, but
        // attachToRoot is false because onViewCreated adds the row itself.
        val v = layoutInflater.inflate(R.layout.rotas_day_note_item, requireView().findViewById(R.id.rotas_day_note_cradle), false)

        v.setOnClickListener {
            // A tap passes the note to the parent through the selectedDayNote property.
            rotasDayNotesCradle.selectedDayNote = dayNote
        }

        v.findViewById<TextView>(R.id.rotas_day_note_location).text = dayNote.locationNames
        v.findViewById<TextView>(R.id.rotas_day_note_title).text = dayNote.title
        // The location count is shown only when there is more than one location: 3 shows "3",
        // while 1 hides the badge.
        v.findViewById<TextView>(R.id.rotas_day_note_location_number).isVisible = dayNote.locationCount > 1
        v.findViewById<TextView>(R.id.rotas_day_note_location_number).text = dayNote.locationCount.toString()
        if (dayNote.message != null) {
            v.findViewById<TextView>(R.id.rotas_day_note_text).text = dayNote.message
        } else {
            // Without a message, the text view is hidden and the title gets two lines instead.
            v.findViewById<TextView>(R.id.rotas_day_note_title).setLines(2)
            v.findViewById<TextView>(R.id.rotas_day_note_text).isVisible = false
        }

        return v
    }
}
