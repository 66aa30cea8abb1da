/*
 * Android service that creates an AccountAuthenticator when it starts and hands out that
 * authenticator's binder whenever a client binds.
 */
package io.velsavio.capture.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.velsavio.capture.account.AccountAuthenticator;

public class AccountAuthenticatorService extends Service {

	private AccountAuthenticator authenticator;

	@Override
	public void onCreate() {
		authenticator = new AccountAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Android calls onCreate before onBind, so authenticator is already set here.
		return authenticator.getIBinder();
	}
}
