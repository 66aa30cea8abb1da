package io.velsavio.capture.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.velsavio.ubs.R;

import io.velsavio.capture.feature.account.profile.EditProfileFragment;
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity;
import io.velsavio.capture.framework.logger.Logger2;

/**
 * Account screen. It places the edit-profile fragment into velsavio_fragment_content when its
 * presenter asks for it.
 */
public class AccountActivity extends FeatureBaseActivity<AccountPresenter> implements AccountView {

    private static final String TAG = "AccountActivity";

    @BindView(R.id.velsavio_navigation_toolbar)
    Toolbar mToolbar;

    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar must be set as the support action bar first. Otherwise getSupportActionBar
        // can return null and the calls below would throw.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.account_edit_profile_title);

        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, so asking again would add a second copy.
        if (savedInstanceState == null) {
            AccountPresenter presenter = getPresenter();
            presenter.onEditProfileClicked();
        }
    }

    @Override
    public final void showEditUserProfile() {
        Logger2.log(() -> ".showEditUserProfile()");
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.velsavio_fragment_content, new EditProfileFragment())
                .commit();
    }

}
