package com.garroto.ui.settings.userdetails

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File

/**
 * Create a chooser intent to select the source to get image from.<br></br>
 * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_GET_CONTENT).<br></br>
 * All possible sources are added to the intent chooser.
 */
fun getPickImageChooserIntent(context: Activity, title: CharSequence?): Intent {

    val allIntents = ArrayList<Intent>()
    val packageManager = context.packageManager

// collect all camera intents
    if (!CropImage.isExplicitCameraPermissionRequired(context)) {
        val captureIntent = getCameraIntent(context)
        allIntents.add(captureIntent)
    }
    var galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_GET_CONTENT)
    // Falls back to ACTION_PICK only when no activity handles ACTION_GET_CONTENT.
    if (galleryIntents.isEmpty()) // if no intents found for get-content try pick intent action.
        galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_PICK)
    allIntents.addAll(galleryIntents)
    val target: Intent
    if (allIntents.isEmpty()) {
        target = Intent()
    } else {
        // The last intent becomes the chooser's main target and is removed from the list, so it is
        // not offered twice through EXTRA_INITIAL_INTENTS. With no sources, a bare Intent is used.
        target = allIntents[allIntents.size - 1]
        allIntents.removeAt(allIntents.size - 1)
    }

// Create a chooser from the main intent
    val chooserIntent = Intent.createChooser(target, title)

// Add all other intents
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
    return chooserIntent
}

/**
 * Get all Gallery intents for getting image from one of the apps of the device that handle
 * images.
 */
private fun getGalleryIntents(packageManager: PackageManager, action: String): List<Intent> {
    val intents: MutableList<Intent> = ArrayList()
    // GET_CONTENT needs only the MIME type, while PICK needs the media store URI to pick from.
    val galleryIntent =
        if (action == Intent.ACTION_GET_CONTENT) Intent(action) else Intent(
            action,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
    galleryIntent.type = "image/*"
    val listGallery =
        packageManager.queryIntentActivities(galleryIntent, 0)
    for (res in listGallery) {
        // Each copy is pinned to one resolved activity, so the chooser shows every app as its own
        // entry.
        val intent = Intent(galleryIntent)
        intent.component =
            ComponentName(res.activityInfo.packageName, res.activityInfo.name)
        intent.setPackage(res.activityInfo.packageName)
        intents.add(intent)
    }

    // remove documents intent
    for (intent in intents) {
        if (intent.component?.className == "com.android.documentsui.DocumentsActivity") {
            intents.remove(intent)
            // The break must follow the remove, because continuing the loop over the changed list
            // throws ConcurrentModificationException. Only the first match is removed.
            break
        }
    }
    return intents
}

/**
 * Create a camera capture intent that writes the photo to the uri from [getPhotoUri].
 */
private fun getCameraIntent(activity: Activity): Intent {
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(activity))
    return captureIntent
}

/**
 * Get URI to image received from capture by camera.
 * @param activity used to access Android APIs, like the external files directory.
 */
fun getPhotoUri(activity: Activity): Uri? {
    return try {
        // The authority must match the FileProvider's declared authority. The file name is fixed,
        // so each capture overwrites the previous one.
        FileProvider.getUriForFile(
            activity,
            "com.garroto.android.fileprovider",
            File(
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "pickImageResult.jpeg"
            )
        )
    }catch (e: Exception) {
        // Any failure is recorded and null is returned, so callers must handle a missing uri.
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}
