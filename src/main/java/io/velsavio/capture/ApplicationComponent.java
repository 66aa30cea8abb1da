/*
 * Root Dagger component: it injects Application and AccountAuthenticator, and its Builder takes
 * every runtime input before build.
 */
package io.velsavio.capture;

import io.velsavio.capture.account.AccountAuthenticator;
import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.support.resolver.Resolver;

public interface ApplicationComponent {
    void inject(Application application);

    void inject(AccountAuthenticator authenticator);

    /**
     * Application.createComponent calls all five setters, passing NoopResolver, a RoomDataStore
     * and an AndroidSchedulerProvider as the module arguments.
     */
    interface Builder {
        ApplicationComponent build();

        Builder application(android.app.Application application);

        Builder frameworkModule(SchedulerProvider schedulerProvider);

        Builder resolverModule(Resolver fallbackResolver);

        Builder baseUrl(String url);

        Builder datastoreModule(EntityDao datastoreModule);
    }
}
