package io.velsavio.capture.feature.messagedetail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.Message
import io.velsavio.capture.feature.messagedetail.model.MessageAdapter
import io.velsavio.capture.feature.messagedetail.model.SenderInformation
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.loadImage
import io.velsavio.capture.view.extensions.observeClicks
import javax.inject.Inject

class MessageDetailFragment : FeatureBaseFragment<MessageDetailView>(), MessageDetailViewState {

    companion object {
        private val EXTRA_THREAD_ID = "io.velsavio.extra.threadId"
    }

    private val messageList by bindView<RecyclerView>(R.id.velsavio_recyclerview)
    private val senderImage by bindView<ImageView>(R.id.velsavio_image)
    private val senderName by bindView<TextView>(R.id.velsavio_navigation_toolbar_title)
    private val projectTitle by bindView<TextView>(R.id.velsavio_navigation_toolbar_subtitle)
    private val sendAction by bindView<ImageButton>(R.id.velsavio_action_send)
    private val message by bindView<TextView>(R.id.velsavio_input_text)
    /**
     * Throws a null-pointer error if the fragment was created without arguments.
     * MessageDetailActivity always sets them.
     */
    private val threadId by lazy { arguments!!.getString(EXTRA_THREAD_ID) }
    private lateinit var messagesAdapter: MessageAdapter

    @Inject lateinit var mediaItemMapper: MediaItemMapper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButton()
        // Must run before the presenter reads its lateinit threadId, or that read throws.
        presenter.setThreadId(threadId)
        // After each data change, jump to the last message; e.g. with 12 items, scroll to position
        // 11.
        messagesAdapter = MessageAdapter(mediaItemMapper)
                .apply { onDataChanged = { messageList.scrollToPosition(messagesAdapter.itemCount - 1) } }
        with(messageList) {
            adapter = messagesAdapter
            layoutManager = LinearLayoutManager(messageList.context).apply {
                orientation = LinearLayoutManager.VERTICAL
                // Short threads are laid out against the bottom edge rather than the top.
                stackFromEnd = true
            }
            addItemDecoration(SpacingItemDecoration(context,
                    R.dimen.io_velsavio_size_small, R.dimen.io_velsavio_size_small,
                    R.dimen.io_velsavio_size_small))
        }
    }

    override fun setMessages(messages: List<Message>) {
        messagesAdapter.messages = messages
    }

    override fun clearMessage() {
        message.text = ""
    }

    /**
     * Each tap emits the input text as it is at tap time, possibly empty. The presenter drops the
     * empty ones.
     */
    override fun observeSendActions(): Observable<String> = sendAction.observeClicks().map { message.text.toString() }

    override fun setSenderInformation(info: SenderInformation) {
        senderImage.loadImage(info.avatarUrl, placeholder = info.initialsDrawable)
        senderName.text = info.name
        projectTitle.text = info.projectName
    }

    override fun getLayoutResId() = R.layout.fragment_message_detail

    override fun onNavigationClick() {
        activity!!.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
