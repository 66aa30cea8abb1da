package io.velsavio.capture.repository

import android.app.Application
import android.content.SharedPreferences
import com.facebook.login.LoginManager
import android.accounts.AccountManager
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.account.system.AuthRepositoryFactory
import io.velsavio.capture.business.mapper.RegistrationMapper
import io.velsavio.capture.framework.scheduler.SingleThreadSchedulerProvider
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.authentication.AuthenticationRepositoryFactory
import io.velsavio.capture.GsonFactory
import io.velsavio.capture.HttpCacheFactory
import io.velsavio.capture.OkHttpClientFactory
import io.velsavio.capture.RetrofitFactory
import io.velsavio.capture.SharedPreferencesFactory
import io.velsavio.capture.VelsavioApiFactory
import io.velsavio.capture.business.mapper.DurationFormatter
import io.velsavio.capture.business.model.TimeRange
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.datastore.RoomDataStore
import io.velsavio.capture.datastore.model.RegistrationRemote
import io.velsavio.capture.network.NetworkFactory
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.network.model.AccountProjectRemote
import io.velsavio.capture.network.model.AccountProjectRemoteList
import io.velsavio.capture.repository.entries.EntryRepository
import io.velsavio.capture.repository.entries.EntryRepositoryFactory
import io.velsavio.capture.repository.feed.ItemRepository
import io.velsavio.capture.repository.feed.ItemRepositoryFactory
import io.velsavio.capture.repository.metadata.MetadataRepositoryFactory
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.preferences.PreferenceStoreFactory
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.repository.project.ProjectRepositoryFactory
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.session.SessionRepositoryFactory
import io.velsavio.capture.repository.user.UserRepository
import io.velsavio.capture.repository.user.UserRepositoryFactory
import io.velsavio.stub.server.StandInServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import io.velsavio.capture.network.model.UploadMetadataRemote
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The repositories as the app builds them, on the app's Room database and a network client pointed at
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private lateinit var server: StandInServer
    private lateinit var client: VelsavioNetworkClient
    private lateinit var http: OkHttpClient
    private lateinit var session: SessionRepository
    private lateinit var datastore: EntityDao
    private lateinit var users: UserRepository

    private fun <T> p(value: T) = Provider { value }

    /** The Facebook SDK is not started here, and these tests never log out of Facebook. */
    private fun loginManagerWithoutSdk(): LoginManager = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as sun.misc.Unsafe).allocateInstance(LoginManager::class.java) as LoginManager }

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        System.setProperty("velsavio.storage.url", server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        val metadata = MetadataRepositoryFactory(p(context)).get() as io.velsavio.capture.repository.metadata.MetadataRepository
        session = SessionRepositoryFactory(p(metadata), p(loginManagerWithoutSdk())).get() as SessionRepository
        http = OkHttpClientFactory(p(HttpCacheFactory(p(context)).get() as okhttp3.Cache), p(session)).get() as OkHttpClient
        val retrofit = RetrofitFactory(p(server.baseUrl() + "/"), p(http), p(GsonFactory.create().get())).get() as retrofit2.Retrofit
        client = NetworkFactory(p(context), p(http), p(VelsavioApiFactory(p(retrofit)).get() as io.velsavio.capture.network.VelsavioApi)).get()
        datastore = RoomDataStore(context)
        users = UserRepositoryFactory(p(client), p(datastore), p(session), p(preferences())).get() as UserRepository
    }

    @After
    fun tearDown() = server.stop()

    private fun preferences() = PreferenceStoreFactory(
        p(SharedPreferencesFactory(p(RuntimeEnvironment.getApplication())).get() as SharedPreferences), p(session)).get() as PreferenceStore

    /** Signs in as the app's session does: user stored, then the session's credentials set. */
    private fun signIn(email: String, password: String) {
        val accounts = AuthRepositoryFactory(p(AccountManager.get(RuntimeEnvironment.getApplication())), p(session)).get()
        val authentication = AuthenticationRepositoryFactory(p(client), p(accounts), p(RegistrationMapper),
            p(SingleThreadSchedulerProvider()), p(users), p(session)).get() as AuthenticationRepository
        val user = authentication.signInWithEmail(email, password).blockingGet()
        users.saveUser(user).subscribeOn(Schedulers.io()).blockingAwait()
        session.updateCredentials(user.email, user.id, user.accessToken, user)
    }

    private fun signInAsNewUser(email: String = "ann@example.org") {
        client.registerUser(RegistrationRemote("Ann", "", email, "secret", "", "")).blockingGet()
        signIn(email, "secret")
    }

    @Test
    fun signInSignsTheUsersRequests() {
        signInAsNewUser()

        // Joining is a signed PUT /user/{id}; the joined user is fetched again and stored.
        users.joinProject("harbour").subscribeOn(Schedulers.io()).blockingGet()

        val stored = users.getSessionUser().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("ann@example.org", stored.email)
        assertEquals(listOf("harbour"), stored.userProjects.map { it.projectId })
    }

    @Test
    fun projectFetchIsStoredAndReadBack() {
        val projects = ProjectRepositoryFactory(p(client), p(datastore), p(MetadataRepositoryFactory(p(RuntimeEnvironment.getApplication())).get()
            as io.velsavio.capture.repository.metadata.MetadataRepository), p(session)).get() as ProjectRepository

        val fetched = projects.getProject("harbour").subscribeOn(Schedulers.io()).blockingGet()
        val stored = projects.getProjectMaybe("harbour").subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(fetched, stored)
        assertEquals("Harbour Mornings", stored.title)
        assertEquals(listOf("The first ferry", "Nets and ropes", "Harbour lights"), stored.shotItems.map { it.title })
        assertEquals(1, stored.introAttachments.size)
    }

    @Test
    fun feedRefreshIsStoredAndReadBack() {
        signInAsNewUser()
        val feed = ItemRepositoryFactory(p(client), p(datastore), p(session)).get() as ItemRepository

        val fetched = feed.loadAll("harbour").subscribeOn(Schedulers.io()).blockingGet()
        val stored = feed.observe("harbour").blockingFirst()

        assertEquals(fetched, stored)
        // Newest first, as the server sends them.
        assertEquals(listOf("feed-h2", "feed-h1"), stored.map { it.id })
    }

    @Test
    fun markingAThreadReadKeepsItsMessages() {
        signInAsNewUser()
        val entries = EntryRepositoryFactory(p(client), p(datastore), p(preferences()), p(session)).get() as EntryRepository
        val thread = entries.loadAll().subscribeOn(Schedulers.io()).blockingGet().single()

        entries.delete(thread.id).subscribeOn(Schedulers.io()).blockingAwait()

        val messages = entries.observeByKey(thread.id).blockingFirst()
        assertEquals(listOf(thread.id), messages.map { it.id })
        assertTrue(messages.single().read)
    }

    @Test
    fun aFileUploadedToStorageIsConfirmed() {
        signInAsNewUser()
        val userId = session.userId!!
        val url = client.getShotUploadUrl("harbour%2F1%2F${userId}_clip.mp4").blockingGet()

        client.uploadFile("video/mp4", url, ByteArray(10).inputStream(), TimeRange(0, 10), null).blockingAwait()
        val item = client.confirmShotUpload(UploadMetadataRemote("harbour", "1", 1, userId, "harbour", "Arrival", "Harbour",
            "android", "model", "35", "1.0", "video", "/clip.mp4", "u1", url, "clip.mp4", "clip.mp4",
            "harbour/1/${userId}_clip.mp4", null, 0L, 0.0, 0.0)).blockingGet()

        assertEquals("harbour", item.projectId)
        assertEquals(userId, client.getUserUploadsByUser(userId).blockingGet().uploads!!.single().userId)
    }

    @Test
    fun anUploadResumesAfterTheLastStoredByte() {
        signInAsNewUser()
        val url = client.getShotUploadUrl("harbour%2F1%2Fclip.mp4").blockingGet()
        // The storage holds bytes 0 to 3 of 10.
        http.newCall(Request.Builder().url(url).header("x-skip-auth", "true").header("Content-Range", "bytes 0-3/10")
            .put(RequestBody.create(MediaType.parse("video/mp4"), ByteArray(4))).build()).execute().close()

        val range: TimeRange = client.getUserUploadSince(url, 10).blockingGet()

        assertEquals(4L, range.start)
        assertEquals(10L, range.end)
    }

    @Test
    fun accountProjectsAreReadFromTheirObject() {
        val json = """{"harbour":{"title":"Harbour Mornings","background_url":"b.png","open_project":true}}"""

        val list = GsonFactory.create().get().fromJson(json, AccountProjectRemoteList::class.java)

        assertEquals(listOf(AccountProjectRemote("Harbour Mornings", "harbour", "b.png", true)), list)
    }

    @Test
    fun theRefreshTimeIsReadWhereItIsWritten() {
        signInAsNewUser()
        val preferences = preferences()
        assertTrue(preferences.isTermsAccepted())

        preferences.setRefreshTime(1_000L)

        assertEquals(false, preferences.isTermsAccepted())
    }

    @Test
    fun durationsOfAnHourReadHoursFirst() {
        val text = DurationFormatter(RuntimeEnvironment.getApplication()).formatDuration(3725, TimeUnit.SECONDS)

        assertEquals("1 h 2 min 5 sec", text)
    }
}
