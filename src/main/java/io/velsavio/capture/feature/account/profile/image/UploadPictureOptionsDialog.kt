/*
 * Shows a bottom sheet with camera and gallery actions whose click handlers come from the owner.
 * The layout is set in init, and the listener fields are copied onto the two views only in
 * onAttachedToWindow. So the listeners must be assigned before show(); an assignment made later
 * has no effect until the dialog is attached again.
 */
package io.velsavio.capture.feature.account.profile.image

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.bindView

class UploadPictureOptionsDialog(context: Context) : BottomSheetDialog(context) {
    private val cameraAction: View by bindView(R.id.velsavio_item_action_launch_camera)
    private val galleryAction: View by bindView(R.id.velsavio_item_action_launch_gallery)

    var cameraClickListener : View.OnClickListener? = null
    var galleryClickListener : View.OnClickListener? = null
    init {
        setContentView(R.layout.dialog_user_upload_picture_options)
        ownerActivity
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cameraAction.setOnClickListener(cameraClickListener)
        galleryAction.setOnClickListener(galleryClickListener)
    }
}
