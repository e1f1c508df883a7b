/*
 * Shows one day note's date, locations, title and message, and asks the parent fragment to dismiss
 * when close is tapped. The note comes in as a serializable argument under note_detail.
 */
package com.garroto.ui.rotas.daynotes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.garroto.R

class RotasDayNoteInfo : Fragment() {
    lateinit var rotasDayNotesCradle: RotasOnTapDayNote

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.rotas_day_note_detail, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The parent fragment, not the activity, is cast, so this fragment only works as a
            // child of a RotasOnTapDayNote.
            rotasDayNotesCradle = parentFragment as RotasOnTapDayNote
        } catch (e: ClassCastException) {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The cast throws if the note_detail argument is missing, since null cannot become a
        // non-null DayNote.
        val note = arguments?.getSerializable("note_detail") as RotasDayNoteUi.DayNote

        requireView().findViewById<TextView>(R.id.rotas_day_note_date).text = note.date
        requireView().findViewById<TextView>(R.id.rotas_day_note_locations).text = note.locationNames
        requireView()
                .findViewById<TextView>(R.id.rotas_shift_day_note_title)
                .text = note.title
        requireView()
                .findViewById<TextView>(R.id.rotas_shift_day_note_body)
                .text = note.message
        val close: View = requireView().findViewById(R.id.rotas_info_close)
        close.setOnClickListener {
            rotasDayNotesCradle.dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
