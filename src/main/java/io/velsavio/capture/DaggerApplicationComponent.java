/*
 * Builds the app's object graph from five values handed to the Builder and serves injection
 * requests from it. initialize wires every app-wide provider in dependency order, caching the
 * shared ones with DoubleCheck. inject(Application) then gives the application dispatching
 * injectors that map each activity and service class to a fresh injector builder, whose injector
 * sets that class's presenter or fields from those providers. Each injected activity also receives
 * a fragment injector built the same way, so fragments reach the same cached singletons as the
 * activity that hosts them.
 */
package io.velsavio.capture;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.velsavio.capture.account.AccountAuthenticator;
import io.velsavio.capture.account.system.AuthRepository;
import io.velsavio.capture.account.system.AuthRepositoryFactory;
import io.velsavio.capture.business.analytics.tree.AnswersTree;
import io.velsavio.capture.business.analytics.tree.CrashlyticsTree;
import io.velsavio.capture.business.analytics.tree.FirebaseTree;
import io.velsavio.capture.business.analytics.tree.SegmentTree;
import io.velsavio.capture.business.analytics.tree.SyncScheduleTree;
import io.velsavio.capture.business.analytics.tree.TreeReporterFactory;
import io.velsavio.capture.business.analytics.tree.TreeTrackerFactory;
import io.velsavio.capture.business.mapper.ContextMapperFactory;
import io.velsavio.capture.business.mapper.DurationFormatter;
import io.velsavio.capture.business.mapper.MediaItemMapper;
import io.velsavio.capture.business.mapper.ModelFactory;
import io.velsavio.capture.business.mapper.RegistrationMapper;
import io.velsavio.capture.business.mapper.SessionHelper;
import io.velsavio.capture.business.mapper.SessionMapperFactory;
import io.velsavio.capture.business.mapper.DurationFormatterFactory;
import io.velsavio.capture.business.model.NotificationBus;
import io.velsavio.capture.business.model.NotificationBusFactory;
import io.velsavio.capture.business.model.AppNotifier;
import io.velsavio.capture.business.usecase.AccountUseCaseFactory;
import io.velsavio.capture.business.usecase.AuthPreferencesFactory;
import io.velsavio.capture.business.usecase.AuthPreferences;
import io.velsavio.capture.business.usecase.PreferenceUserUseCaseFactory;
import io.velsavio.capture.business.usecase.LoginUseCase;
import io.velsavio.capture.business.usecase.LogoutUseCase;
import io.velsavio.capture.business.usecase.PreferenceUserUseCase;
import io.velsavio.capture.business.usecase.ProjectMetadataUseCase;
import io.velsavio.capture.business.usecase.ProjectMetadataUseCaseFactory;
import io.velsavio.capture.business.usecase.SignInWithPreferencesUseCaseFactory;
import io.velsavio.capture.business.usecase.SignInUseCaseFactory;
import io.velsavio.capture.business.usecase.SignInUseCase;
import io.velsavio.capture.business.usecase.SignInWithPreferencesUseCase;
import io.velsavio.capture.business.usecase.LogoutUseCaseFactory;
import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.feature.account.AccountActivity;
import io.velsavio.capture.feature.account.AccountModule;
import io.velsavio.capture.feature.account.AccountPresenter;
import io.velsavio.capture.feature.account.AccountPresenter_Factory;
import io.velsavio.capture.feature.account.AccountView;
import io.velsavio.capture.feature.account.profile.EditProfileFragment;
import io.velsavio.capture.feature.account.profile.ProfilePresenter;
import io.velsavio.capture.feature.account.profile.ProfilePresenter_Factory;
import io.velsavio.capture.feature.account.profile.ProfileView;
import io.velsavio.capture.feature.account.profile.avatar.ProfileAvatarPresenter_Factory;
import io.velsavio.capture.feature.account.profile.avatar.UserModelMapper;
import io.velsavio.capture.feature.account.profile.image.ChooseImageActivity;
import io.velsavio.capture.feature.authentication.forgotpassword.EmailRecoveryFragment;
import io.velsavio.capture.feature.authentication.forgotpassword.ForgotPasswordActivityModule;
import io.velsavio.capture.feature.authentication.forgotpassword.ForgotPasswordActivityPresenter;
import io.velsavio.capture.feature.authentication.forgotpassword.ForgotPasswordActivityPresenter_Factory;
import io.velsavio.capture.feature.authentication.forgotpassword.ForgotPasswordModule;
import io.velsavio.capture.feature.authentication.forgotpassword.ForgotPasswordPresenter;
import io.velsavio.capture.feature.authentication.forgotpassword.ForgotPasswordPresenter_Factory;
import io.velsavio.capture.feature.authentication.forgotpassword.PasswordRecoveryActivity;
import io.velsavio.capture.feature.authentication.forgotpassword.PasswordRecoveryPresenter;
import io.velsavio.capture.feature.authentication.forgotpassword.ResetPasswordFragment;
import io.velsavio.capture.feature.authentication.forgotpassword.ResetPasswordPresenter;
import io.velsavio.capture.feature.authentication.login.LoginActivity;
import io.velsavio.capture.feature.authentication.login.LoginFragment;
import io.velsavio.capture.feature.authentication.login.LoginModule;
import io.velsavio.capture.feature.authentication.login.LoginPresenter;
import io.velsavio.capture.feature.authentication.login.LoginPresenter_Factory;
import io.velsavio.capture.feature.authentication.login.LoginView;
import io.velsavio.capture.feature.authentication.signup.SignUpActivity;
import io.velsavio.capture.feature.authentication.signup.SignUpFragment;
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator;
import io.velsavio.capture.feature.authentication.signup.SignUpPresenter;
import io.velsavio.capture.feature.authentication.signup.SignupActivityModule;
import io.velsavio.capture.feature.authentication.signup.SignupFeatureFactory;
import io.velsavio.capture.feature.authentication.signup.SignupPresenterFactory;
import io.velsavio.capture.feature.authentication.signup.SignupScreen;
import io.velsavio.capture.feature.authentication.signup.SignupValidationRulesFactory;
import io.velsavio.capture.feature.authentication.signup.SignupView;
import io.velsavio.capture.feature.authentication.signup.ValidationRuleSource;
import io.velsavio.capture.feature.authentication.twosteps.CodeInputFragment;
import io.velsavio.capture.feature.authentication.twosteps.CodeInputPresenter;
import io.velsavio.capture.feature.authentication.twosteps.EmailInputFragment;
import io.velsavio.capture.feature.authentication.twosteps.EmailInputModule;
import io.velsavio.capture.feature.authentication.twosteps.EmailInputPresenter;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsActivityModule;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsFeatureFactory;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsLoginActivity;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsLoginPresenter;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsPresenterFactory;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsScreen;
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsView;
import io.velsavio.capture.feature.authentication.upload.SignUpUploadPresenter;
import io.velsavio.capture.feature.authentication.upload.SignUpUploadRequiredActivity;
import io.velsavio.capture.feature.authentication.upload.SignUpUploadRequiredFragment;
import io.velsavio.capture.feature.authentication.upload.SignUpUploadRequiredPresenter;
import io.velsavio.capture.feature.authentication.upload.UploadActivityModule;
import io.velsavio.capture.feature.authentication.upload.UploadFeature;
import io.velsavio.capture.feature.authentication.upload.UploadFeatureFactory;
import io.velsavio.capture.feature.authentication.upload.UploadPresenterFactory;
import io.velsavio.capture.feature.authentication.upload.UploadView;
import io.velsavio.capture.feature.authentication.welcome.WelcomeActivity;
import io.velsavio.capture.feature.authentication.welcome.WelcomeFragment;
import io.velsavio.capture.feature.authentication.welcome.WelcomePresenter;
import io.velsavio.capture.feature.authentication.welcome.WelcomePresenterFactory;
import io.velsavio.capture.feature.authentication.welcome.WelcomeScreen;
import io.velsavio.capture.feature.authentication.welcome.WelcomeView;
import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity;
import io.velsavio.capture.feature.camera.capture.CameraCaptureFragment;
import io.velsavio.capture.feature.camera.capture.CaptureHost;
import io.velsavio.capture.feature.camera.capture.CaptureHostPresenter;
import io.velsavio.capture.feature.camera.capture.CaptureHostPresenterFactory;
import io.velsavio.capture.feature.camera.capture.CaptureModule;
import io.velsavio.capture.feature.camera.capture.CapturePresenter;
import io.velsavio.capture.feature.camera.capture.CapturePresenterFactory;
import io.velsavio.capture.feature.camera.capture.CaptureView;
import io.velsavio.capture.feature.camera.preview.CameraPreviewActivity;
import io.velsavio.capture.feature.camera.preview.CameraPreviewFragment;
import io.velsavio.capture.feature.camera.preview.ClipsPresenter;
import io.velsavio.capture.feature.camera.preview.ClipsPresenterFactory;
import io.velsavio.capture.feature.camera.preview.ClipsView;
import io.velsavio.capture.feature.camera.preview.PreviewModule;
import io.velsavio.capture.feature.camera.preview.PreviewPresenter;
import io.velsavio.capture.feature.camera.preview.PreviewPresenterFactory;
import io.velsavio.capture.feature.camera.preview.PreviewView;
import io.velsavio.capture.feature.interstitial.InterstitialPresenter;
import io.velsavio.capture.feature.interstitial.InterstitialPresenterFactory;
import io.velsavio.capture.feature.interstitial.InterstitialView;
import io.velsavio.capture.feature.interstitial.UploadInterstitialActivity;
import io.velsavio.capture.feature.main.FeedFragmentModule;
import io.velsavio.capture.feature.main.InboxFragmentModule;
import io.velsavio.capture.feature.main.JoinProjectFragmentModule;
import io.velsavio.capture.feature.main.MainActivity;
import io.velsavio.capture.feature.main.MainScreen;
import io.velsavio.capture.feature.main.MainPresenterFactory;
import io.velsavio.capture.feature.main.MainView;
import io.velsavio.capture.feature.main.SharingFragmentModule;
import io.velsavio.capture.feature.main.UploadFragmentModule;
import io.velsavio.capture.feature.main.UserProjectListFragmentModule;
import io.velsavio.capture.feature.main.feed.FeedFragment;
import io.velsavio.capture.feature.main.feed.FeedPresenter_Factory;
import io.velsavio.capture.feature.main.feed.FeedScreen;
import io.velsavio.capture.feature.main.feed.FeedView;
import io.velsavio.capture.feature.main.inbox.InboxFragment;
import io.velsavio.capture.feature.main.inbox.InboxPresenter;
import io.velsavio.capture.feature.main.inbox.InboxPresenter_Factory;
import io.velsavio.capture.feature.main.inbox.InboxView;
import io.velsavio.capture.feature.main.inbox.model.InboxAdapterFactory;
import io.velsavio.capture.feature.main.inbox.model.ThreadItemModelMapper;
import io.velsavio.capture.feature.main.join.JoinProjectActivity;
import io.velsavio.capture.feature.main.join.JoinProjectFragment;
import io.velsavio.capture.feature.main.join.JoinProjectModule;
import io.velsavio.capture.feature.main.join.JoinProjectPresenter_Factory;
import io.velsavio.capture.feature.main.join.JoinProjectScreen;
import io.velsavio.capture.feature.main.join.JoinProjectView;
import io.velsavio.capture.feature.main.join.JoinProjectViewPresenter;
import io.velsavio.capture.feature.main.project.ProjectPresenter;
import io.velsavio.capture.feature.main.project.ProjectPresenter_Factory;
import io.velsavio.capture.feature.main.project.ProjectView;
import io.velsavio.capture.feature.main.project.UserProjectListJoinProjectFragment;
import io.velsavio.capture.feature.main.upload.UploadListFragment;
import io.velsavio.capture.feature.main.upload.UserUploadItemOptionPresenterFactory;
import io.velsavio.capture.feature.main.upload.UserUploadItemOptionView;
import io.velsavio.capture.feature.main.upload.UserUploadView;
import io.velsavio.capture.feature.messagedetail.MessageDetailActivity;
import io.velsavio.capture.feature.messagedetail.MessageDetailComponent;
import io.velsavio.capture.feature.messagedetail.MessageDetailFragment;
import io.velsavio.capture.feature.messagedetail.MessageDetailModule;
import io.velsavio.capture.feature.messagedetail.MessageDetailPresenter;
import io.velsavio.capture.feature.messagedetail.MessageDetailPresenterFactory;
import io.velsavio.capture.feature.messagedetail.MessageDetailView;
import io.velsavio.capture.feature.messagedetail.MessageDetailViewModelFactory;
import io.velsavio.capture.feature.messagedetail.MessageDetailViewState;
import io.velsavio.capture.feature.messagedetail.model.ColorContext;
import io.velsavio.capture.feature.messagedetail.model.MessageDetailModelFactory;
import io.velsavio.capture.feature.projectdetail.ProjectDetailActivity;
import io.velsavio.capture.feature.projectdetail.ProjectDetailComponent;
import io.velsavio.capture.feature.projectdetail.ProjectDetailFragment;
import io.velsavio.capture.feature.projectdetail.ProjectDetailModule;
import io.velsavio.capture.feature.projectdetail.ProjectDetailPresenterContract;
import io.velsavio.capture.feature.projectdetail.ProjectDetailPresenterFactory;
import io.velsavio.capture.feature.projectdetail.ProjectDetailView;
import io.velsavio.capture.feature.projectdetail.ProjectDetailViewModelFactory;
import io.velsavio.capture.feature.projectdetail.ProjectDetailViewState;
import io.velsavio.capture.feature.projectdetail.model.ProjectDetailModelFactory;
import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper;
import io.velsavio.capture.feature.projectintro.ProjectIntroActivty;
import io.velsavio.capture.feature.projectintro.ProjectIntroBindings;
import io.velsavio.capture.feature.projectintro.ProjectIntroFragment;
import io.velsavio.capture.feature.projectintro.ProjectIntroPresenter;
import io.velsavio.capture.feature.projectintro.ProjectIntroScreen;
import io.velsavio.capture.feature.projectintro.ProjectIntroScreenFactory;
import io.velsavio.capture.feature.projectintro.ProjectIntroScreenPresenter;
import io.velsavio.capture.feature.projectintro.ProjectIntroView;
import io.velsavio.capture.feature.projectintro.ProjectIntroViewPresenterFactory;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper;
import io.velsavio.capture.feature.projectintro.factory.ProjectIntroHelperFactory;
import io.velsavio.capture.feature.quickshot.QuickShotActivity;
import io.velsavio.capture.feature.quickshot.QuickShotBindings;
import io.velsavio.capture.feature.quickshot.QuickShotFragment;
import io.velsavio.capture.feature.quickshot.QuickShotPresenter;
import io.velsavio.capture.feature.quickshot.QuickShotScreen;
import io.velsavio.capture.feature.quickshot.QuickShotScreenFactory;
import io.velsavio.capture.feature.quickshot.QuickShotScreenPresenter;
import io.velsavio.capture.feature.quickshot.QuickShotView;
import io.velsavio.capture.feature.quickshot.QuickShotViewPresenterFactory;
import io.velsavio.capture.feature.setting.SettingActivity;
import io.velsavio.capture.feature.setting.SettingActivityView;
import io.velsavio.capture.feature.setting.SettingBindings;
import io.velsavio.capture.feature.setting.SettingView;
import io.velsavio.capture.feature.setting.SettingViewPresenterFactory;
import io.velsavio.capture.feature.setting.general.GeneralSettingPresenter;
import io.velsavio.capture.feature.setting.general.GeneralSettingPresenterFactory;
import io.velsavio.capture.feature.setting.general.GeneralSettingsFragment;
import io.velsavio.capture.feature.setting.general.SettingsPresenterContract;
import io.velsavio.capture.feature.sharing.SharingDialog;
import io.velsavio.capture.feature.shotdetail.ShotDetailActivity;
import io.velsavio.capture.feature.shotdetail.ShotDetailFragment;
import io.velsavio.capture.feature.shotdetail.ShotDetailModule;
import io.velsavio.capture.feature.shotdetail.ShotDetailFragmentView;
import io.velsavio.capture.feature.shotdetail.ShotDetailPresenterFactory;
import io.velsavio.capture.feature.shotdetail.ShotDetailScreen;
import io.velsavio.capture.feature.shotdetail.ShotDetailScreenFactory;
import io.velsavio.capture.feature.shotdetail.ShotDetailScreenPresenter;
import io.velsavio.capture.feature.shotdetail.ShotDetailView;
import io.velsavio.capture.feature.shotdetail.list.ShotItemMapper;
import io.velsavio.capture.feature.shotdetail.list.ShotItemMapperFactory;
import io.velsavio.capture.feature.splash.PrimarySplashModule;
import io.velsavio.capture.feature.splash.SecondarySplashModule;
import io.velsavio.capture.feature.splash.SplashActivity;
import io.velsavio.capture.feature.splash.SplashPresenter;
import io.velsavio.capture.feature.splash.SplashPresenterFactory;
import io.velsavio.capture.feature.splash.SplashView;
import io.velsavio.capture.feature.splash.interactor.SplashInteractorContract;
import io.velsavio.capture.feature.splash.interactor.SplashInteractorFactory;
import io.velsavio.capture.feature.splash.interactor.SplashInteractorFragment;
import io.velsavio.capture.feature.splash.interactor.SplashInteractorView;
import io.velsavio.capture.feature.splash.presenter.SplashFeatureContract;
import io.velsavio.capture.feature.splash.presenter.SplashFeatureFactory;
import io.velsavio.capture.feature.splash.presenter.SplashScreenFragment;
import io.velsavio.capture.feature.splash.presenter.SplashScreenView;
import io.velsavio.capture.framework.android.Notifier;
import io.velsavio.capture.framework.android.NotifierFactory;
import io.velsavio.capture.framework.android.factory.ContextArgFactory;
import io.velsavio.capture.framework.android.factory.FileUtils;
import io.velsavio.capture.framework.android.factory.NoArgSingletonFactory;
import io.velsavio.capture.framework.android.factory.UriPermissionGranter;
import io.velsavio.capture.framework.fcm.FcmServiceFactory;
import io.velsavio.capture.framework.fcm.FcmSingletonFactory;
import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.framework.fcm.NotificationServiceDelegate;
import io.velsavio.capture.framework.fcm.VelsaVioFirebaseMessagingService;
import io.velsavio.capture.framework.fcm.VelsaVioInstanceIdService;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.network.NetworkFactory;
import io.velsavio.capture.network.VelsavioApi;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.analytics.AnalyticsRepository;
import io.velsavio.capture.repository.analytics.AnalyticsRepositoryFactory;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.authentication.AuthenticationRepositoryFactory;
import io.velsavio.capture.repository.entries.EntryRepository;
import io.velsavio.capture.repository.entries.EntryRepositoryFactory;
import io.velsavio.capture.repository.feed.ItemRepository;
import io.velsavio.capture.repository.feed.ItemRepositoryFactory;
import io.velsavio.capture.repository.location.LocationRepository;
import io.velsavio.capture.repository.location.LocationRepositoryFactory;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.metadata.MetadataRepositoryFactory;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.preferences.PreferenceStoreFactory;
import io.velsavio.capture.repository.project.ProjectRepository;
import io.velsavio.capture.repository.project.ProjectRepositoryFactory;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.session.SessionRepositoryFactory;
import io.velsavio.capture.repository.upload.UploadRepository;
import io.velsavio.capture.repository.upload.UploadRepositoryFactory;
import io.velsavio.capture.repository.user.UserRepository;
import io.velsavio.capture.repository.user.UserRepositoryFactory;
import io.velsavio.capture.service.sync.SyncAnalyticsJobService;
import io.velsavio.capture.service.sync.SyncJobFactory;
import io.velsavio.capture.service.sync.SyncJobScheduler;
import io.velsavio.capture.service.sync.SyncMessagesJobService;
import io.velsavio.capture.service.uploadmanager.UploadManager;
import io.velsavio.capture.service.uploadmanager.UploadManagerFactory;
import io.velsavio.capture.service.uploadmanager.item.UploadResolver;
import io.velsavio.capture.service.uploadmanager.item.UploadResolverFactory;
import io.velsavio.capture.service.uploadmanager.service.EnqueueUploadService;
import io.velsavio.capture.service.uploadmanager.service.UploadManagerService;
import io.velsavio.capture.support.camera.service.CameraServiceFactory;
import io.velsavio.capture.support.camera.service.ContextHolder;
import io.velsavio.capture.support.camera.service.DeleteCancelledCaptureFileService;
import io.velsavio.capture.support.resolver.Resolver;
import io.velsavio.capture.view.ColorProvider;
import io.velsavio.capture.view.ColorProviderFactory;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's component, written by hand in the form Dagger 2.16 generates. It holds the
 * app-wide bindings (the ones the app shares are kept single with DoubleCheck) and one injector
 * per activity, service and fragment, which the dispatching injectors hand out by class. Every
 * screen's injector builds its presenter through the presenter's factory, with the screen itself
 * as the view.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The application, scheduler provider, base URL and EntityDao passed to the Builder are held in
   * InstanceFactory providers, which return the given object on every get.
   */
  private Provider<android.app.Application> applicationProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<String> baseUrlProvider;

  private Provider<EntityDao> entityDaoProvider;

  /**
   * One Context for the whole graph, cached. The system services, preferences, HTTP cache,
   * repositories and most mappers below are built from it.
   */
  private Provider<Context> contextProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  private Provider<JobScheduler> jobSchedulerProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Gson, the HTTP cache and the login manager feed the network and session layers, and all three
   * are cached.
   */
  private Provider<Gson> gsonProvider;

  private Provider<Cache> cacheProvider;

  private Provider<LoginManager> loginManagerProvider;

  private Provider<MetadataRepository> metadataRepositoryProvider;

  /**
   * The session repository feeds the HTTP client and almost every repository, so it is one of the
   * first shared objects wired.
   */
  private Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * The HTTP client, Retrofit, the API interface and the network client form a chain, each built
   * from the cached one before it, so every request made through the graph goes through one
   * client.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<VelsavioApi> velsavioApiProvider;

  private Provider<VelsavioNetworkClient> networkClientProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  /**
   * Unlike most repositories, this mapper is not wrapped in DoubleCheck, so the component does not
   * cache what it returns.
   */
  private Provider<RegistrationMapper> registrationMapperProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private Provider<ProjectRepository> projectRepositoryProvider;

  private Provider<UploadRepository> uploadRepositoryProvider;

  private Provider<EntryRepository> entryRepositoryProvider;

  private Provider<ItemRepository> itemRepositoryProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Unscoped like the mappers below it; only the analytics repository that takes it is cached.
   */
  private Provider<SessionHelper> sessionHelperProvider;

  private Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private Provider<MediaItemMapper> mediaItemMapperProvider;

  private Provider<DurationFormatter> durationFormatterProvider;

  private Provider<Notifier> notifierProvider;

  /**
   * Holds the same provider object as notifierProvider, so asking for an AppNotifier or a Notifier
   * yields the one cached instance.
   */
  private Provider<AppNotifier> trackerProvider;

  private Provider<NotificationBus> notificationBusProvider;

  /**
   * File utilities, the upload resolver and FCM tokens come from static create factories that this
   * component does not wrap, so any sharing of them is up to those factories.
   */
  private Provider<FileUtils> fileUtilsProvider;

  private Provider<UploadResolver> uploadResolverProvider;

  private Provider<UploadManager> uploadManagerProvider;

  private Provider<SyncJobScheduler> syncJobSchedulerProvider;

  private Provider<FcmTokens> fcmTokensProvider;

  private Provider<NotificationServiceDelegate> notificationServiceDelegateProvider;

  private Provider<UriPermissionGranter> uriPermissionGranterProvider;

  private Provider<ContextHolder> contextHolderProvider;

  /**
   * Cached; the feed fragment and several model mappers take their colors from this one instance.
   */
  private Provider<ColorProvider> colorProvider;

  private Provider<UserModelMapper> userModelMapperProvider;

  private Provider<ThreadItemModelMapper> threadItemModelMapperProvider;

  private Provider<ColorContext> colorContextProvider;

  private Provider<ShotDetailMapper> shotDetailMapperProvider;

  private Provider<ProjectDetailModelMapper> projectDetailModelMapperProvider;

  private Provider<ShotItemMapper> shotItemMapperProvider;

  private Provider<ValidationRuleSource> validationRuleSourceProvider;

  private Provider<SignUpInputValidator> signUpInputValidatorProvider;

  /**
   * The use cases are not cached here; each presenter factory that receives one of these providers
   * decides when to call get.
   */
  private Provider<LoginUseCase> loginUseCaseProvider;

  private Provider<SignInWithPreferencesUseCase> signInWithPreferencesUseCaseProvider;

  private Provider<SignInUseCase> signInUseCaseProvider;

  private Provider<AuthPreferences> authPreferencesProvider;

  private Provider<PreferenceUserUseCase> preferenceUserUseCaseProvider;

  private Provider<ProjectMetadataUseCase> projectMetadataUseCaseProvider;

  private Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Analytics trees handed to the application; they are cached, so a second inject(Application)
   * reuses the same objects.
   */
  private Provider<SegmentTree> segmentTreeProvider;

  private Provider<FirebaseTree> firebaseTreeProvider;

  /**
   * Every provider is wired in the constructor, so a component is complete as soon as build
   * returns it.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new Builder, and each component it builds has its own separate set of
   * cached singletons.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The raw (Provider) casts below store providers whose declared types differ from the field
   * types, and the unchecked warnings they raise are suppressed here.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {
    // Statement order matters throughout: a factory captures each provider field as it is when the
    // factory is constructed, so a dependency must be assigned before the line that passes it, or
    // the dependent would hold null.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.schedulerProvider = InstanceFactory.create(builder.schedulerProvider);
    this.baseUrlProvider = InstanceFactory.create(builder.baseUrl);
    this.entityDaoProvider = InstanceFactory.create(builder.entityDao);

    // The context is derived from the application instance and cached, so every later
    // contextProvider.get() returns the same Context.
    this.contextProvider = DoubleCheck.provider(new ContextFactory(new ApplicationContextFactory(applicationProvider)));
    this.accountManagerProvider = DoubleCheck.provider(new AccountManagerFactory(contextProvider));
    this.downloadManagerProvider = DoubleCheck.provider(new DownloadManagerFactory(contextProvider));
    this.jobSchedulerProvider = DoubleCheck.provider(new JobSchedulerFactory(contextProvider));
    this.sharedPreferencesProvider = DoubleCheck.provider(new SharedPreferencesFactory(contextProvider));
    // Static create factories need no other providers, so their place in this order does not
    // depend on other lines.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create());
    this.cacheProvider = DoubleCheck.provider(new HttpCacheFactory(contextProvider));
    this.loginManagerProvider = DoubleCheck.provider(LoginManagerFactory.create());

    this.metadataRepositoryProvider = DoubleCheck.provider(new MetadataRepositoryFactory(contextProvider));
    // Example of the ordering rule: the session repository needs the metadata repository and login
    // manager assigned just above, and the HTTP client on the next line needs the session
    // repository in turn.
    this.sessionRepositoryProvider = DoubleCheck.provider(new SessionRepositoryFactory(metadataRepositoryProvider, loginManagerProvider));
    this.okHttpClientProvider = DoubleCheck.provider(new OkHttpClientFactory(cacheProvider, sessionRepositoryProvider));
    // The base URL from the Builder reaches the network layer only through Retrofit.
    this.retrofitProvider = DoubleCheck.provider(new RetrofitFactory(baseUrlProvider, okHttpClientProvider, gsonProvider));
    this.velsavioApiProvider = DoubleCheck.provider(new VelsavioApiFactory(retrofitProvider));
    // The network client is built from the context, the shared HTTP client and the API interface,
    // and it is cached like the three providers it combines.
    this.networkClientProvider = (Provider) DoubleCheck.provider(new NetworkFactory(contextProvider, okHttpClientProvider, velsavioApiProvider));

    this.preferenceStoreProvider = DoubleCheck.provider(new PreferenceStoreFactory(sharedPreferencesProvider, sessionRepositoryProvider));
    this.authRepositoryProvider = (Provider) DoubleCheck.provider(new AuthRepositoryFactory(accountManagerProvider, sessionRepositoryProvider));
    this.registrationMapperProvider = ModelFactory.create();
    this.userRepositoryProvider = DoubleCheck.provider(new UserRepositoryFactory(networkClientProvider, entityDaoProvider, sessionRepositoryProvider, preferenceStoreProvider));
    // The authentication repository draws on the network client, account storage, the registration
    // mapper, schedulers and the user and session repositories, so it must come after all of them.
    this.authenticationRepositoryProvider = DoubleCheck.provider(new AuthenticationRepositoryFactory(networkClientProvider, authRepositoryProvider, registrationMapperProvider, schedulerProvider, userRepositoryProvider, sessionRepositoryProvider));
    this.projectRepositoryProvider = DoubleCheck.provider(new ProjectRepositoryFactory(networkClientProvider, entityDaoProvider, metadataRepositoryProvider, sessionRepositoryProvider));
    this.uploadRepositoryProvider = DoubleCheck.provider(new UploadRepositoryFactory(networkClientProvider, entityDaoProvider, sessionRepositoryProvider));
    this.entryRepositoryProvider = DoubleCheck.provider(new EntryRepositoryFactory(networkClientProvider, entityDaoProvider, preferenceStoreProvider, sessionRepositoryProvider));
    this.itemRepositoryProvider = DoubleCheck.provider(new ItemRepositoryFactory(networkClientProvider, entityDaoProvider, sessionRepositoryProvider));
    this.locationRepositoryProvider = DoubleCheck.provider(new LocationRepositoryFactory(contextProvider));
    // No DoubleCheck here: unlike the repositories around it, the session helper is not cached by
    // this component.
    this.sessionHelperProvider = new SessionMapperFactory(contextProvider, sessionRepositoryProvider);
    this.analyticsRepositoryProvider = DoubleCheck.provider(new AnalyticsRepositoryFactory(entityDaoProvider, networkClientProvider, sessionHelperProvider));

    this.mediaItemMapperProvider = new ContextMapperFactory(contextProvider);
    this.durationFormatterProvider = new DurationFormatterFactory(contextProvider);
    this.notifierProvider = DoubleCheck.provider(new NotifierFactory(contextProvider));
    // The raw cast reuses the Notifier provider for the AppNotifier binding, so both names reach
    // one cached object.
    this.trackerProvider = (Provider) notifierProvider;
    this.notificationBusProvider = DoubleCheck.provider(new NotificationBusFactory(trackerProvider));
    this.fileUtilsProvider = NoArgSingletonFactory.create();
    this.uploadResolverProvider = (Provider) UploadResolverFactory.create();
    // The upload manager combines location, upload and session repositories with file utilities
    // and the upload resolver, and is cached so every service and use case shares it.
    this.uploadManagerProvider = DoubleCheck.provider(new UploadManagerFactory(contextProvider, locationRepositoryProvider, uploadRepositoryProvider, sessionRepositoryProvider, fileUtilsProvider, uploadResolverProvider));
    this.syncJobSchedulerProvider = DoubleCheck.provider(new SyncJobFactory(jobSchedulerProvider, preferenceStoreProvider, contextProvider));
    this.fcmTokensProvider = FcmSingletonFactory.create();
    // The delegate joins the cached notification bus and entry repository; it is not cached
    // itself, so each service injection asks FcmServiceFactory again.
    this.notificationServiceDelegateProvider = new FcmServiceFactory(notificationBusProvider, entryRepositoryProvider);
    this.uriPermissionGranterProvider = new ContextArgFactory(contextProvider);
    this.contextHolderProvider = new CameraServiceFactory(contextProvider);

    // ColorProviderFactory.create takes the context provider, so it must follow the context
    // provider's assignment.
    this.colorProvider = DoubleCheck.provider(ColorProviderFactory.create(contextProvider));
    this.userModelMapperProvider = ProfileAvatarPresenter_Factory.create(colorProvider, contextProvider);
    this.threadItemModelMapperProvider = new InboxAdapterFactory(contextProvider, colorProvider);
    this.colorContextProvider = new MessageDetailModelFactory(colorProvider, contextProvider);
    this.shotDetailMapperProvider = new ProjectDetailModelFactory(contextProvider, durationFormatterProvider);
    // The project-detail mapper builds on the shot-detail mapper, the media mapper and the
    // duration formatter, so those three are assigned first.
    this.projectDetailModelMapperProvider = new ProjectIntroHelperFactory(shotDetailMapperProvider, mediaItemMapperProvider, contextProvider, durationFormatterProvider);
    this.shotItemMapperProvider = new ShotItemMapperFactory(mediaItemMapperProvider);
    // The validation rules feed SignupPresenterFactory.create on the next line, which supplies the
    // SignUpInputValidator binding used by the sign-up, email-input and password screens.
    this.validationRuleSourceProvider = (Provider) SignupValidationRulesFactory.create();
    this.signUpInputValidatorProvider = SignupPresenterFactory.create(validationRuleSourceProvider);

    // The three sign-in use cases share most inputs; SignInUseCaseFactory takes FCM tokens before
    // the user repository and leaves out the preference store.
    this.loginUseCaseProvider = AccountUseCaseFactory.create(authenticationRepositoryProvider, authRepositoryProvider, metadataRepositoryProvider, userRepositoryProvider, fcmTokensProvider, preferenceStoreProvider, sessionRepositoryProvider);
    this.signInWithPreferencesUseCaseProvider = new SignInWithPreferencesUseCaseFactory(authenticationRepositoryProvider, authRepositoryProvider, metadataRepositoryProvider, userRepositoryProvider, fcmTokensProvider, preferenceStoreProvider, sessionRepositoryProvider);
    this.signInUseCaseProvider = new SignInUseCaseFactory(authenticationRepositoryProvider, authRepositoryProvider, metadataRepositoryProvider, fcmTokensProvider, userRepositoryProvider, sessionRepositoryProvider);
    this.authPreferencesProvider = new AuthPreferencesFactory(authenticationRepositoryProvider, preferenceStoreProvider);
    this.preferenceUserUseCaseProvider = new PreferenceUserUseCaseFactory(preferenceStoreProvider, userRepositoryProvider);
    this.projectMetadataUseCaseProvider = ProjectMetadataUseCaseFactory.create(projectRepositoryProvider, metadataRepositoryProvider);
    // Logout reaches tokens, authentication, the user repository, the upload manager and the sync
    // scheduler, so all of them must be wired before this line.
    this.logoutUseCaseProvider = new LogoutUseCaseFactory(fcmTokensProvider, authenticationRepositoryProvider, userRepositoryProvider, uploadManagerProvider, syncJobSchedulerProvider, contextProvider);

    // Both trees take only the context and are cached for inject(Application).
    this.segmentTreeProvider = DoubleCheck.provider(new TreeReporterFactory(contextProvider));
    this.firebaseTreeProvider = DoubleCheck.provider(new TreeTrackerFactory(contextProvider));
  }

  /**
   * Twenty activity classes map to lambdas that create a new injector builder on every get, so no
   * injector state carries over between activity instances.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOfActivity() {
    // An activity class absent from this map cannot be injected through the dispatching injector.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(20)
        .put(AccountActivity.class, () -> new AccountActivitySubcomponentBuilder())
        .put(CameraCaptureActivity.class, () -> new CameraCaptureActivitySubcomponentBuilder())
        .put(CameraPreviewActivity.class, () -> new CameraPreviewActivitySubcomponentBuilder())
        .put(ChooseImageActivity.class, () -> new ChooseImageActivitySubcomponentBuilder())
        .put(JoinProjectActivity.class, () -> new JoinProjectActivitySubcomponentBuilder())
        .put(LoginActivity.class, () -> new LoginActivitySubcomponentBuilder())
        .put(MainActivity.class, () -> new MainActivitySubcomponentBuilder())
        .put(MessageDetailActivity.class, () -> new MessageDetailActivitySubcomponentBuilder())
        .put(PasswordRecoveryActivity.class, () -> new PasswordRecoveryActivitySubcomponentBuilder())
        .put(ProjectDetailActivity.class, () -> new ProjectDetailActivitySubcomponentBuilder())
        .put(ProjectIntroActivty.class, () -> new ProjectIntroSubcomponentBuilder())
        .put(QuickShotActivity.class, () -> new QuickShotActivitySubcomponentBuilder())
        .put(SettingActivity.class, () -> new SettingActivitySubcomponentBuilder())
        .put(ShotDetailActivity.class, () -> new ShotDetailActivitySubcomponentBuilder())
        .put(SignUpActivity.class, () -> new SignUpActivitySubcomponentBuilder())
        .put(SignUpUploadRequiredActivity.class, () -> new SignUpUploadRequiredActivitySubcomponentBuilder())
        .put(SplashActivity.class, () -> new SplashActivitySubcomponentBuilder())
        .put(TwoStepsLoginActivity.class, () -> new TwoStepsLoginActivityModuleBuilder())
        .put(UploadInterstitialActivity.class, () -> new UploadInterstitialActivityModuleBuilder())
        .put(WelcomeActivity.class, () -> new WelcomeActivityModuleBuilder())
        .build();
  }

  /**
   * Seven service classes, each mapped to a lambda that creates a fresh injector builder per
   * injection.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> getMapOfClassOfAndProviderOfFactoryOfService() {
    return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(7)
        .put(DeleteCancelledCaptureFileService.class, () -> new DeleteCancelledCaptureFileServiceSubcomponentBuilder())
        .put(EnqueueUploadService.class, () -> new EnqueueUploadServiceSubcomponentBuilder())
        .put(SyncAnalyticsJobService.class, () -> new SyncAnalyticsJobServiceSubcomponentBuilder())
        .put(SyncMessagesJobService.class, () -> new SyncMessagesJobServiceSubcomponentBuilder())
        .put(UploadManagerService.class, () -> new UploadManagerServiceSubcomponentBuilder())
        .put(VelsaVioFirebaseMessagingService.class, () -> new VelsaVioFirebaseMessagingServiceSubcomponentBuilder())
        .put(VelsaVioInstanceIdService.class, () -> new VelsaVioInstanceIdServiceSubcomponentBuilder())
        .build();
  }

  /**
   * JoinProjectFragment has two injector types, JoinProjectModule's and JoinProjectFragmentModule's;
   * one injector implements both, and the map holds JoinProjectModule's builder.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOfFragment() {
    // Twenty-five fragment classes map to their builders; several fragments of one activity may
    // have quite different dependencies, as the injectors below show.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(25)
        .put(CameraCaptureFragment.class, () -> new CaptureSubcomponentBuilder())
        .put(CameraPreviewFragment.class, () -> new PreviewSubcomponentBuilder())
        .put(CodeInputFragment.class, () -> new TwoStepsActivityModuleSubcomponentBuilder())
        .put(EditProfileFragment.class, () -> new ProfileFragmentSubcomponentBuilder())
        .put(EmailInputFragment.class, () -> new EmailInputModuleSubcomponentBuilder())
        .put(EmailRecoveryFragment.class, () -> new ForgotPasswordEmailRecoverySubComponentBuilder())
        .put(FeedFragment.class, () -> new FeedSubcomponentBuilder())
        .put(GeneralSettingsFragment.class, () -> new SettingSubcomponentBuilder())
        .put(InboxFragment.class, () -> new InboxSubcomponentBuilder())
        .put(JoinProjectFragment.class, () -> new JoinProjectSubcomponentBuilder())
        .put(LoginFragment.class, () -> new LoginFragmentSubcomponentBuilder())
        .put(MessageDetailFragment.class, () -> new MessageDetailSubcomponentBuilder())
        .put(ProjectDetailFragment.class, () -> new ProjectDetailSubcomponentBuilder())
        .put(ProjectIntroFragment.class, () -> new ProjectIntroFragmentSubcomponentBuilder())
        .put(QuickShotFragment.class, () -> new QuickShotSubcomponentBuilder())
        .put(ResetPasswordFragment.class, () -> new ForgotPasswordFragmentSubcomponentBuilder())
        .put(SharingDialog.class, () -> new SharingSubcomponentBuilder())
        .put(ShotDetailFragment.class, () -> new ShotDetailSubcomponentBuilder())
        .put(SignUpFragment.class, () -> new SignupActivityModuleSubcomponentBuilder())
        .put(SignUpUploadRequiredFragment.class, () -> new UploadActivityModuleSubcomponentBuilder())
        .put(SplashInteractorFragment.class, () -> new SecondarySplashSubcomponentBuilder())
        .put(SplashScreenFragment.class, () -> new PrimarySplashSubcomponentBuilder())
        .put(UploadListFragment.class, () -> new UploadSubcomponentBuilder())
        .put(UserProjectListJoinProjectFragment.class, () -> new UserProjectListSubcomponentBuilder())
        .put(WelcomeFragment.class, () -> new WelcomeActivityModuleSubcomponentBuilder())
        .build();
  }

  /**
   * A new map and a new injector on every call; whoever holds the result keeps that copy.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOfActivity());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOfService());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOfFragment());
  }

  @Override
  public void inject(Application application) {
    // Only activities and services get dispatching injectors here; each activity receives its
    // fragment injector when it is itself injected.
    application.activityInjector = getDispatchingAndroidInjectorOfActivity();
    application.serviceInjector = getDispatchingAndroidInjectorOfService();
    // The authenticator field receives the cached AuthenticationRepository, the same instance
    // every other user of that binding sees.
    application.authenticator = authenticationRepositoryProvider.get();
    application.sessionRepository = sessionRepositoryProvider.get();
    // The log and crash trees are new objects on each call, while the screen and user trees come
    // from cached providers.
    application.logTree = new AnswersTree();
    application.crashTree = new CrashlyticsTree();
    application.screenTree = segmentTreeProvider.get();
    // The event tree joins two cached singletons, the analytics repository and the sync job
    // scheduler.
    application.eventTree = new SyncScheduleTree(analyticsRepositoryProvider.get(), syncJobSchedulerProvider.get());
    application.userTree = firebaseTreeProvider.get();
  }

  @Override
  public void inject(AccountAuthenticator authenticator) {
    // AccountAuthenticator has no map entry, so it is injected only when passed to this method
    // directly.
    authenticator.setAccountManager(accountManagerProvider.get());
    // setAuthRepository receives the AuthenticationRepository binding, not the AuthRepository one.
    authenticator.setAuthRepository(authenticationRepositoryProvider.get());
  }

  /**
   * Collects the five inputs the graph needs; every one is required, the resolver included.
   */
  public static final class Builder implements ApplicationComponent.Builder {
    private android.app.Application application;

    private SchedulerProvider schedulerProvider;

    private Resolver resolver;

    private String baseUrl;

    private EntityDao entityDao;

    private Builder() {
    }

    @Override
    public ApplicationComponent build() {
      // The setters reject null through checkNotNull, so these checks fire only for a setter that
      // was never called; the first missing input in this order is the one reported.
      if (application == null) {
        throw new IllegalStateException(android.app.Application.class.getCanonicalName() + " must be set");
      }
      if (schedulerProvider == null) {
        throw new IllegalStateException(SchedulerProvider.class.getCanonicalName() + " must be set");
      }
      if (resolver == null) {
        throw new IllegalStateException(Resolver.class.getCanonicalName() + " must be set");
      }
      if (baseUrl == null) {
        // The message names java.lang.String, so a missing base URL is reported by its type only.
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (entityDao == null) {
        throw new IllegalStateException(EntityDao.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    @Override
    public Builder application(android.app.Application application) {
      // Returns this so calls chain; a null argument throws at once rather than at build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder frameworkModule(SchedulerProvider schedulerProvider) {
      this.schedulerProvider = Preconditions.checkNotNull(schedulerProvider);
      return this;
    }

    /**
     * Bound, but nothing in the graph asks for the Resolver.
     */
    @Override
    public Builder resolverModule(Resolver fallbackResolver) {
      this.resolver = Preconditions.checkNotNull(fallbackResolver);
      return this;
    }

    @Override
    public Builder baseUrl(String url) {
      this.baseUrl = Preconditions.checkNotNull(url);
      return this;
    }

    @Override
    public Builder datastoreModule(EntityDao datastoreModule) {
      this.entityDao = Preconditions.checkNotNull(datastoreModule);
      return this;
    }
  }

  // Activities

  private final class AccountActivitySubcomponentBuilder extends AccountActivitySubcomponent.Injector.Builder {
    /**
     * Set by seedInstance and checked by build; the injector it builds does not read it, since
     * inject receives the activity again, as with every builder below.
     */
    private AccountActivity seedInstance;

    @Override
    public AccountActivitySubcomponent.Injector build() {
      // AndroidInjector.Builder.create calls seedInstance and then build, so this check fires only
      // for a build call made without an instance.
      if (seedInstance == null) {
        throw new IllegalStateException(AccountActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(AccountActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AccountActivitySubcomponentImpl implements AccountActivitySubcomponent.Injector {
    @Override
    public void inject(AccountActivity instance) {
      // A new AccountPresenter_Factory is made for each injection, with the activity wrapped as
      // its AccountView, and get is called once; the result is cast, so a presenter of another
      // type fails here with ClassCastException.
      instance.setPresenter((AccountPresenter) new AccountPresenter_Factory(InstanceFactory.<AccountView>create(instance), schedulerProvider).get());
      // The fragment injector is built fresh for this activity, and fragments it hosts are
      // resolved through the fragment map.
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class CameraCaptureActivitySubcomponentBuilder extends CameraCaptureActivitySubcomponent.Injector.Builder {
    private CameraCaptureActivity seedInstance;

    @Override
    public CameraCaptureActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CameraCaptureActivity.class.getCanonicalName() + " must be set");
      }
      return new CameraCaptureActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(CameraCaptureActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CameraCaptureActivitySubcomponentImpl implements CameraCaptureActivitySubcomponent.Injector {
    @Override
    public void inject(CameraCaptureActivity instance) {
      // The activity is passed as a CapturePresenter and the result cast to CaptureView; besides
      // schedulers, the factory gets the cached project repository.
      instance.setPresenter((CaptureView) new CapturePresenterFactory(InstanceFactory.<CapturePresenter>create(instance), projectRepositoryProvider, schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class CameraPreviewActivitySubcomponentBuilder extends CameraPreviewActivitySubcomponent.Injector.Builder {
    private CameraPreviewActivity seedInstance;

    @Override
    public CameraPreviewActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CameraPreviewActivity.class.getCanonicalName() + " must be set");
      }
      return new CameraPreviewActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(CameraPreviewActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CameraPreviewActivitySubcomponentImpl implements CameraPreviewActivitySubcomponent.Injector {
    @Override
    public void inject(CameraPreviewActivity instance) {
      // Only the activity and the scheduler provider reach this presenter; the preview fragment's
      // presenter holds the repositories.
      instance.setPresenter((PreviewView) new PreviewPresenterFactory(InstanceFactory.<PreviewPresenter>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class ChooseImageActivitySubcomponentBuilder extends ChooseImageActivitySubcomponent.Injector.Builder {
    private ChooseImageActivity seedInstance;

    @Override
    public ChooseImageActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChooseImageActivity.class.getCanonicalName() + " must be set");
      }
      return new ChooseImageActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(ChooseImageActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChooseImageActivitySubcomponentImpl implements ChooseImageActivitySubcomponent.Injector {
    @Override
    public void inject(ChooseImageActivity instance) {
      // Gets no presenter and no fragment injector, only a UriPermissionGranter, which is not
      // cached, so each injection asks ContextArgFactory anew.
      instance.setFileProvider(uriPermissionGranterProvider.get());
    }
  }

  private final class JoinProjectActivitySubcomponentBuilder extends JoinProjectActivitySubcomponent.Injector.Builder {
    private JoinProjectActivity seedInstance;

    @Override
    public JoinProjectActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JoinProjectActivity.class.getCanonicalName() + " must be set");
      }
      return new JoinProjectActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(JoinProjectActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class JoinProjectActivitySubcomponentImpl implements JoinProjectActivitySubcomponent.Injector {
    @Override
    public void inject(JoinProjectActivity instance) {
      // Built directly rather than through a factory; the scheduler is set before setPresenter, so
      // the activity never holds a presenter without one.
      JoinProjectViewPresenter presenter = new JoinProjectViewPresenter(instance);
      presenter.setSchedulerProvider(schedulerProvider.get());
      instance.setPresenter(presenter);
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class LoginActivitySubcomponentBuilder extends LoginActivitySubcomponent.Injector.Builder {
    private LoginActivity seedInstance;

    @Override
    public LoginActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(LoginActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent.Injector {
    @Override
    public void inject(LoginActivity instance) {
      // Same direct construction as the join-project activity; schedulerProvider.get() returns the
      // instance given to the Builder.
      LoginPresenter presenter = new LoginPresenter(instance);
      presenter.setSchedulerProvider(schedulerProvider.get());
      instance.setPresenter(presenter);
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Injector.Builder {
    private MainActivity seedInstance;

    @Override
    public MainActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(MainActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent.Injector {
    @Override
    public void inject(MainActivity instance) {
      // The main presenter takes the session and entry repositories, the user model mapper, which
      // this component does not cache, and schedulers; the activity is wrapped as a MainScreen.
      instance.setPresenter((MainView) new MainPresenterFactory(InstanceFactory.<MainScreen>create(instance), sessionRepositoryProvider, entryRepositoryProvider, userModelMapperProvider, schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class MessageDetailActivitySubcomponentBuilder extends MessageDetailActivitySubcomponent.Injector.Builder {
    private MessageDetailActivity seedInstance;

    @Override
    public MessageDetailActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageDetailActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(MessageDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MessageDetailActivitySubcomponentImpl implements MessageDetailActivitySubcomponent.Injector {
    @Override
    public void inject(MessageDetailActivity instance) {
      // Only the activity and schedulers reach this presenter; the entry repository and message
      // mappers go to the detail fragment's presenter instead.
      instance.setPresenter((MessageDetailPresenter) new MessageDetailPresenterFactory(InstanceFactory.<MessageDetailComponent>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class PasswordRecoveryActivitySubcomponentBuilder extends PasswordRecoveryActivitySubcomponent.Injector.Builder {
    private PasswordRecoveryActivity seedInstance;

    @Override
    public PasswordRecoveryActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PasswordRecoveryActivity.class.getCanonicalName() + " must be set");
      }
      return new PasswordRecoveryActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(PasswordRecoveryActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PasswordRecoveryActivitySubcomponentImpl implements PasswordRecoveryActivitySubcomponent.Injector {
    @Override
    public void inject(PasswordRecoveryActivity instance) {
      // Direct construction again, scheduler set first, as for the other authentication
      // activities.
      PasswordRecoveryPresenter presenter = new PasswordRecoveryPresenter(instance);
      presenter.setSchedulerProvider(schedulerProvider.get());
      instance.setPresenter(presenter);
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class ProjectDetailActivitySubcomponentBuilder extends ProjectDetailActivitySubcomponent.Injector.Builder {
    private ProjectDetailActivity seedInstance;

    @Override
    public ProjectDetailActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProjectDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new ProjectDetailActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(ProjectDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ProjectDetailActivitySubcomponentImpl implements ProjectDetailActivitySubcomponent.Injector {
    @Override
    public void inject(ProjectDetailActivity instance) {
      // The activity is wrapped as a ProjectDetailComponent; the project and user repositories go
      // to ProjectDetailFragment's presenter, not to this one.
      instance.setPresenter((ProjectDetailPresenterContract) new ProjectDetailPresenterFactory(InstanceFactory.<ProjectDetailComponent>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class ProjectIntroSubcomponentBuilder extends ProjectIntroSubcomponent.Injector.Builder {
    private ProjectIntroActivty seedInstance;

    @Override
    public ProjectIntroSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProjectIntroActivty.class.getCanonicalName() + " must be set");
      }
      return new ProjectIntroSubcomponentImpl();
    }

    @Override
    public void seedInstance(ProjectIntroActivty arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ProjectIntroSubcomponentImpl implements ProjectIntroSubcomponent.Injector {
    @Override
    public void inject(ProjectIntroActivty instance) {
      // Only the activity, wrapped as a ProjectIntroPresenter, and schedulers reach this
      // presenter; the result is cast to ProjectIntroView.
      instance.setPresenter((ProjectIntroView) new ProjectIntroViewPresenterFactory(InstanceFactory.<ProjectIntroPresenter>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class QuickShotActivitySubcomponentBuilder extends QuickShotActivitySubcomponent.Injector.Builder {
    private QuickShotActivity seedInstance;

    @Override
    public QuickShotActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuickShotActivity.class.getCanonicalName() + " must be set");
      }
      return new QuickShotActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(QuickShotActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class QuickShotActivitySubcomponentImpl implements QuickShotActivitySubcomponent.Injector {
    @Override
    public void inject(QuickShotActivity instance) {
      // The quick-shot activity presenter takes just the view and schedulers; the project
      // repository goes to the fragment.
      instance.setPresenter((QuickShotView) new QuickShotViewPresenterFactory(InstanceFactory.<QuickShotPresenter>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class SettingActivitySubcomponentBuilder extends SettingActivitySubcomponent.Injector.Builder {
    private SettingActivity seedInstance;

    @Override
    public SettingActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(SettingActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SettingActivitySubcomponentImpl implements SettingActivitySubcomponent.Injector {
    @Override
    public void inject(SettingActivity instance) {
      // The activity is wrapped as a SettingActivityView; the preference store and logout use case
      // reach only GeneralSettingsFragment's presenter.
      instance.setPresenter((SettingView) new SettingViewPresenterFactory(InstanceFactory.<SettingActivityView>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class ShotDetailActivitySubcomponentBuilder extends ShotDetailActivitySubcomponent.Injector.Builder {
    private ShotDetailActivity seedInstance;

    @Override
    public ShotDetailActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShotDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new ShotDetailActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(ShotDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShotDetailActivitySubcomponentImpl implements ShotDetailActivitySubcomponent.Injector {
    @Override
    public void inject(ShotDetailActivity instance) {
      // The activity is passed as a ShotDetailScreenPresenter and the result cast to
      // ShotDetailScreen; repositories go to the fragment.
      instance.setPresenter((ShotDetailScreen) new ShotDetailScreenFactory(InstanceFactory.<ShotDetailScreenPresenter>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class SignUpActivitySubcomponentBuilder extends SignUpActivitySubcomponent.Injector.Builder {
    private SignUpActivity seedInstance;

    @Override
    public SignUpActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpActivity.class.getCanonicalName() + " must be set");
      }
      return new SignUpActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(SignUpActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SignUpActivitySubcomponentImpl implements SignUpActivitySubcomponent.Injector {
    @Override
    public void inject(SignUpActivity instance) {
      // Direct construction with the scheduler set before the activity receives the presenter.
      SignUpPresenter presenter = new SignUpPresenter(instance);
      presenter.setSchedulerProvider(schedulerProvider.get());
      instance.setPresenter(presenter);
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class SignUpUploadRequiredActivitySubcomponentBuilder extends SignUpUploadRequiredActivitySubcomponent.Injector.Builder {
    private SignUpUploadRequiredActivity seedInstance;

    @Override
    public SignUpUploadRequiredActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpUploadRequiredActivity.class.getCanonicalName() + " must be set");
      }
      return new SignUpUploadRequiredActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(SignUpUploadRequiredActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SignUpUploadRequiredActivitySubcomponentImpl implements SignUpUploadRequiredActivitySubcomponent.Injector {
    @Override
    public void inject(SignUpUploadRequiredActivity instance) {
      // The activity is wrapped as an UploadFeature and the result cast to SignUpUploadPresenter;
      // the upload repository goes to the fragment's presenter.
      instance.setPresenter((SignUpUploadPresenter) new UploadFeatureFactory(InstanceFactory.<UploadFeature>create(instance), schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class SplashActivitySubcomponentBuilder extends SplashActivitySubcomponent.Injector.Builder {
    private SplashActivity seedInstance;

    @Override
    public SplashActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(SplashActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent.Injector {
    @Override
    public void inject(SplashActivity instance) {
      // The splash presenter is the only activity presenter here that reads the metadata
      // repository.
      instance.setPresenter((SplashPresenter) new SplashPresenterFactory(InstanceFactory.<SplashView>create(instance), metadataRepositoryProvider, schedulerProvider).get());
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  /**
   * Unlike the builders above, this one extends a nested BaseBuilder, and build returns
   * TwoStepsLoginActivityModule.Builder, the type that carries inject.
   */
  private final class TwoStepsLoginActivityModuleBuilder extends TwoStepsLoginActivityModule.Builder.BaseBuilder {
    private TwoStepsLoginActivity seedInstance;

    @Override
    public TwoStepsLoginActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TwoStepsLoginActivity.class.getCanonicalName() + " must be set");
      }
      return new TwoStepsLoginActivityModuleImpl();
    }

    @Override
    public void seedInstance(TwoStepsLoginActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TwoStepsLoginActivityModuleImpl implements TwoStepsLoginActivityModule.Builder {
    @Override
    public void inject(TwoStepsLoginActivity instance) {
      // Direct construction, scheduler first, as for the login and sign-up activities.
      TwoStepsLoginPresenter presenter = new TwoStepsLoginPresenter(instance);
      presenter.setSchedulerProvider(schedulerProvider.get());
      instance.setPresenter(presenter);
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  private final class UploadInterstitialActivityModuleBuilder extends UploadInterstitialActivityModule.Builder.BaseBuilder {
    private UploadInterstitialActivity seedInstance;

    @Override
    public UploadInterstitialActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UploadInterstitialActivity.class.getCanonicalName() + " must be set");
      }
      return new UploadInterstitialActivityModuleImpl();
    }

    @Override
    public void seedInstance(UploadInterstitialActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * UploadInterstitialActivity is a plain BaseActivity: it hosts no fragments.
   */
  private final class UploadInterstitialActivityModuleImpl implements UploadInterstitialActivityModule.Builder {
    @Override
    public void inject(UploadInterstitialActivity instance) {
      // Besides schedulers, the interstitial presenter gets the cached preference store.
      instance.setPresenter((InterstitialPresenter) new InterstitialPresenterFactory(InstanceFactory.<InterstitialView>create(instance), preferenceStoreProvider, schedulerProvider).get());
    }
  }

  private final class WelcomeActivityModuleBuilder extends WelcomeActivityModule.Builder.BaseBuilder {
    private WelcomeActivity seedInstance;

    @Override
    public WelcomeActivityModule.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WelcomeActivity.class.getCanonicalName() + " must be set");
      }
      return new WelcomeActivityModuleImpl();
    }

    @Override
    public void seedInstance(WelcomeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WelcomeActivityModuleImpl implements WelcomeActivityModule.Builder {
    @Override
    public void inject(WelcomeActivity instance) {
      // Direct construction, scheduler first; the welcome fragment's presenter holds the metadata
      // repository and login use case.
      WelcomePresenter presenter = new WelcomePresenter(instance);
      presenter.setSchedulerProvider(schedulerProvider.get());
      instance.setPresenter(presenter);
      instance.setFragmentInjector(getDispatchingAndroidInjectorOfFragment());
    }
  }

  // Services

  private final class DeleteCancelledCaptureFileServiceSubcomponentBuilder extends DeleteCancelledCaptureFileServiceSubcomponent.Injector.Builder {
    private DeleteCancelledCaptureFileService seedInstance;

    @Override
    public DeleteCancelledCaptureFileServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeleteCancelledCaptureFileService.class.getCanonicalName() + " must be set");
      }
      return new DeleteCancelledCaptureFileServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(DeleteCancelledCaptureFileService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The service has no injected members.
   */
  private final class DeleteCancelledCaptureFileServiceSubcomponentImpl implements DeleteCancelledCaptureFileServiceSubcomponent.Injector {
    @Override
    public void inject(DeleteCancelledCaptureFileService instance) {
    }
  }

  private final class EnqueueUploadServiceSubcomponentBuilder extends EnqueueUploadServiceSubcomponent.Injector.Builder {
    private EnqueueUploadService seedInstance;

    @Override
    public EnqueueUploadServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EnqueueUploadService.class.getCanonicalName() + " must be set");
      }
      return new EnqueueUploadServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(EnqueueUploadService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class EnqueueUploadServiceSubcomponentImpl implements EnqueueUploadServiceSubcomponent.Injector {
    @Override
    public void inject(EnqueueUploadService instance) {
      // Three cached singletons, so every EnqueueUploadService shares the project repository,
      // upload manager and sync scheduler with the rest of the app.
      instance.setProjectRepository(projectRepositoryProvider.get());
      instance.setUploadManager(uploadManagerProvider.get());
      instance.setSyncDataManager(syncJobSchedulerProvider.get());
    }
  }

  private final class SyncAnalyticsJobServiceSubcomponentBuilder extends SyncAnalyticsJobServiceSubcomponent.Injector.Builder {
    private SyncAnalyticsJobService seedInstance;

    @Override
    public SyncAnalyticsJobServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SyncAnalyticsJobService.class.getCanonicalName() + " must be set");
      }
      return new SyncAnalyticsJobServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(SyncAnalyticsJobService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SyncAnalyticsJobServiceSubcomponentImpl implements SyncAnalyticsJobServiceSubcomponent.Injector {
    @Override
    public void inject(SyncAnalyticsJobService instance) {
      // The analytics service gets the cached analytics repository, the same one behind the
      // application's event tree.
      instance.setSchedulerProvider(schedulerProvider.get());
      instance.setAnalyticRepository(analyticsRepositoryProvider.get());
    }
  }

  private final class SyncMessagesJobServiceSubcomponentBuilder extends SyncMessagesJobServiceSubcomponent.Injector.Builder {
    private SyncMessagesJobService seedInstance;

    @Override
    public SyncMessagesJobServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SyncMessagesJobService.class.getCanonicalName() + " must be set");
      }
      return new SyncMessagesJobServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(SyncMessagesJobService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SyncMessagesJobServiceSubcomponentImpl implements SyncMessagesJobServiceSubcomponent.Injector {
    @Override
    public void inject(SyncMessagesJobService instance) {
      // setPreferenceRepository receives the session repository, and setMessageRepository the
      // entry repository.
      instance.setSchedulerProvider(schedulerProvider.get());
      instance.setMessageRepository(entryRepositoryProvider.get());
      instance.setPreferenceRepository(sessionRepositoryProvider.get());
    }
  }

  private final class UploadManagerServiceSubcomponentBuilder extends UploadManagerServiceSubcomponent.Injector.Builder {
    private UploadManagerService seedInstance;

    @Override
    public UploadManagerServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UploadManagerService.class.getCanonicalName() + " must be set");
      }
      return new UploadManagerServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(UploadManagerService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UploadManagerServiceSubcomponentImpl implements UploadManagerServiceSubcomponent.Injector {
    @Override
    public void inject(UploadManagerService instance) {
      // setNotificationManager gets the cached Notifier, the same object injected as AppNotifier
      // elsewhere.
      instance.setUploadManager(uploadManagerProvider.get());
      instance.setNotificationManager(notifierProvider.get());
    }
  }

  private final class VelsaVioFirebaseMessagingServiceSubcomponentBuilder extends VelsaVioFirebaseMessagingServiceSubcomponent.Injector.Builder {
    private VelsaVioFirebaseMessagingService seedInstance;

    @Override
    public VelsaVioFirebaseMessagingServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VelsaVioFirebaseMessagingService.class.getCanonicalName() + " must be set");
      }
      return new VelsaVioFirebaseMessagingServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(VelsaVioFirebaseMessagingService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VelsaVioFirebaseMessagingServiceSubcomponentImpl implements VelsaVioFirebaseMessagingServiceSubcomponent.Injector {
    @Override
    public void inject(VelsaVioFirebaseMessagingService instance) {
      // Each service instance gets whatever FcmServiceFactory returns for it, built over the
      // cached notification bus and entry repository.
      instance.setNotificationServiceDelegate(notificationServiceDelegateProvider.get());
    }
  }

  private final class VelsaVioInstanceIdServiceSubcomponentBuilder extends VelsaVioInstanceIdServiceSubcomponent.Injector.Builder {
    private VelsaVioInstanceIdService seedInstance;

    @Override
    public VelsaVioInstanceIdServiceSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VelsaVioInstanceIdService.class.getCanonicalName() + " must be set");
      }
      return new VelsaVioInstanceIdServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(VelsaVioInstanceIdService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VelsaVioInstanceIdServiceSubcomponentImpl implements VelsaVioInstanceIdServiceSubcomponent.Injector {
    @Override
    public void inject(VelsaVioInstanceIdService instance) {
      // The instance-id service gets the cached user repository.
      instance.setUserRepository(userRepositoryProvider.get());
    }
  }

  // Fragments

  private final class CaptureSubcomponentBuilder extends CaptureModule.CaptureSubcomponentBuilder.CaptureSubcomponentBaseBuilder {
    private CameraCaptureFragment seedInstance;

    @Override
    public CaptureModule.CaptureSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CameraCaptureFragment.class.getCanonicalName() + " must be set");
      }
      return new CaptureSubcomponentImpl();
    }

    @Override
    public void seedInstance(CameraCaptureFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CaptureSubcomponentImpl implements CaptureModule.CaptureSubcomponentBuilder {
    @Override
    public void inject(CameraCaptureFragment instance) {
      // The fragment is wrapped as a CaptureHostPresenter; only schedulers reach this presenter,
      // while the hosting activity's presenter holds the project repository.
      instance.setPresenter((CaptureHost) new CaptureHostPresenterFactory(InstanceFactory.<CaptureHostPresenter>create(instance), schedulerProvider).get());
    }
  }

  private final class PreviewSubcomponentBuilder extends PreviewModule.PreviewSubcomponentBuilder.PreviewSubcomponentBaseBuilder {
    private CameraPreviewFragment seedInstance;

    @Override
    public PreviewModule.PreviewSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CameraPreviewFragment.class.getCanonicalName() + " must be set");
      }
      return new PreviewSubcomponentImpl();
    }

    @Override
    public void seedInstance(CameraPreviewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PreviewSubcomponentImpl implements PreviewModule.PreviewSubcomponentBuilder {
    @Override
    public void inject(CameraPreviewFragment instance) {
      // This presenter gets the cached project repository and sync scheduler; the media mapper is
      // not cached, so the fragment's own mapper on the next line comes from a separate get.
      instance.setPresenter((ClipsView) new ClipsPresenterFactory(InstanceFactory.<ClipsPresenter>create(instance), projectRepositoryProvider, syncJobSchedulerProvider, mediaItemMapperProvider, schedulerProvider).get());
      instance.setMediaItemMapper(mediaItemMapperProvider.get());
    }
  }

  private final class TwoStepsActivityModuleSubcomponentBuilder extends TwoStepsActivityModule.SubcomponentFactory.Builder {
    private CodeInputFragment seedInstance;

    @Override
    public TwoStepsActivityModule.SubcomponentFactory build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CodeInputFragment.class.getCanonicalName() + " must be set");
      }
      return new TwoStepsActivityModuleSubcomponentImpl();
    }

    @Override
    public void seedInstance(CodeInputFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TwoStepsActivityModuleSubcomponentImpl implements TwoStepsActivityModule.SubcomponentFactory {
    @Override
    public void inject(CodeInputFragment instance) {
      // TwoStepsPresenterFactory takes the login use case first and the fragment, as a
      // TwoStepsView, second.
      instance.setPresenter((CodeInputPresenter) new TwoStepsPresenterFactory(loginUseCaseProvider, InstanceFactory.<TwoStepsView>create(instance), schedulerProvider).get());
    }
  }

  private final class ProfileFragmentSubcomponentBuilder extends AccountModule.ProfileFragmentSubcomponent.Builder {
    private EditProfileFragment seedInstance;

    @Override
    public AccountModule.ProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(EditProfileFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ProfileFragmentSubcomponentImpl implements AccountModule.ProfileFragmentSubcomponent {
    @Override
    public void inject(EditProfileFragment instance) {
      // Edit profile takes the most inputs of any fragment: user and session repositories, the
      // user model mapper, the upload resolver, a camera ContextHolder and schedulers; the mapper,
      // resolver and holder are not cached here.
      instance.setPresenter((ProfilePresenter) new ProfilePresenter_Factory(InstanceFactory.<ProfileView>create(instance), userRepositoryProvider, userModelMapperProvider, uploadResolverProvider, sessionRepositoryProvider, contextHolderProvider, schedulerProvider).get());
    }
  }

  private final class EmailInputModuleSubcomponentBuilder extends EmailInputModule.SubcomponentFactory.Builder {
    private EmailInputFragment seedInstance;

    @Override
    public EmailInputModule.SubcomponentFactory build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EmailInputFragment.class.getCanonicalName() + " must be set");
      }
      return new EmailInputModuleSubcomponentImpl();
    }

    @Override
    public void seedInstance(EmailInputFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class EmailInputModuleSubcomponentImpl implements EmailInputModule.SubcomponentFactory {
    @Override
    public void inject(EmailInputFragment instance) {
      // The email step checks input with the sign-up validator and uses the cached authentication
      // repository and preference store.
      instance.setPresenter((EmailInputPresenter) new TwoStepsFeatureFactory(authenticationRepositoryProvider, preferenceStoreProvider, signUpInputValidatorProvider, InstanceFactory.<TwoStepsScreen>create(instance), schedulerProvider).get());
    }
  }

  private final class ForgotPasswordEmailRecoverySubComponentBuilder extends ForgotPasswordActivityModule.ForgotPasswordEmailRecoverySubComponent.Builder {
    private EmailRecoveryFragment seedInstance;

    @Override
    public ForgotPasswordActivityModule.ForgotPasswordEmailRecoverySubComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EmailRecoveryFragment.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordEmailRecoverySubComponentImpl();
    }

    @Override
    public void seedInstance(EmailRecoveryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ForgotPasswordEmailRecoverySubComponentImpl implements ForgotPasswordActivityModule.ForgotPasswordEmailRecoverySubComponent {
    @Override
    public void inject(EmailRecoveryFragment instance) {
      // The fragment is wrapped as a ForgotPasswordActivityPresenter and given the same inputs, in
      // the same order, as the email-input fragment's presenter.
      instance.setPresenter(new ForgotPasswordActivityPresenter_Factory(authenticationRepositoryProvider, preferenceStoreProvider, signUpInputValidatorProvider, InstanceFactory.<ForgotPasswordActivityPresenter>create(instance), schedulerProvider).get());
    }
  }

  private final class FeedSubcomponentBuilder extends FeedFragmentModule.FeedSubcomponentBuilder.FeedSubcomponentBaseBuilder {
    private FeedFragment seedInstance;

    @Override
    public FeedFragmentModule.FeedSubcomponentBuilder build() {
      // As in every builder, a build call made without seedInstance throws IllegalStateException
      // naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(FeedFragment.class.getCanonicalName() + " must be set");
      }
      return new FeedSubcomponentImpl();
    }

    @Override
    public void seedInstance(FeedFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FeedSubcomponentImpl implements FeedFragmentModule.FeedSubcomponentBuilder {
    @Override
    public void inject(FeedFragment instance) {
      // The feed presenter reads items, preferences, projects and the session, and maps media with
      // an uncached mapper.
      instance.setPresenter((FeedView) new FeedPresenter_Factory(InstanceFactory.<FeedScreen>create(instance), itemRepositoryProvider, preferenceStoreProvider, projectRepositoryProvider, sessionRepositoryProvider, mediaItemMapperProvider, schedulerProvider).get());
      // setInitialsColorProvider gets the cached ColorProvider itself, not a provider of it.
      instance.setInitialsColorProvider(colorProvider.get());
    }
  }

  private final class SettingSubcomponentBuilder extends SettingBindings.SettingSubcomponentBuilder.SettingSubcomponentFactory {
    private GeneralSettingsFragment seedInstance;

    @Override
    public SettingBindings.SettingSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GeneralSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingSubcomponentImpl();
    }

    @Override
    public void seedInstance(GeneralSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SettingSubcomponentImpl implements SettingBindings.SettingSubcomponentBuilder {
    @Override
    public void inject(GeneralSettingsFragment instance) {
      // Settings reaches logout through the logout use case, and through it the upload manager and
      // sync scheduler.
      instance.setPresenter((SettingsPresenterContract) new GeneralSettingPresenterFactory(InstanceFactory.<GeneralSettingPresenter>create(instance), preferenceStoreProvider, logoutUseCaseProvider, sessionRepositoryProvider, schedulerProvider).get());
    }
  }

  private final class InboxSubcomponentBuilder extends InboxFragmentModule.InboxSubcomponentBuilder.InboxSubcomponentBaseBuilder {
    private InboxFragment seedInstance;

    @Override
    public InboxFragmentModule.InboxSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InboxFragment.class.getCanonicalName() + " must be set");
      }
      return new InboxSubcomponentImpl();
    }

    @Override
    public void seedInstance(InboxFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class InboxSubcomponentImpl implements InboxFragmentModule.InboxSubcomponentBuilder {
    @Override
    public void inject(InboxFragment instance) {
      // The inbox presenter gets the cached notification bus and entry repository; the thread item
      // mapper is not cached here.
      instance.setPresenter((InboxPresenter) new InboxPresenter_Factory(InstanceFactory.<InboxView>create(instance), entryRepositoryProvider, threadItemModelMapperProvider, notificationBusProvider, schedulerProvider).get());
    }
  }

  private final class JoinProjectSubcomponentBuilder extends JoinProjectModule.JoinProjectSubcomponent.Builder {
    private JoinProjectFragment seedInstance;

    @Override
    public JoinProjectModule.JoinProjectSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JoinProjectFragment.class.getCanonicalName() + " must be set");
      }
      // The one impl built here serves both injector types, so either binding injects the fragment
      // the same way.
      return new JoinProjectSubcomponentImpl();
    }

    @Override
    public void seedInstance(JoinProjectFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The injector of both of JoinProjectFragment's injector types.
   */
  private final class JoinProjectSubcomponentImpl implements JoinProjectModule.JoinProjectSubcomponent, JoinProjectFragmentModule.JoinProjectSubcomponentBuilder {
    @Override
    public void inject(JoinProjectFragment instance) {
      // The presenter factory is reached through its static create; the project metadata use case
      // it takes is not cached here.
      instance.setPresenter((JoinProjectView) JoinProjectPresenter_Factory.create(InstanceFactory.<JoinProjectScreen>create(instance), projectRepositoryProvider, projectMetadataUseCaseProvider, schedulerProvider).get());
    }
  }

  private final class LoginFragmentSubcomponentBuilder extends LoginModule.LoginFragmentSubcomponent.Builder {
    private LoginFragment seedInstance;

    @Override
    public LoginModule.LoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(LoginFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LoginFragmentSubcomponentImpl implements LoginModule.LoginFragmentSubcomponent {
    @Override
    public void inject(LoginFragment instance) {
      // The login fragment's presenter comes from LoginPresenter_Factory with the login use case,
      // while LoginActivity constructs LoginPresenter itself.
      instance.setPresenter(new LoginPresenter_Factory(InstanceFactory.<LoginView>create(instance), loginUseCaseProvider, schedulerProvider).get());
    }
  }

  private final class MessageDetailSubcomponentBuilder extends MessageDetailModule.MessageDetailSubcomponent.Builder {
    private MessageDetailFragment seedInstance;

    @Override
    public MessageDetailModule.MessageDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageDetailSubcomponentImpl();
    }

    @Override
    public void seedInstance(MessageDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MessageDetailSubcomponentImpl implements MessageDetailModule.MessageDetailSubcomponent {
    @Override
    public void inject(MessageDetailFragment instance) {
      // The detail presenter gets the sync scheduler, entry repository and notification bus, all
      // cached, plus the color context mapper, which is not.
      instance.setPresenter((MessageDetailView) new MessageDetailViewModelFactory(InstanceFactory.<MessageDetailViewState>create(instance), syncJobSchedulerProvider, entryRepositoryProvider, notificationBusProvider, colorContextProvider, schedulerProvider).get());
      // Like the camera preview fragment, this fragment takes its media mapper from a separate,
      // uncached get.
      instance.setMediaItemMapper(mediaItemMapperProvider.get());
    }
  }

  private final class ProjectDetailSubcomponentBuilder extends ProjectDetailModule.ProjectDetailSubcomponent.Builder {
    private ProjectDetailFragment seedInstance;

    @Override
    public ProjectDetailModule.ProjectDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProjectDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ProjectDetailSubcomponentImpl();
    }

    @Override
    public void seedInstance(ProjectDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ProjectDetailSubcomponentImpl implements ProjectDetailModule.ProjectDetailSubcomponent {
    @Override
    public void inject(ProjectDetailFragment instance) {
      // The project detail presenter reads projects and users and maps with the shot-detail and
      // project-detail mappers.
      instance.setPresenter((ProjectDetailView) new ProjectDetailViewModelFactory(InstanceFactory.<ProjectDetailViewState>create(instance), projectRepositoryProvider, userRepositoryProvider, shotDetailMapperProvider, projectDetailModelMapperProvider, schedulerProvider).get());
    }
  }

  private final class ProjectIntroFragmentSubcomponentBuilder extends ProjectIntroBindings.ProjectIntroSubcomponentBuilder.ProjectIntroSubcomponentFactory {
    private ProjectIntroFragment seedInstance;

    @Override
    public ProjectIntroBindings.ProjectIntroSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProjectIntroFragment.class.getCanonicalName() + " must be set");
      }
      return new ProjectIntroFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ProjectIntroFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ProjectIntroFragmentSubcomponentImpl implements ProjectIntroBindings.ProjectIntroSubcomponentBuilder {
    @Override
    public void inject(ProjectIntroFragment instance) {
      // The intro presenter takes the preference-user use case, which joins the preference store
      // and user repository.
      instance.setPresenter((ProjectIntroScreen) new ProjectIntroScreenFactory(InstanceFactory.<ProjectIntroScreenPresenter>create(instance), projectRepositoryProvider, preferenceUserUseCaseProvider, projectDetailModelMapperProvider, schedulerProvider).get());
    }
  }

  private final class QuickShotSubcomponentBuilder extends QuickShotBindings.QuickShotSubcomponentBuilder.QuickShotSubcomponentFactory {
    private QuickShotFragment seedInstance;

    @Override
    public QuickShotBindings.QuickShotSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QuickShotFragment.class.getCanonicalName() + " must be set");
      }
      return new QuickShotSubcomponentImpl();
    }

    @Override
    public void seedInstance(QuickShotFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class QuickShotSubcomponentImpl implements QuickShotBindings.QuickShotSubcomponentBuilder {
    @Override
    public void inject(QuickShotFragment instance) {
      // Quick shot shares the project-detail mapper with the intro and detail screens, but each
      // get builds from the mapper factory anew, since it is not cached.
      instance.setPresenter((QuickShotScreen) new QuickShotScreenFactory(InstanceFactory.<QuickShotScreenPresenter>create(instance), projectRepositoryProvider, projectDetailModelMapperProvider, schedulerProvider).get());
    }
  }

  private final class ForgotPasswordFragmentSubcomponentBuilder extends ForgotPasswordModule.ForgotPasswordFragmentSubcomponent.Builder {
    private ResetPasswordFragment seedInstance;

    @Override
    public ForgotPasswordModule.ForgotPasswordFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ResetPasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ResetPasswordFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ForgotPasswordFragmentSubcomponentImpl implements ForgotPasswordModule.ForgotPasswordFragmentSubcomponent {
    @Override
    public void inject(ResetPasswordFragment instance) {
      // Resetting the password uses the sign-in-with-preferences use case rather than the login
      // use case.
      instance.setPresenter((ResetPasswordPresenter) new ForgotPasswordPresenter_Factory(signInWithPreferencesUseCaseProvider, signUpInputValidatorProvider, InstanceFactory.<ForgotPasswordPresenter>create(instance), schedulerProvider).get());
    }
  }

  private final class SharingSubcomponentBuilder extends SharingFragmentModule.SharingSubcomponentBuilder.SharingSubcomponentBaseBuilder {
    private SharingDialog seedInstance;

    @Override
    public SharingFragmentModule.SharingSubcomponentBuilder build() {
      // Every fragment builder throws from build when no instance was seeded, including this
      // dialog's, whose injector then sets nothing.
      if (seedInstance == null) {
        throw new IllegalStateException(SharingDialog.class.getCanonicalName() + " must be set");
      }
      return new SharingSubcomponentImpl();
    }

    @Override
    public void seedInstance(SharingDialog arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The sharing dialog has no injected members.
   */
  private final class SharingSubcomponentImpl implements SharingFragmentModule.SharingSubcomponentBuilder {
    @Override
    public void inject(SharingDialog instance) {
    }
  }

  private final class ShotDetailSubcomponentBuilder extends ShotDetailModule.ShotDetailSubcomponent.ShotDetailBuilder {
    private ShotDetailFragment seedInstance;

    @Override
    public ShotDetailModule.ShotDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShotDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ShotDetailSubcomponentImpl();
    }

    @Override
    public void seedInstance(ShotDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShotDetailSubcomponentImpl implements ShotDetailModule.ShotDetailSubcomponent {
    @Override
    public void inject(ShotDetailFragment instance) {
      // Shot detail reads items, projects and users, and maps with both the shot-detail and
      // shot-item mappers.
      instance.setPresenter((ShotDetailView) new ShotDetailPresenterFactory(InstanceFactory.<ShotDetailFragmentView>create(instance), itemRepositoryProvider, projectRepositoryProvider, userRepositoryProvider, shotDetailMapperProvider, shotItemMapperProvider, schedulerProvider).get());
    }
  }

  private final class SignupActivityModuleSubcomponentBuilder extends SignupActivityModule.SubcomponentFactory.Builder {
    private SignUpFragment seedInstance;

    @Override
    public SignupActivityModule.SubcomponentFactory build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpFragment.class.getCanonicalName() + " must be set");
      }
      return new SignupActivityModuleSubcomponentImpl();
    }

    @Override
    public void seedInstance(SignUpFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SignupActivityModuleSubcomponentImpl implements SignupActivityModule.SubcomponentFactory {
    @Override
    public void inject(SignUpFragment instance) {
      // Sign-up combines the metadata repository, the input validator, the sign-in use case and
      // auth preferences.
      instance.setPresenter((SignupView) new SignupFeatureFactory(InstanceFactory.<SignupScreen>create(instance), metadataRepositoryProvider, signUpInputValidatorProvider, signInUseCaseProvider, authPreferencesProvider, schedulerProvider).get());
    }
  }

  private final class UploadActivityModuleSubcomponentBuilder extends UploadActivityModule.SubcomponentFactory.Builder {
    private SignUpUploadRequiredFragment seedInstance;

    @Override
    public UploadActivityModule.SubcomponentFactory build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpUploadRequiredFragment.class.getCanonicalName() + " must be set");
      }
      return new UploadActivityModuleSubcomponentImpl();
    }

    @Override
    public void seedInstance(SignUpUploadRequiredFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UploadActivityModuleSubcomponentImpl implements UploadActivityModule.SubcomponentFactory {
    @Override
    public void inject(SignUpUploadRequiredFragment instance) {
      // trackerProvider hands this presenter the cached Notifier as an AppNotifier, alongside the
      // cached upload repository.
      instance.setPresenter((SignUpUploadRequiredPresenter) new UploadPresenterFactory(InstanceFactory.<UploadView>create(instance), uploadRepositoryProvider, trackerProvider, schedulerProvider).get());
    }
  }

  private final class SecondarySplashSubcomponentBuilder extends SecondarySplashModule.SecondarySplashSubcomponent.SecondarySplashBuilder {
    private SplashInteractorFragment seedInstance;

    @Override
    public SecondarySplashModule.SecondarySplashSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashInteractorFragment.class.getCanonicalName() + " must be set");
      }
      return new SecondarySplashSubcomponentImpl();
    }

    @Override
    public void seedInstance(SplashInteractorFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SecondarySplashSubcomponentImpl implements SecondarySplashModule.SecondarySplashSubcomponent {
    @Override
    public void inject(SplashInteractorFragment instance) {
      // The interactor fragment's presenter takes only the view and schedulers.
      instance.setPresenter((SplashInteractorContract) new SplashInteractorFactory(InstanceFactory.<SplashInteractorView>create(instance), schedulerProvider).get());
    }
  }

  private final class PrimarySplashSubcomponentBuilder extends PrimarySplashModule.PrimarySplashSubcomponent.PrimarySplashBuilder {
    private SplashScreenFragment seedInstance;

    @Override
    public PrimarySplashModule.PrimarySplashSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashScreenFragment.class.getCanonicalName() + " must be set");
      }
      return new PrimarySplashSubcomponentImpl();
    }

    @Override
    public void seedInstance(SplashScreenFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PrimarySplashSubcomponentImpl implements PrimarySplashModule.PrimarySplashSubcomponent {
    @Override
    public void inject(SplashScreenFragment instance) {
      // The splash screen fragment's presenter also takes only the view and schedulers.
      instance.setPresenter((SplashFeatureContract) new SplashFeatureFactory(InstanceFactory.<SplashScreenView>create(instance), schedulerProvider).get());
    }
  }

  private final class UploadSubcomponentBuilder extends UploadFragmentModule.UploadSubcomponentBuilder.UploadSubcomponentBaseBuilder {
    private UploadListFragment seedInstance;

    @Override
    public UploadFragmentModule.UploadSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UploadListFragment.class.getCanonicalName() + " must be set");
      }
      return new UploadSubcomponentImpl();
    }

    @Override
    public void seedInstance(UploadListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UploadSubcomponentImpl implements UploadFragmentModule.UploadSubcomponentBuilder {
    @Override
    public void inject(UploadListFragment instance) {
      // The upload list presenter reads the user and session repositories and maps media with an
      // uncached mapper.
      instance.setPresenter((UserUploadItemOptionView) new UserUploadItemOptionPresenterFactory(InstanceFactory.<UserUploadView>create(instance), userRepositoryProvider, sessionRepositoryProvider, mediaItemMapperProvider, schedulerProvider).get());
    }
  }

  private final class UserProjectListSubcomponentBuilder extends UserProjectListFragmentModule.UserProjectListSubcomponentBuilder.UserProjectListSubcomponentBaseBuilder {
    private UserProjectListJoinProjectFragment seedInstance;

    @Override
    public UserProjectListFragmentModule.UserProjectListSubcomponentBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserProjectListJoinProjectFragment.class.getCanonicalName() + " must be set");
      }
      return new UserProjectListSubcomponentImpl();
    }

    @Override
    public void seedInstance(UserProjectListJoinProjectFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UserProjectListSubcomponentImpl implements UserProjectListFragmentModule.UserProjectListSubcomponentBuilder {
    @Override
    public void inject(UserProjectListJoinProjectFragment instance) {
      // The fragment is wrapped as a ProjectPresenter and the result cast to ProjectView; it reads
      // projects and the session.
      instance.setPresenter((ProjectView) new ProjectPresenter_Factory(InstanceFactory.<ProjectPresenter>create(instance), projectRepositoryProvider, sessionRepositoryProvider, schedulerProvider).get());
    }
  }

  /**
   * Written out in full because WelcomeActivityModuleBuilder above uses a different, unqualified
   * WelcomeActivityModule from this class's own package.
   */
  private final class WelcomeActivityModuleSubcomponentBuilder extends io.velsavio.capture.feature.authentication.welcome.WelcomeActivityModule.SubcomponentFactory.Builder {
    private WelcomeFragment seedInstance;

    @Override
    public io.velsavio.capture.feature.authentication.welcome.WelcomeActivityModule.SubcomponentFactory build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WelcomeFragment.class.getCanonicalName() + " must be set");
      }
      return new WelcomeActivityModuleSubcomponentImpl();
    }

    @Override
    public void seedInstance(WelcomeFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WelcomeActivityModuleSubcomponentImpl implements io.velsavio.capture.feature.authentication.welcome.WelcomeActivityModule.SubcomponentFactory {
    @Override
    public void inject(WelcomeFragment instance) {
      // The welcome fragment's presenter gets the metadata repository, the login use case and the
      // session repository.
      instance.setPresenter((WelcomeView) new WelcomePresenterFactory(InstanceFactory.<WelcomeScreen>create(instance), metadataRepositoryProvider, loginUseCaseProvider, sessionRepositoryProvider, schedulerProvider).get());
    }
  }
}
