package io.velsavio.capture.feature.setting.general

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.feature.setting.general.item.SettingItem
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.view.extensions.inflate2

class SettingsAdapter(private val context: Context, val presenter: SettingsPresenterContract) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val items: List<SettingItem>;

  /**
   * Built once at construction. User name and toggle states are read now, so later changes show
   * only in a new adapter.
   */
  init {
    val accountsSectionTitle = context.getString(R.string.setting_section_account)
    // Falls back to "N/A" when there is no current user.
    val accountTitle = presenter.currentUser()?.name ?: "N/A"
    val accountSubTitle = context.getString(R.string.setting_account_subtitle)

    val notificationSectionTitle = context.getString(R.string.setting_section_notifications)
    val notificationTitle = context.getString(R.string.setting_notification_title)
    val notificationSubTitle = context.getString(R.string.setting_notification_subtitle)

    val dataSectionTitle = context.getString(R.string.setting_section_data)
    val dataTitle = context.getString(R.string.setting_data_title)
    val dataSubTitle = context.getString(R.string.setting_data_subtitle)

    val infoSectionTitle = context.getString(R.string.setting_section_info)
    val versionInfo = context.getString(R.string.setting_version_title,
        AndroidUtils.getVersionName(context))
    val termsOfUserTitle = context.getString(R.string.setting_terms_title)
    val privateTermsTitle = context.getString(R.string.setting_privacy_policy)
    val emailSupportTitle = context.getString(R.string.setting_email_support_title)
    val accountDeletionTitle = context.getString(R.string.setting_delete_account)
    val signoutTitle = context.getString(R.string.setting_auth_signout)

    // List order is display order, and each header sits directly above the rows of its section.
    items = listOf(
        SettingItem.HeaderItem(accountsSectionTitle),
        SettingItem.ActionItem(
            accountTitle, accountSubTitle,
            { presenter.onViewProfileClicked() }),

        SettingItem.HeaderItem(notificationSectionTitle),
        SettingItem.ToggleItem(
            notificationTitle, notificationSubTitle,
            presenter.isCrashReportingEnabled(),
            { presenter.setDataCollectionEnabled(it.checked) }),

        SettingItem.HeaderItem(dataSectionTitle),
        SettingItem.ToggleItem(
            dataTitle, dataSubTitle,
            presenter.isDataCollectionEnabled(),
            { presenter.toggleDataCollection(it.checked) }),

        SettingItem.HeaderItem(infoSectionTitle),
        SettingItem.ActionItem(versionInfo, {}),
        SettingItem.ActionItem(termsOfUserTitle, {presenter.onTermsClicked() }),
        SettingItem.ActionItem(privateTermsTitle, { presenter.onPrivacyClicked() }),
        SettingItem.ActionItem(emailSupportTitle, { presenter.onSupportClicked() }),
        SettingItem.ActionItem(accountDeletionTitle, { presenter.onDeleteAccountClicked() }),
        SettingItem.ActionItem(signoutTitle, { presenter.onLogoutClicked() }))
  }

  /**
   * Unchecked cast: each holder built in onCreateViewHolder must implement ArgsBinder. The holder
   * and item agree because both view type and item come from the same items list at the same
   * position.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ArgsBinder<SettingItem>).bind(items[position])
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * These numbers must match the branches in onCreateViewHolder: ActionItem 0, HeaderItem 1,
   * ToggleItem 2. The when has no else, so a new SettingItem subtype needs a branch here and a
   * matching layout there.
   */
  override fun getItemViewType(position: Int): Int {
    return when (items[position]) {
      is SettingItem.ActionItem -> 0
      is SettingItem.ToggleItem -> 2
      is SettingItem.HeaderItem -> 1
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // getItemViewType only yields 0 to 2, so any other value throws.
    when (viewType) {
      0 -> return TitleSubtitleViewHolder(inflate2(parent, R.layout.item_setting_simple, false))
      1 -> return TextItemViewHolder(inflate2(parent, R.layout.item_setting_section, false))
      2 -> return ToggleSettingViewHolder(inflate2(parent, R.layout.item_setting_switch, false))
      else -> throw IllegalStateException("Invalid view type for adapter")
    }
  }
}
