/*
 * Provides RxJava building blocks for logout rather than a single method. There are two Boolean
 * mappers: one invalidates the push token and the other clears user data. A cleanup consumer stops
 * uploads, cancels sync jobs and deletes the capture directory, and an error consumer logs
 * failures. Each nested piece reads the private dependencies of the LogoutUseCase it is given, so
 * callers compose them into their own stream in whatever order they need.
 */
package io.velsavio.capture.business.usecase

import android.content.Context
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.velsavio.capture.framework.fcm.FcmTokens
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.user.UserRepository
import io.velsavio.capture.service.sync.SyncJobScheduler
import io.velsavio.capture.service.uploadmanager.UploadManager
import io.velsavio.capture.support.camera.CaptureFiles
import java.util.concurrent.Callable

class LogoutUseCase(
    private val pushTokenManager: FcmTokens,
    val authenticationRepository: AuthenticationRepository,
    private val userRepository: UserRepository,
    private val uploadManager: UploadManager,
    private val syncDataManager: SyncJobScheduler,
    private val context: Context
) {

    class LogoutCompletableMapper(private val useCase: LogoutUseCase) : Function<Boolean, Single<Boolean>> {
        override fun apply(success: Boolean): Single<Boolean> {
            // Ignores the incoming flag and emits true once token invalidation completes.
            return useCase.pushTokenManager.invalidateToken()
                .toSingle(ReturnTrueCallable)
        }

        private object ReturnTrueCallable : Callable<Boolean> {
            override fun call(): Boolean {
                return true
            }
        }
    }

    class UserLogoutMapper(private val useCase: LogoutUseCase) : Function<Boolean, Single<Boolean>> {
        override fun apply(t: Boolean): Single<Boolean> {
            // Emits the incoming value unchanged after user data is cleared, so a false passes
            // through this step.
            return useCase.userRepository.clearUserData()
                .toSingleDefault(t)
        }
    }

    class LogoutCleanupConsumer<T>(
        private val useCase: LogoutUseCase
    ) : Consumer<T> {

        /**
         * The item is ignored, which lets this consumer be attached to a stream of any type.
         */
        override fun accept(o: T) {
            Logger2.logDebug(message = LogStopUploadManager)
            useCase.uploadManager.stop()

            Logger2.logDebug(message = LogStopDataSync)
            // Cancel the scheduled sync and upload jobs
            useCase.syncDataManager.cancel()

            // Clear persisted data
            Logger2.logDebug(message = LogClearDataStorage)
            CaptureFiles.clearCaptureDataDir(useCase.context)
        }

        object LogStopUploadManager: () -> String {
            override fun invoke(): String = "Stopping the upload manager"
        }

        object LogStopDataSync: () -> String {
            override fun invoke(): String = "Stopping data sync"
        }

        object LogClearDataStorage: () -> String {
            override fun invoke(): String = "Clearing the data storage"
        }
    }

    object LogoutErrorConsumer : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            // Only logs the error; it is not rethrown or replaced here.
            Logger2.log(throwable = e, message = LogLoggingOut)
        }

        object LogLoggingOut: () -> String {
            override fun invoke(): String = "Logging out"
        }
    }
}
