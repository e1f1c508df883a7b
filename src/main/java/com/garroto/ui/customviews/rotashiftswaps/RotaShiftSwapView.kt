/*
 * Renders a rota shift's swap history as a vertical list of styled text rows inside an inflated
 * layout. setHistory walks the swap details and hands each one to createHistoryLine. That method
 * picks the other party's name and builds a SpannableStringBuilder for the swap's state, using one
 * of the three build*DetailText helpers or an inline case. generateLine then inflates a row, tints
 * its icon from the state and sets the text. The row is inserted into listView. Every builder uses
 * the same pattern: it reads the length, appends text, then bolds exactly the appended range.
 */
package com.garroto.ui.customviews.rotashiftswaps

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.garroto.R
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftSwapType

class RotaShiftSwapView @JvmOverloads constructor(context: Context, attr: AttributeSet, defStyle: Int = 0) : ConstraintLayout(context, attr, defStyle) {

    private val listView: LinearLayout

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * findViewById on this can then locate the list container.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.rotas_shift_swap_history, this, true)
        listView = findViewById(R.id.garroto_shift_swap_history_list)
    }

    fun setHistory(history: RotaShiftSwaps) {
        // Null details adds no rows. The list position becomes the insertion index in listView, capped at its row count.
        // Rows already present are left in place.
        history.details?.forEachIndexed { index, shiftSwap ->
            createHistoryLine(history.swapRequiresAdmin, index, shiftSwap)
        }
    }

    private fun createHistoryLine(requiresAdmin: Boolean, index: Int, swapDetail: MyRotasSwapDetail) {

        // The name shown is always the other party: the user asked to swap with when this user
        // made the request, otherwise the shift's old owner who asked this user.
        val swappingWithName = if (swapDetail.requestedByMe) {
            "${swapDetail.userToSwapWithFirstName} ${swapDetail.userToSwapWithLastName}"
        } else {
            "${swapDetail.oldUserFirstName} ${swapDetail.oldUserLastName}"
        }

        // The result is a nullable CharSequence, and UNKNOWN yields null, so that state adds no
        // row at all.
        val line = when (swapDetail.state) {
            ShiftSwap.UNKNOWN -> null
            ShiftSwap.DENIED -> buildDeniedDetailText(swapDetail.requestedByMe, swapDetail.swapApprovedByUser, swappingWithName)
            ShiftSwap.APPROVED -> buildApprovedDetailText(swapDetail.viewingMyShift, swappingWithName)
            ShiftSwap.REQUESTED -> buildRequestedDetailText(requiresAdmin, swapDetail, swappingWithName)
            ShiftSwap.SHIFT_CHANGED -> SpannableStringBuilder(resources.getString(R.string.my_rota_shift_swap_changed))
            ShiftSwap.EXPIRED -> {
                val text = SpannableStringBuilder()
                // Kotlin evaluates arguments left to right, so the start is the length before the
                // append and the end is the length after it. The span therefore covers exactly the
                // appended text: appending n characters to an empty builder bolds 0..n. Because
                // the span is INCLUSIVE_EXCLUSIVE, later appends at its end are not bold.
                text.setSpan(StyleSpan(Typeface.BOLD), text.length, text.append(resources.getString(R.string.my_rota_shift_swap)).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // The block's value is the builder returned by the last append.
                text.append(" ").append(resources.getString(R.string.my_rota_swap_item_expired))
            }
        }

        // Inside run, this is the built line text.
        line?.run {
            val view = generateLine(swapDetail.state, this)
            // Each row gets a freshly generated id, so rows added across calls don't share ids.
            view.id = ViewCompat.generateViewId()
            listView.addView(view, index.coerceAtMost(listView.childCount))
        }
    }

    /**
     * When the user had approved, the admin phrase is bolded whoever requested the swap. Otherwise
     * the requester sees the bold partner name, and the other party sees the unbolded "you have"
     * string. All variants end with a space and the declined text.
     */
    private fun buildDeniedDetailText(byThisUser: Boolean, approvedByUser: Boolean, swappingWithName: String): CharSequence {
        val styledDetail = SpannableStringBuilder()
        if (byThisUser) {
            if (approvedByUser) {
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(resources.getString(R.string.swap_shifts_admin_has)).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(swappingWithName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            if (approvedByUser) {
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(resources.getString(R.string.swap_shifts_admin_has)).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                styledDetail.append(resources.getString(R.string.rotas_swap_history_you_have))
            }
        }
        styledDetail.append(" ").append(resources.getString(R.string.swap_shifts_declined))
        return styledDetail
    }

    /**
     * Builds the acceptance sentence from fixed resource strings, with the swap word and the
     * partner name bolded.
     */
    private fun buildApprovedDetailText(viewingMyShift: Boolean, swappingWithName: String): SpannableStringBuilder {
        val styledDetail = SpannableStringBuilder(resources.getString(R.string.my_rota_your_request_to))
                .append(" ")
        styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(resources.getString(R.string.swap_shifts)).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        styledDetail.append(" ").append(resources.getString(R.string.swap_shifts_item_with)).append(" ")
        styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(swappingWithName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        styledDetail.append(" ").append(resources.getString(R.string.swap_shifts_has_been_accepted))

        // The new-shift text is appended directly after the accepted text, only when the shift
        // being viewed is this user's.
        if (viewingMyShift) {
            styledDetail.append(resources.getString(R.string.swap_shifts_this_new_shift))
        }
        return styledDetail
    }

    private fun buildRequestedDetailText(requiresAdmin: Boolean, myRotasSwapDetail: MyRotasSwapDetail, swappingWithName: String): SpannableStringBuilder {
        val styledDetail = SpannableStringBuilder()
        // SWAP requests describe an exchange of shifts, and every other type is worded as a cover
        // request.
        if (myRotasSwapDetail.shiftSwapType == ShiftSwapType.SWAP) {
            if (myRotasSwapDetail.requestedByMe) {
                styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_you_asked)).append(" ")
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(swappingWithName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                styledDetail.append(" ")
                // viewingMyShift chooses between the wording for this user's shift and the wording
                // for the other user's shift.
                if (!myRotasSwapDetail.viewingMyShift) {
                    styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_you_ask_yours))
                } else {
                    styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_you_ask_theirs))
                }
            } else {
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(swappingWithName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                styledDetail.append(" ")
                if (!myRotasSwapDetail.viewingMyShift) {
                    styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_asked_your)).append(" ")
                } else {
                    styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_asked_their)).append(" ")
                }
                // One bold span covers the start time, " - ", the end time and a trailing space,
                // for example "09:00 - 17:00 ".
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(myRotasSwapDetail.shiftStartTime).append(" - ").append(myRotasSwapDetail.shiftEndTime).append(" ").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // The role is shown in parentheses with a trailing space only when it is non-null,
                // and it stays inside the bold run.
                if (myRotasSwapDetail.shiftRole != null) {
                    styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append("(").append(myRotasSwapDetail.shiftRole).append(")").append(" ").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_on)).append(" ")
                styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(myRotasSwapDetail.shiftStartDate).append(" ").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            if (myRotasSwapDetail.requestedByMe) {
                styledDetail.append(resources.getString(R.string.rotas_swap_history_shift_you_asked)).append(" ")
                val boldName = SpannableStringBuilder()
                // The name is bolded in its own builder. Appending that Spannable to styledDetail
                // carries its span across, so the name stays bold and the text after it does not.
                boldName.setSpan(StyleSpan(Typeface.BOLD), boldName.length, boldName.append("${myRotasSwapDetail.userToSwapWithFirstName} ${myRotasSwapDetail.userToSwapWithLastName}").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                styledDetail.append(boldName).append(" ").append(resources.getString(R.string.rotas_swap_history_shift_to_cover)).append(" ")
            } else {
                if (myRotasSwapDetail.swapApprovedByUser) {
                    styledDetail.append(resources.getString(R.string.rotas_swap_history_cover_you_agreed)).append(" ")
                    styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(swappingWithName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    styledDetail.setSpan(StyleSpan(Typeface.BOLD), styledDetail.length, styledDetail.append(swappingWithName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    styledDetail.append(" ").append(resources.getString(R.string.rotas_swap_history_cover_else_requested))
                }
            }
        }

        // The awaiting-admin suffix applies to both swap and cover requests, once the user has
        // approved but the admin has not and the rota requires admin approval.
        if (myRotasSwapDetail.swapApprovedByUser && !myRotasSwapDetail.swapApprovedByAdmin && (requiresAdmin)) {
            styledDetail.append(" ").append(resources.getString(R.string.rotas_swap_history_admin_approve))
        }
        return styledDetail
    }

    /**
     * The row is inflated with this as parent for layout params but not attached. The caller adds
     * it to listView.
     */
    private fun generateLine(state: ShiftSwap, line: CharSequence): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.my_rotas_shift_info_swap_item, this, false)

        // color is a nullable colour resource id, and null leaves the icon's default tint
        // unchanged.
        state.color?.let {
            ImageViewCompat.setImageTintList(view.findViewById(R.id.my_rotas_swap_item_icon), ColorStateList.valueOf(ContextCompat.getColor(view.context, it)))
        }
        view.findViewById<TextView>(R.id.my_rota_swap_item_detail).text = line
        return view
    }
}
