/*
 * Bottom-sheet dialog that shows and edits the user's profile, driven by one ViewLce stream from
 * the view model. A UserDetailsUiModel fills the form, TimezoneDependencies set up the timezone
 * picker, and DetailsUpdateSuccess closes the dialog with a success message. The local
 * userDetailsModel is the state these paths share: it is set from the stream, then changed by the
 * avatar flow (pick, crop, scale, Base64) and the timezone picker, and on Save it is merged with
 * the text fields and passed to saveUpdatedDetails. The avatar flow makes two activity round
 * trips, chooser then cropper, and both results come back to onActivityResult.
 */
package com.garroto.ui.settings.userdetails

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.customviews.AvatarPlaceholderImageView
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.DetailsUpdateSuccess
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.TimezoneDependencies
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.UserDetailsUiModel
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.ByteArrayOutputStream
import java.io.File
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val COMPRESS_PERCENT = 70
private const val SIZE_PX = 300.0

class UserDetailsDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Scoped to this fragment through Koin, so each new dialog instance gets its own view model
     * and starts loading again.
     */
    internal val viewModel: UserDetailsViewModel by viewModel()
    /**
     * Koin's sharedViewModel is scoped to the host activity, so the success event still goes to a
     * model that lives on after this dialog is dismissed.
     */
    private val globalState: GlobalStatesViewModel by sharedViewModel()
    /**
     * Working copy of the profile. It is replaced whenever the stream emits a UserDetailsUiModel,
     * so a photo or timezone chosen here before a later emission would be lost. It stays unset
     * until the first emission, which is why writers go through checkUserModelInitialised.
     */
    internal lateinit var userDetailsModel: UserDetailsUiModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        handleLoading = true

        return inflater.inflate(R.layout.user_details_dialog_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner so the observer is removed when the view is destroyed and
        // requireView() inside it always has a view.
        viewModel.show.observe(viewLifecycleOwner, detailsObserver())
        requireView().findViewById<View>(R.id.user_details_cancel).setOnClickListener { this.dismiss() }
        requireView().findViewById<View>(R.id.user_details_save).setOnClickListener {
            // Saving before any model has arrived would have nothing to copy the edits onto, so
            // the check dismisses the dialog instead.
            if (!checkUserModelInitialised()) {
                return@setOnClickListener
            }
            val email = requireView().findViewById<View>(R.id.user_details_email_address)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val firstName = requireView().findViewById<View>(R.id.user_details_first_name)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val lastName = requireView().findViewById<View>(R.id.user_details_last_name)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val city = requireView().findViewById<View>(R.id.user_details_city)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val county = requireView().findViewById<View>(R.id.user_details_county)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val postcode = requireView().findViewById<View>(R.id.user_details_postcode)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val mobile = requireView().findViewById<View>(R.id.user_details_mob_number)
                    .findViewById<EditText>(R.id.input_field_edit_text_number).text.toString()
            val address1 = requireView().findViewById<View>(R.id.user_details_address_1)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            val address2 = requireView().findViewById<View>(R.id.user_details_address_2)
                    .findViewById<EditText>(R.id.input_field_edit_text).text.toString()
            // copy keeps fields the form doesn't edit, such as userId, photo and the timezone id
            // and name set by the avatar and timezone paths, and overwrites only the nine text
            // fields.
            userDetailsModel = userDetailsModel.copy(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    mobile = mobile,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    county = county,
                    postcode = postcode
            )

            // The view model's save stream feeds UserDetailsLceCreator, which emits Loading, so
            // the loader shows until success or error arrives.
            viewModel.saveUpdatedDetails(userDetailsModel)
        }

        requireView().findViewById<View>(R.id.user_details_avatar).setOnClickListener {

            val chooserIntent = getPickImageChooserIntent(requireActivity(), it.resources.getString(R.string.user_details_select_title))
            // Started from the fragment so the result comes back to this fragment's
            // onActivityResult under PICK_IMAGE_REQUEST.
            this.startActivityForResult(chooserIntent, PICK_IMAGE_REQUEST)

        }


    }

    /**
     * Shared guard for every method that reads or copies userDetailsModel. When nothing has
     * arrived yet it shows an error snackbar and dismisses the dialog, so callers must stop on
     * false.
     */
    internal fun checkUserModelInitialised(): Boolean {
        if (!this::userDetailsModel.isInitialized) {
            requireView().findViewById<View>(R.id.user_details_root).snackbarError(requireContext().getString(R.string.user_details_not_initialised_error))
            dismiss()
            return false
        } else return true
    }

    private fun detailsObserver(): Observer<ViewLce<UserDetailsUiModels>> {
        return Observer { content ->
            when (content) {
                is ViewLce.Content -> {
                    when (content.content) {
                        is UserDetailsUiModel -> {
                            // Stored before initUi so later Save, avatar and timezone changes copy
                            // from this model.
                            userDetailsModel = content.content
                            initUi(content.content)
                            stopLoading()
                            requireView().findViewById<GarroToSecondaryLoader>(R.id.user_details_loader).removeLoading()
                        }
                        is DetailsUpdateSuccess -> {

                            // Dismissed first; the message goes through the activity-scoped
                            // globalState, so it doesn't depend on this dialog's view.
                            dismiss()
                            val message = getString(R.string.user_details_success)
                            globalState.showSuccessEvent(message)

                        }
                        is TimezoneDependencies -> {
                            // If this arrives before any UserDetailsUiModel, the guard inside
                            // initTimezoneSelector dismisses the dialog, so the order in which the
                            // view model emits matters.
                            initTimezoneSelector(content.content)
                        }
                        else -> Unit
                    }
                }
                is ViewLce.Error -> {
                    // Both the base-class loading state and this layout's own loader are cleared
                    // before the error is shown, as in the content case.
                    stopLoading()
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.user_details_loader).removeLoading()
                    requireView().findViewById<View>(R.id.user_details_root).snackbarError(content.error)
                }
                is ViewLce.Loading -> {
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.user_details_loader).showLoading()
                }
            }
        }
    }

    /**
     * Handles two requests: the image chooser, whose URI is passed on to the cropper, and the
     * cropper itself, whose result is decoded, scaled and stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> if (requestCode == PICK_IMAGE_REQUEST) {
                // The URI comes from the first source present: an "output" extra, then the
                // returned data URI (a gallery pick), then the fixed file from getPhotoUri, where
                // the camera intent was asked to write.
                if (data?.extras?.get("output") != null) {
                    try {
                        cropImage(data.extras!!["output"] as Uri)
                        return

                    } catch (e: Exception) {
                        // If the "output" extra isn't a Uri, the cast fails here and the error is
                        // recorded, then the other sources are tried.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                }
                if (data?.data != null) {
                    cropImage(data.data!!)
                    return
                }
                // getPhotoUri returns null when FileProvider can't build the URI; then there is
                // nothing to crop and the user sees an error.
                val photoUri = getPhotoUri(requireActivity()) ?: run {
                    requireView().findViewById<View>(R.id.user_details_root).snackbarError(getString(R.string.user_details_profile_pic_error))
                    return
                }
                cropImage(photoUri)
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
                // Crop results come here because cropImage starts the cropper with this fragment
                // as the target.
                val result = CropImage.getActivityResult(data)
                if (result != null) {
                    val uri = result.uri
                    // ImageDecoder exists from API 28; older versions use the deprecated
                    // MediaStore call.
                    val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.decodeBitmap(ImageDecoder.createSource(requireContext().contentResolver, uri))
                    } else {
                        @Suppress("DEPRECATION")
                        MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
                    }
                    // Decoding and storing the image happen before the cropped file is deleted,
                    // because the bitmap is read from that URI.
                    postToUIModel(bitmap)
                    val path = uri.path
                    // Deletes the cropper's output file by its path once it has been decoded and
                    // stored.
                    File(path).delete()

                }
            }
            // A cancelled chooser or crop does nothing and leaves the current avatar unchanged.
            Activity.RESULT_CANCELED -> {
            }
            else -> requireView().findViewById<View>(R.id.user_details_root).snackbarError(getString(R.string.user_details_profile_pic_error))
        }
    }

    /**
     * Fixes a 1:1 ratio, so the result is square; postToUIModel relies on this when it scales only
     * by width.
     */
    private fun cropImage(uri: Uri) {
        CropImage.activity(uri)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(requireContext(), this)
    }

    /**
     * Turns the cropped bitmap into the model's photo: it scales the image to 300 px wide,
     * compresses it as JPEG at quality 70, Base64-encodes it and shows the scaled bitmap in the
     * avatar. A null bitmap is ignored.
     */
    private fun postToUIModel(dataBitmap: Bitmap?) {
        dataBitmap?.let {
            // Makes an ARGB_8888 copy without changing the original. ImageDecoder may return
            // hardware bitmaps, and their pixels can't be read directly for scaling and
            // compression.
            val copy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.copy(Bitmap.Config.ARGB_8888, false)
            } else it

            // Scale is taken from the width alone. For a 1200x1200 crop the scale is 0.25, giving
            // 300x300; a 600x900 image becomes 300x450.
            val scale: Double = 300.0 / copy.width
            val newWidth = (copy.width * scale).toInt()
            val newHeight = (copy.height * scale).toInt()
            val resized = Bitmap.createScaledBitmap(copy, newWidth, newHeight, true)
            val byteArrayOutputStream = ByteArrayOutputStream()
            resized.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            // Base64.DEFAULT adds line breaks to the output, and these stay in the photo string.
            val encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT)

            // The avatar view is updated even when the guard fails, but in that case the dialog is
            // already being dismissed.
            if (checkUserModelInitialised())
                userDetailsModel = userDetailsModel.copy(photo = encodedString)
            requireView().findViewById<AvatarPlaceholderImageView>(R.id.user_details_avatar).setImageFromBitmap(resized)
        }
    }

    /**
     * Sets up the timezone field: the drop-down opens showTimezoneSelector, the model gets the
     * view model's selected zone, and the field shows its display name.
     */
    private fun initTimezoneSelector(content: TimezoneDependencies) {
        requireView().findViewById<View>(R.id.user_details_timezone).findViewById<View>(R.id.input_field_drop_down)
                .setOnClickListener {

                    showTimezoneSelector(content)

                }
        // Records the selected zone's id and applicable zone name in the model, so a Save without
        // opening the picker still sends the selected timezone.
        if (checkUserModelInitialised()) {
            userDetailsModel = userDetailsModel.copy(timezoneId = content.selectedTimezone.id,
                    timezoneName = content.selectedTimezone.applicableZoneName
            )
        }
        requireView().findViewById<View>(R.id.user_details_timezone).findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_timezone_header)
        requireView().findViewById<View>(R.id.user_details_timezone).findViewById<TextView>(R.id.input_field_drop_down).text = content.selectedTimezone.name

    }

    /**
     * Fills every visible field from the model. Photo and timezone are not shown here; they are
     * handled by the avatar view and initTimezoneSelector.
     */
    private fun initUi(detailsModel: UserDetailsUiModel) {

        requireView().findViewById<AvatarPlaceholderImageView>(R.id.user_details_avatar).let {
            it.showOverlay(true, R.drawable.user_details_avatar_overlay)
            it.setFallbackDrawableId(R.drawable.ic_avatar_placeholder_dark_grey)
            it.setImageUrl(detailsModel.photo)
        }
        // Email pending message
        requireView().findViewById<TextView>(R.id.user_details_email_pending).let {
            it.text = detailsModel.emailPendingMessage
        }
        // The pending notice is shown only when the model has a pending message; otherwise it is
        // removed from the layout.
        requireView().findViewById<View>(R.id.user_details_email_pending).apply {
            visibility = if (detailsModel.emailPendingMessage != null) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.user_details_user_name).let {
            it.text = detailsModel.fullName
        }
        requireView().findViewById<View>(R.id.user_details_first_name).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_first_name_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.firstName)
        }
        requireView().findViewById<View>(R.id.user_details_last_name).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_last_name_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.lastName)
        }
        requireView().findViewById<View>(R.id.user_details_email_address).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_email_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.email)
        }
        requireView().findViewById<View>(R.id.user_details_mob_number).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_mobile_header)
            it.findViewById<EditText>(R.id.input_field_edit_text_number).setText(detailsModel.mobile)
        }
        requireView().findViewById<View>(R.id.user_details_address_1).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_addres_1_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.address1)
        }
        requireView().findViewById<View>(R.id.user_details_address_2).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_address_2_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.address2)
        }
        requireView().findViewById<View>(R.id.user_details_city).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_city_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.city)
        }
        requireView().findViewById<View>(R.id.user_details_county).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_details_county_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.county)
        }
        requireView().findViewById<View>(R.id.user_details_postcode).let {
            it.findViewById<TextView>(R.id.input_field_header).text = getString(R.string.user_Details_postcode_header)
            it.findViewById<EditText>(R.id.input_field_edit_text).setText(detailsModel.postcode)
        }

    }

    /**
     * Single-choice dialog. Its labels are built from dependencies.timezones in list order, so the
     * chosen index `which` points back to the same entry.
     */
    internal fun showTimezoneSelector(dependencies: TimezoneDependencies) {
        val builder = AlertDialog.Builder(requireContext())
        // selectedTimezoneIndex sets the preselected row.
        builder.setSingleChoiceItems(dependencies.timezones.map { it.name }.toTypedArray(), dependencies.selectedTimezoneIndex) { dialog, which ->
            val timezone = dependencies.timezones[which]

            // Update the ui model
            if (checkUserModelInitialised()) {

                // Local copy, so the next Save includes the choice; the view model is told about
                // it separately on the next line.
                userDetailsModel = userDetailsModel.copy(timezoneId = timezone.id,
                        timezoneName = timezone.applicableZoneName
                )
            }
            // Update the model
            viewModel.updateSelectedTimezone(timezone)
            // Picking a row closes the dialog at once, with no separate confirm step.
            dialog.dismiss()
        }.setNeutralButton(R.string.generic_cancel_title) { dialog, _ ->
            dialog.dismiss()
        }.setTitle(R.string.user_details_timezone_title)
                .show()
    }

    companion object {
        /**
         * Request code for the chooser; the cropper's results use CropImage's own code instead.
         */
        private const val PICK_IMAGE_REQUEST = 200
    }

}
