/*
 * Builds an AlertDialog whose rows are the activities that resolve a plain-text ACTION_SEND, each
 * with its label and icon. The item to share travels in the fragment arguments, set by newInstance
 * and read in onCreateDialog. The targets list is queried once per dialog and indexed by both the
 * adapter and the click handler, so a row's position equals its target's position.
 */
package io.velsavio.capture.feature.sharing

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import dagger.android.support.AndroidSupportInjection
import io.velsavio.capture.feature.sharing.model.ShareItemModel
import io.velsavio.capture.view.extensions.inflate

/**
 * Lists the apps that take a shared link ([ShareTarget]s) and sends the item's link with the
 * chosen one.
 */
class SharingDialog : DialogFragment() {

    /**
     * dagger.android injects fragments before super.onAttach.
     */
    override fun onAttach(context: Context?) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the dialog was not created through newInstance, which is the only place that
        // sets this argument.
        val item = arguments!!.getParcelable<ShareItemModel>(EXTRA_ITEM)!!
        val targets = shareTargets(requireContext())
        // The layout id 0 is never used, because getView inflates its own row.
        val adapter = object : ArrayAdapter<ShareTarget>(requireContext(), 0, targets) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled rows are filled again instead of inflated again.
                val view = convertView ?: parent.inflate(R.layout.item_share_target, false)
                view.findViewById<ImageView>(R.id.velsavio_item_image)!!.setImageDrawable(targets[position].icon)
                view.findViewById<TextView>(R.id.velsavio_item_title)!!.text = targets[position].label
                return view
            }
        }
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.sharing_title)
                .setAdapter(adapter) { _, which -> share(item, targets[which]) }
                .create()
    }

    private fun share(item: ShareItemModel, target: ShareTarget) {
        // Only an AppShareTarget carries a component; any other ShareTarget does nothing when
        // picked.
        if (target is AppShareTarget) {
            // The component makes the send intent explicit, so it goes straight to the picked app
            // without a chooser.
            startActivity(sendIntent(item).setComponent(target.component))
        }
    }

    companion object {
        private const val EXTRA_ITEM = "io.velsavio.extra.shareItem"

        fun newInstance(item: ShareItemModel): SharingDialog = SharingDialog().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_ITEM, item) }
        }

        private fun sendIntent(item: ShareItemModel): Intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, item.title)
                .putExtra(Intent.EXTRA_TEXT, item.url)

        private fun shareTargets(context: Context): List<ShareTarget> {
            val packageManager = context.packageManager
            // The probe item's empty title and url do not matter, because activities match on
            // action and type, not on extras.
            return packageManager.queryIntentActivities(sendIntent(ShareItemModel("", "")), 0).map {
                AppShareTarget(it.loadLabel(packageManager).toString(), it.loadIcon(packageManager),
                        ComponentName(it.activityInfo.packageName, it.activityInfo.name))
            }
        }
    }
}
