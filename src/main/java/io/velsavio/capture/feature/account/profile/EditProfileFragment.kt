package io.velsavio.capture.feature.account.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.feature.account.profile.avatar.UserModel
import io.velsavio.capture.feature.account.profile.image.ChooseImageActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks
import io.velsavio.capture.view.extensions.loadImage
import io.velsavio.capture.view.extensions.observeClicks
import io.velsavio.capture.view.extensions.textChanges

class EditProfileFragment : FeatureBaseFragment<ProfilePresenter>(), ProfileView {

    private val profileImage: ImageView by bindView(R.id.velsavio_image)
    private val twitterUser: TextView by bindView(R.id.velsavio_input_twitter)
    private val instagramUser: TextView by bindView(R.id.velsavio_input_instagram)
    private val userName: TextView by bindView(R.id.velsavio_input_name)
    private val uploadPhoto: View by bindView(R.id.edit_profile_action_upload_photo)
    private val saveButton: Button by bindView(R.id.edit_profile_action_save)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment never receives onOptionsItemSelected, so the up arrow would
        // not reach the presenter.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize only after the view exists, because the session result is pushed into the
        // bound views through showAvatar.
        presenter.initialize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1006 must match the request code used in openPhotos. Cancelled results and results for
        // other codes are ignored, so no pending image is recorded.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            presenter.handleProfileImageChosen(data!!.data.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            // Up is routed through the presenter so it can act on an unsaved chosen image before
            // the activity finishes. Returning true consumes the event.
            android.R.id.home -> {
                presenter.handleUpButton()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun showAvatar(user: UserModel) {
        profileImage.loadImage(user.avatarUrl, true, user.initialsDrawable)
        twitterUser.text = user.twitterUserName
        instagramUser.text = user.instagramUserName
        userName.text = user.userName
    }

    override fun showPhoto(uri: String) {
        profileImage.loadImage(uri, true)
    }

    override fun twitterChanges() = twitterUser.textChanges()

    override fun instagramChanges() = instagramUser.textChanges()

    override fun userNameChanges() = userName.textChanges()

    override fun changePhotoClicks() = uploadPhoto.clicks()

    override fun saveClicks() = saveButton.observeClicks()

    override fun openPhotos() {
        // The request code here is the one onActivityResult checks for.
        startActivityForResult(Intent(context!!, ChooseImageActivity::class.java),
                1006)
    }

    override fun closeActivity() {
        activity!!.finish()
    }

    override fun showSaveError() {
        Snackbar.make(view!!, R.string.error_generic, Snackbar.LENGTH_LONG).show()
    }

    override fun getLayoutResId() = R.layout.fragment_account_edit_profile

    companion object {
    }
}
