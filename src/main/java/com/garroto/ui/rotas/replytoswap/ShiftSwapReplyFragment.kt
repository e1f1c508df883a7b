/*
 * Shows accept and decline controls for a shift swap request and reports the user's answer to the
 * parent fragment. On view creation it reads the swap detail from the arguments and observes the
 * view model's state stream. That stream toggles the root view, shows error snackbars or handles a
 * successful reply. It then wires both buttons to send the reply and finally calls setup to emit
 * the visibility flag. A successful reply shows a snackbar, hides both buttons and forwards the
 * reply through SwapReplyInteraction.
 */
package com.garroto.ui.rotas.replytoswap

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.garroto.R
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo.SwapReplyInteraction
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.extensions.android.snackbarSuccess

import org.koin.androidx.viewmodel.ext.android.viewModel

class ShiftSwapReplyFragment : Fragment() {

    private lateinit var swapReplyInteraction: SwapReplyInteraction

    internal val viewModel: ReplyShiftSwapViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The parent fragment, not the activity, must implement SwapReplyInteraction. A failed
            // cast is rethrown as a RuntimeException, so attaching fails at once.
            swapReplyInteraction = parentFragment as SwapReplyInteraction
        } catch (e: ClassCastException) {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_rota_shift_swap_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expects the swap detail under the key "1"; if that argument is missing, this cast fails.
        val rotaSwapDetail = arguments?.getSerializable("1") as MyRotasSwapDetail

        viewModel.show.observe(viewLifecycleOwner) {
          if (it is ViewLce.Error) {
              requireView().findViewById<View>(R.id.my_rota_swap_reply_root)
                      .snackbarError(it.error).show()
          }else if(it is ViewLce.Content) {
              when(val data = it.content) {
                  is ReplyShiftSwapViewModel.SwapRequestReplies.ShowView -> {
                      requireView().findViewById<View>(R.id.my_rota_swap_reply_root).run {
                          visibility = if (data.display) View.VISIBLE else View.GONE
                      }
                  }
                  is ReplyShiftSwapViewModel.SwapRequestReplies.ApiUpdated -> { success(data.reply)}
              }

          }
        }

        // Without a shift swap id the buttons get no listeners, so tapping them sends nothing.
        rotaSwapDetail.shiftSwapId?.let {shiftSwapId ->
            requireView().findViewById<View>(R.id.my_rota_swap_decline)
                    .setOnClickListener {
                        viewModel.userSwapReply(shiftSwapId,false)
                    }
            requireView().findViewById<View>(R.id.my_rota_swap_accept)
                    .setOnClickListener {
                        viewModel.userSwapReply(shiftSwapId,true)
                    }
        }

        // Runs last, emitting the visibility flag that the observer above turns into the root
        // view's visibility.
        viewModel.setup(rotaSwapDetail)
    }

    private fun success(reply : ReplyShiftSwapViewModel.SwapReplyModel) {
        when (reply.accepted) {
            true -> requireView().findViewById<View>(R.id.my_rota_swap_reply_root)
                    .snackbarSuccess(getString(R.string.rotas_swap_reply_accept)).show()
            false -> requireView().findViewById<View>(R.id.my_rota_swap_reply_root)
                    .snackbarSuccess(getString(R.string.rotas_swap_reply_decline)).show()
            else -> Unit
        }

        // Hiding both buttons stops a second reply from being sent for the same request.
        requireView().findViewById<View>(R.id.my_rota_swap_decline).visibility = View.GONE
        requireView().findViewById<View>(R.id.my_rota_swap_accept).visibility = View.GONE
        swapReplyInteraction.repliedToSwap(reply)
    }
}
