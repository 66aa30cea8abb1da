package io.velsavio.capture.feature.deeplinking

import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import io.velsavio.capture.view.navigation.ActionDispatcher
import io.velsavio.capture.view.navigation.ActionHandler
import io.velsavio.capture.view.navigation.DeepLinkRouter
import io.velsavio.capture.view.navigation.OpenMediaAction

class DeepLinkingActivity : AppCompatActivity() {

    private val router: ActionHandler = DeepLinkRouter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        // The last path segment of the incoming link is parsed as a URI of its own, and that URI's
        // last segment is the media item id. Without a link or a segment the id is empty, and
        // password recovery opens at its first step.
        val mediaUri = Uri.parse(uri?.lastPathSegment ?: "")
        val mediaItemId = mediaUri.lastPathSegment

        ActionDispatcher.dispatch(router as ActionHandler, OpenMediaAction(mediaItemId ?: ""))

        // Nothing is shown here; the activity forwards the link and closes.
        finish()
    }
}
