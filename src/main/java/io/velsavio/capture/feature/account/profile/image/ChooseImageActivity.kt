package io.velsavio.capture.feature.account.profile.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.velsavio.ubs.R
import com.yalantis.ucrop.UCrop
import dagger.android.AndroidInjection
import io.velsavio.capture.framework.android.factory.UriPermissionGranter
import io.velsavio.capture.framework.android.getThemeColor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import android.view.View

/**
 * Asks for camera and storage permission, then offers camera or gallery. The picked image is
 * cropped to a square and the cropped file's Uri is returned as result data with RESULT_OK. Every
 * refusal or cancel finishes the activity.
 */
class ChooseImageActivity : AppCompatActivity(), MultiplePermissionsListener {

    companion object {
        const val REQUEST_CAMERA = 1003
        const val REQUEST_GALLERY = 1004
        const val REQUEST_CROP = 1005

        fun launchCamera(activity: ChooseImageActivity){
            val context = activity.fileProvider.context
            // Names are second-precise, for example yyyyMMdd_HHmmss.jpg, so two images started
            // within the same second get the same name.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val imageStorageDir = File(context.getFilesDir(), "images")
            val imageFile = File(imageStorageDir, "$timeStamp.jpg")
            // The images directory must exist before a Uri for a file inside it is handed out.
            // mkdir creates only this one level under filesDir.
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdir()
            }
            // The camera writes to EXTRA_OUTPUT and its result intent carries no Uri, so it is
            // kept here for REQUEST_CAMERA.
            activity.imageUri = FileProvider.getUriForFile(context, context.getString(R.string.velsavio_file_provider_authority), imageFile)!!

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri)
            // Without this grant the camera apps cannot write to the FileProvider Uri.
            activity.fileProvider.grantUriPermissionToHandlers(takePictureIntent, activity.imageUri!!)
            activity.startActivityForResult(takePictureIntent, REQUEST_CAMERA)
        }

        fun launchGallery(activity: ChooseImageActivity) {
            val pickImageFromGalleryIntent = Intent(Intent.ACTION_GET_CONTENT)
            pickImageFromGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
            pickImageFromGalleryIntent.type = "image/*"
            // Only a single image may be picked.
            pickImageFromGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            activity.startActivityForResult(pickImageFromGalleryIntent, REQUEST_GALLERY)
        }

        fun startCrop(activity: ChooseImageActivity, uri: Uri) {
            val options = UCrop.Options()
            // The 1:1 ratio matches the circular dimmed layer used for the avatar.
            options.withAspectRatio(1f, 1f)
            options.setCircleDimmedLayer(true)
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            options.setShowCropFrame(true)
            val primaryColor = getThemeColor(activity, R.attr.velsavioMaterialColorPrimary)
            options.setStatusBarColor(getThemeColor(activity, R.attr.velsavioMaterialColorPrimaryDark))
            options.setToolbarColor(primaryColor)
            options.setActiveWidgetColor(primaryColor)

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val imageStorageDir = File(activity.fileProvider.context.getFilesDir(), "images")
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdir()
            }
            val sourceFile = File(imageStorageDir, "$timeStamp.jpg")
            // Crop output goes to a plain file Uri in app storage. It is read back through
            // UCrop.getOutput.
            val destinationUri = Uri.fromFile(sourceFile)
            UCrop.of(uri, destinationUri)
                .withOptions(options)
                .getIntent(activity)
                .also { activity.startActivityForResult(it, REQUEST_CROP) }
        }

        fun returnCroppedImage(activity: ChooseImageActivity, uri: Uri) {
            val resultData = Intent()
            resultData.setData(uri)
                activity.setResult(Activity.RESULT_OK, resultData)
                activity.finish()
        }
    }

    @Inject
    lateinit var fileProvider : UriPermissionGranter

    private var imageUri : Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)

        // Restores the pending camera Uri if the activity was recreated while the camera was open.
        if(savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("saved_uri")
        }

        Dexter.withActivity(this)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(this).check()
    }


    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if(report.areAllPermissionsGranted()){
            // The dialog is shown only when both permissions are granted. Otherwise the result is
            // RESULT_CANCELED.
            val chooseImageDialog = UploadPictureOptionsDialog(this)

            // Listeners are set before show() because the dialog binds them when its window
            // attaches.
            chooseImageDialog.cameraClickListener = View.OnClickListener { launchCamera(this); chooseImageDialog.dismiss() }
            chooseImageDialog.galleryClickListener = View.OnClickListener { launchGallery(this); chooseImageDialog.dismiss() }
            chooseImageDialog.setOnCancelListener { finish() }
            chooseImageDialog.show()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken
    ) {
        // No rationale is shown; the request goes ahead at once.
        token.continuePermissionRequest()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored even when null, so a restore gives back exactly what was held.
        outState.putParcelable("saved_uri", imageUri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        when(requestCode) {
            REQUEST_CAMERA -> {
                if(resultCode == Activity.RESULT_OK) {
                    // Set by launchCamera or restored in onCreate.
                    startCrop(this, imageUri!!)
                } else {
                    finish()
                }
            }
            REQUEST_GALLERY -> {
                if(resultCode == Activity.RESULT_OK) {
                    startCrop(this, resultData!!.getData())
                } else {
                    finish()
                }
            }
            REQUEST_CROP -> {
                if(resultCode == Activity.RESULT_OK) {
                    returnCroppedImage(this, UCrop.getOutput(resultData!!)!!)
                } else {
                    finish()
                }
            }
            else -> {
                // Only the three request codes above are ever started from here.
                throw IllegalStateException("Dunno nothing about that code");
            }
        }
    }

}
