/*
 * Holds authentication results in one Bundle that a Builder fills and that moves between
 * components as a Parcelable. Getters read the account name, account type, token and user id back
 * from fixed keys. hasCredentials and isRecent judge whether the data is complete and fresh.
 * Parceling writes and reads the whole Bundle, while toBundle exports only the user id.
 */
package io.velsavio.capture.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import io.velsavio.capture.framework.util.EmptyChecks;

import java.util.concurrent.TimeUnit;

public final class AuthData implements Parcelable {
    /**
     * Taken from the Builder without copying, so Builder setters called after build() also change
     * this instance; getBundle hands out this same object.
     */
    private final Bundle bundle;

    private AuthData(Builder builder) {
        this.bundle = builder.bundle;
    }

    protected AuthData(Parcel in) {
        // Reads back exactly the single Parcelable that writeToParcel writes; the two must stay in
        // step.
        bundle = in.readParcelable(Intent.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuthData> CREATOR = new Parcelable.Creator<AuthData>() {
        @Override
        public AuthData createFromParcel(Parcel source) {
            return new AuthData(source);
        }

        @Override
        public AuthData[] newArray(int size) {
            return new AuthData[size];
        }
    };

    public String getAuthAccount() {
        return bundle.getString("authAccount");
    }

    public String getAccountType() {
        return bundle.getString("accountType");
    }

    public String getAuthToken() {
        return bundle.getString("authtoken");
    }

    public Bundle toBundle() {
        Bundle rv = new Bundle();
        // Only the user id is carried, under ACCOUNT_ID_KEY. Account, type, token and timestamp are
        // left out.
        rv.putString(AccountAuthenticator.ACCOUNT_ID_KEY, getUserId());
        return rv;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getUserId() {
        return bundle.getString(AccountAuthenticator.ACCOUNT_ID_KEY);
    }

    public boolean hasCredentials() {
        // Only the account name and type must be non-blank; the token and user id are not checked.
        return !EmptyChecks.isBlank(getAuthAccount())
                && !EmptyChecks.isBlank(getAccountType());
    }

    public boolean isRecent() {
        // Age in milliseconds. A missing timestamp defaults to 0, so the age becomes the whole
        // current epoch time and the check fails.
        long creationDate = System.currentTimeMillis() - bundle.getLong(AccountAuthenticator.CREATION_DATE_KEY, 0);
        // toMinutes truncates, so an age of 59,999 ms gives 0 and counts as recent, while 60,000
        // ms gives 1 and does not.
        return TimeUnit.MILLISECONDS.toMinutes(creationDate) < 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bundle, flags);
    }

    public static final class Builder {
        /**
         * Starts empty; a setter that is never called leaves its key absent, and the matching
         * getter then returns null.
         */
        final Bundle bundle = new Bundle();

        public Builder setAuthAccount(String auth) {
            bundle.putString("authAccount", auth);
            return this;
        }

        public Builder setAccountType(String accountType) {
            bundle.putString("accountType", accountType);
            return this;
        }

        public Builder setAuthToken(String authToken) {
            bundle.putString("authtoken", authToken);
            return this;
        }

        public Builder setUserId(String userId) {
            bundle.putString(AccountAuthenticator.ACCOUNT_ID_KEY, userId);
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            bundle.putLong(AccountAuthenticator.CREATION_DATE_KEY, timestamp);
            return this;
        }

        public AuthData build() {
            return new AuthData(this);
        }
    }
}
