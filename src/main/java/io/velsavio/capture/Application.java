package io.velsavio.capture;

import io.velsavio.capture.business.analytics.EventsTracker;
import io.velsavio.capture.business.analytics.tree.AnswersTree;
import io.velsavio.capture.business.analytics.tree.CrashlyticsTree;
import io.velsavio.capture.business.analytics.tree.FirebaseTree;
import io.velsavio.capture.business.analytics.tree.SegmentTree;
import io.velsavio.capture.business.analytics.tree.SyncScheduleTree;
import io.velsavio.capture.datastore.RoomDataStore;
import io.velsavio.capture.framework.BaseApplication;
import io.velsavio.capture.framework.logger.CrashlyticsLogWriter;
import io.velsavio.capture.framework.logger.Logger2;
import io.velsavio.capture.framework.scheduler.AndroidSchedulerProvider;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.support.fallback.NoopResolver;

/**
 * Android Application to initialize resources and services.
 */

public class Application extends BaseApplication<ApplicationComponent> {
    @Override
    protected final ApplicationComponent createComponent() {
        // Every Builder setter declared in ApplicationComponent is supplied here before build.
        return new DaggerApplicationComponent.Builder((byte) 0)
                .application(this)
                .resolverModule(new NoopResolver())
                .baseUrl(System.getProperty("velsavio.api.url", "https://api.capture.example"))
                .datastoreModule(new RoomDataStore(this))
                .frameworkModule(new AndroidSchedulerProvider())
                .build();
    }

    @Override
    protected final void initLibraries() {
        net.danlew.android.joda.JodaTimeAndroid.init(this);

        // Initialize emoji support
        android.support.text.emoji.EmojiCompat.init(new android.support.text.emoji.bundled.BundledEmojiCompatConfig(this));

        // Relies on screenTree, eventTree and userTree having been injected; until then they are
        // null.
        EventsTracker.INSTANCE.addListener(screenTree);
        EventsTracker.INSTANCE.addListener(eventTree);
        EventsTracker.INSTANCE.addListener(userTree);
    }

    @Override
    protected final void initServices() {
        // Fabric with Crashlytics is set up before crashTree and the Crashlytics log sink are
        // registered.
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        EventsTracker.INSTANCE.addListener(logTree);
        EventsTracker.INSTANCE.addListener(crashTree);

        Logger2.INSTANCE.addSink(new CrashlyticsLogWriter());
    }

    @Override
    protected final void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public final void setupInjection() {
        Logger2.INSTANCE.logDebug(() -> "Initializing application authenticator");

        // Clears any stored session each time this runs; authenticator must already be injected.
        this.authenticator.clearSession();
    }

    /**
     * These fields are package-private so the generated component can assign them.
     */
    AuthenticationRepository authenticator;
    SessionRepository sessionRepository;
    AnswersTree logTree;
    CrashlyticsTree crashTree;
    SegmentTree screenTree;
    SyncScheduleTree eventTree;
    FirebaseTree userTree;
}
