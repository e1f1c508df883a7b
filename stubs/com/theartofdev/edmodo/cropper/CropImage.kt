// A stand-in for the Android Image Cropper (com.theartofdev.edmodo.cropper), written from this
// app's calls, because that library is not served by any registry here. CropImageActivity shows
// no crop frame: it cuts the largest centred rectangle of the requested aspect ratio out of the
// picked image, writes it to the cache dir and returns its file Uri.
package com.theartofdev.edmodo.cropper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File

private const val EXTRA_SOURCE = "com.theartofdev.edmodo.cropper.SOURCE"
private const val EXTRA_ASPECT_X = "com.theartofdev.edmodo.cropper.ASPECT_X"
private const val EXTRA_ASPECT_Y = "com.theartofdev.edmodo.cropper.ASPECT_Y"
private const val EXTRA_FIX_ASPECT = "com.theartofdev.edmodo.cropper.FIX_ASPECT"
private const val EXTRA_RESULT = "com.theartofdev.edmodo.cropper.RESULT"

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 300

    fun activity(uri: Uri) = ActivityBuilder(uri)

    /** The crop result carried by the cropper activity's result intent, or null when it has none. */
    fun getActivityResult(data: Intent?): ActivityResult? =
        data?.getParcelableExtra<Uri>(EXTRA_RESULT)?.let { ActivityResult(it) }

    /** True when the manifest asks for the camera permission and it has not been granted. */
    fun isExplicitCameraPermissionRequired(context: Context): Boolean {
        val requested = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        return requested?.contains(Manifest.permission.CAMERA) == true &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }

    class ActivityResult(val uri: Uri)

    class ActivityBuilder(private val source: Uri) {
        private var aspectX = 1
        private var aspectY = 1
        private var fixAspectRatio = false

        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) = apply {
            aspectX = aspectRatioX
            aspectY = aspectRatioY
        }

        fun setFixAspectRatio(fixAspectRatio: Boolean) = apply { this.fixAspectRatio = fixAspectRatio }

        /** No crop frame is drawn, so the guidelines have nothing to show. */
        fun setGuidelines(guidelines: CropImageView.Guidelines) = this

        fun start(context: Context, fragment: Fragment) {
            val intent = Intent(context, CropImageActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_ASPECT_X, aspectX)
                .putExtra(EXTRA_ASPECT_Y, aspectY)
                .putExtra(EXTRA_FIX_ASPECT, fixAspectRatio)
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }
}

class CropImageView {
    enum class Guidelines { ON }
}

/** Crops the source image and finishes at once with RESULT_OK, or RESULT_FIRST_USER when the image can't be read. */
class CropImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = try {
            crop()
        } catch (e: Exception) {
            null
        }
        if (result == null) setResult(RESULT_FIRST_USER)
        else setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, Uri.fromFile(result)))
        finish()
    }

    private fun crop(): File? {
        val source = intent.getParcelableExtra<Uri>(EXTRA_SOURCE) ?: return null
        val bitmap = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) } ?: return null
        var width = bitmap.width
        var height = bitmap.height
        if (intent.getBooleanExtra(EXTRA_FIX_ASPECT, false)) {
            val aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 1)
            val aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 1)
            // The widest rectangle of that ratio that fits the image
            if (width.toLong() * aspectY > height.toLong() * aspectX) width = height * aspectX / aspectY
            else height = width * aspectY / aspectX
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
