/*
 * Builds and holds the application's object graph. A root component is made from a Context and an
 * AppConfiguration, and it holds providers for the HTTP client, APIs, repositories, use cases and
 * view models. It also keeps a table of subcomponent factories keyed by activity, fragment and
 * other classes. The constructor runs initialize once, which links the providers in dependency
 * order. inject(application) then gives the application a DispatchingAndroidInjector over that
 * table, plus shared singletons. Later, each registered object is filled by its own subcomponent,
 * which reads the root's providers and fields. DoubleCheck providers yield one instance per
 * component, SingleCheck providers memoize without locking, and bare factories build a new object
 * on every get.
 */
package com.dalnenia.nunchee.android.britishbasketballleague;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.dalnenia.fx_android_carrier_billing.Fragments.CarrierBillingFragment;
import com.dalnenia.fx_android_carrier_billing.Fragments.CarrierBillingFragment_MembersInjector;
import com.dalnenia.fx_android_carrier_billing.Presenters.CarrierBillingPresenter;
import com.dalnenia.fx_android_carrier_billing.di.CarrierBillingBindingModule_ContributeCarrierBillingFragment;
import com.dalnenia.fx_android_carrier_billing.usecase.CarrierBillingLoginUseCase;
import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.cinematics.Director_MembersInjector;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity_MembersInjector;
import com.dalnenia.nunchee.fx.cinematics.di.modules.CinematicsBindingModule_ContributeDirector;
import com.dalnenia.nunchee.fx.cinematics.di.modules.CinematicsBindingModule_ProvideSceneCompatActivity;
import com.dalnenia.nunchee.fx.cinematics.navigation.CutTransitionHandler;
import com.dalnenia.nunchee.fx.cinematics.navigation.CutTransitionHandler_Factory;
import com.dalnenia.nunchee.fx.commerce.api.CommerceAPI;
import com.dalnenia.nunchee.fx.commerce.di.CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release;
import com.dalnenia.nunchee.fx.commerce.di.CommerceBindingModule_ProvideSecondFragment$fxcommerce_release;
import com.dalnenia.nunchee.fx.commerce.di.DICommerceModule;
import com.dalnenia.nunchee.fx.commerce.di.DICommerceModule_ProvideCommerceAPIFactory;
import com.dalnenia.nunchee.fx.commerce.fragments.SecondFragment;
import com.dalnenia.nunchee.fx.commerce.fragments.SecondFragment_MembersInjector;
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordFragment;
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordFragment_MembersInjector;
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordViewModel;
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordViewModel_Factory;
import com.dalnenia.nunchee.fx.commerce.usecase.GetOrdersUseCase;
import com.dalnenia.nunchee.fx.commerce.usecase.GetOrdersUseCase_Factory;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginFirstFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginFirstFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginReferrerFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginSecondFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginViewFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginViewFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.ProviderLoginUseCase;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View.RegisterComponentFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View.RegisterComponentFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.GetFacebookRegisterDataUseCase;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.GetFacebookRegisterDataUseCase_Factory;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.ProviderRegisterUseCase;
import com.dalnenia.nunchee.fx.core.FXCoreApplication_MembersInjector;
import com.dalnenia.nunchee.fx.core.analytics.CoreAnalytics;
import com.dalnenia.nunchee.fx.core.analytics.CoreAnalytics_Factory;
import com.dalnenia.nunchee.fx.core.components.forgot.ForgotPasswordViewModel;
import com.dalnenia.nunchee.fx.core.components.forgot.ForgotPasswordViewModel_Factory;
import com.dalnenia.nunchee.fx.core.components.forgot.ResetPasswordConfirmationFragment;
import com.dalnenia.nunchee.fx.core.components.forgot.ResetPasswordConfirmationFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.forgot.StandardForgotPasswordFragment;
import com.dalnenia.nunchee.fx.core.components.forgot.StandardForgotPasswordFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.forgot.usecase.ForgotPasswordUseCase;
import com.dalnenia.nunchee.fx.core.components.forgot.usecase.ForgotPasswordUseCase_Factory;
import com.dalnenia.nunchee.fx.core.components.login.LoginFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.login.LoginViewModel;
import com.dalnenia.nunchee.fx.core.components.login.LoginViewModel_Factory;
import com.dalnenia.nunchee.fx.core.components.login.StandardLoginFragment;
import com.dalnenia.nunchee.fx.core.components.login.StandardLoginFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.login.actions.OnboardingActionsFragment;
import com.dalnenia.nunchee.fx.core.components.login.actions.OnboardingActionsFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.login.onboarding.OnboardingFragment;
import com.dalnenia.nunchee.fx.core.components.login.onboarding.OnboardingFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.login.onboarding.WhatsNewFragment;
import com.dalnenia.nunchee.fx.core.components.login.onboarding.WhatsNewFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase;
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase_Factory;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase_Factory;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase_Factory;
import com.dalnenia.nunchee.fx.core.components.splash.CheckUserTokenValidityUseCase;
import com.dalnenia.nunchee.fx.core.components.splash.CheckUserTokenValidityUseCase_Factory;
import com.dalnenia.nunchee.fx.core.connectivity.NuncheeConnectivityCallback;
import com.dalnenia.nunchee.fx.core.connectivity.NuncheeConnectivityCallback_Factory;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.di.AppConfiguration;
import com.dalnenia.nunchee.fx.core.di.modules.APIModule;
import com.dalnenia.nunchee.fx.core.di.modules.APIModule_ProvideAuthAPIFactory;
import com.dalnenia.nunchee.fx.core.di.modules.APIModule_ProvideCinematicsAPIFactory;
import com.dalnenia.nunchee.fx.core.di.modules.APIModule_ProvideUserAPIFactory;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideLoginFirstFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideLoginReferrerFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideLoginSecondFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideLoginViewFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideOnboardingActionsFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideOnboardingFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideRecoverPasswordFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideRegisterFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideSplashActivity;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideStandardForgotPasswordFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideStandardLoginFragment;
import com.dalnenia.nunchee.fx.core.di.modules.CoreBindingModule_ProvideWhatsnewComponent;
import com.dalnenia.nunchee.fx.core.di.modules.CoreUtilsModule;
import com.dalnenia.nunchee.fx.core.di.modules.CoreUtilsModule_ProvideLoggerFactory;
import com.dalnenia.nunchee.fx.core.di.modules.DICoreModule;
import com.dalnenia.nunchee.fx.core.di.modules.DICoreModule_ProvideSchedulerFactory;
import com.dalnenia.nunchee.fx.core.di.modules.HttpModule;
import com.dalnenia.nunchee.fx.core.di.modules.HttpModule_ProvideHttpClientFactory;
import com.dalnenia.nunchee.fx.core.di.modules.HttpModule_ProvideInterceptorsFactory;
import com.dalnenia.nunchee.fx.core.di.modules.HttpModule_ProvideSecurityInterceptorFactory;
import com.dalnenia.nunchee.fx.core.di.modules.LocalSourceModule;
import com.dalnenia.nunchee.fx.core.di.modules.LocalSourceModule_ProvideSharedPreferencesFactory;
import com.dalnenia.nunchee.fx.core.di.modules.RepositoryModule;
import com.dalnenia.nunchee.fx.core.di.modules.RepositoryModule_ProvideFxUserOptionsRepositoryFactory;
import com.dalnenia.nunchee.fx.core.di.modules.RepositoryModule_ProvidePaymentProfileRepositoryFactory;
import com.dalnenia.nunchee.fx.core.di.modules.RepositoryModule_ProvideRepositoriesFactory;
import com.dalnenia.nunchee.fx.core.di.modules.RepositoryModule_ProvideUserDataRepositoryFactory;
import com.dalnenia.nunchee.fx.core.di.modules.RepositoryModule_ProvideUserProfileRepositoryFactory;
import com.dalnenia.nunchee.fx.core.di.modules.register.RegisterModule;
import com.dalnenia.nunchee.fx.core.di.modules.register.RegisterModule_ProvideFacebookGraphFactory;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.remote.api.CinematicsAPI;
import com.dalnenia.nunchee.fx.core.remote.api.UserAPI;
import com.dalnenia.nunchee.fx.core.remote.api.facebook.FacebookGraph;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.RefreshTokenManager;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.RefreshTokenManager_Factory;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityInterceptor;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties_Factory;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;
import com.dalnenia.nunchee.fx.core.repository.RepositoryManager;
import com.dalnenia.nunchee.fx.core.repository.RepositoryManager_Factory;
import com.dalnenia.nunchee.fx.core.state.AppStateManager;
import com.dalnenia.nunchee.fx.core.state.AppStateManager_Factory;
import com.dalnenia.nunchee.fx.core.usecase.auth.CheckTokenUseCase;
import com.dalnenia.nunchee.fx.core.usecase.auth.CheckTokenUseCase_Factory;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase_Factory;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.GetCinematicsFilmVersionUseCase_Factory;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.SaveCinematicsFilmUseCase_Factory;
import com.dalnenia.nunchee.fx.core.usecase.user.GetUserUseCase;
import com.dalnenia.nunchee.fx.core.usecase.user.GetUserUseCase_Factory;
import com.dalnenia.nunchee.fx.core.usecase.user.ObserveUserDataUseCase;
import com.dalnenia.nunchee.fx.core.usecase.user.ObserveUserDataUseCase_Factory;
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase;
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase_Factory;
import com.dalnenia.nunchee.fx.core.utils.logger.Logger;
import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory;
import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory_Factory;
import com.dalnenia.nunchee.fx.core.views.DynamicNuncheeSplashViewModel;
import com.dalnenia.nunchee.fx.core.views.DynamicNuncheeSplashViewModel_Factory;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeSplashActivity;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeSplashActivity_MembersInjector;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeSplashCompatActivity_MembersInjector;
import com.dalnenia.nunchee.fx.core.views.image.GlideImageLoader;
import com.dalnenia.nunchee.fx.events.Fragments.EventsFragment;
import com.dalnenia.nunchee.fx.events.Fragments.EventsFragment_MembersInjector;
import com.dalnenia.nunchee.fx.events.di.EventsBindingModule_ProvideEventsFragment;
import com.dalnenia.nunchee.fx.core.di.modules.APIModule_SportsAPIFactory;
import com.dalnenia.nunchee.fx.core.usecase.sports.TournamentsUseCase;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment_MembersInjector;
import com.dalnenia.nunchee.fx.ott.di.modules.OttBindingModule_ProvideOttHomeViewFragment;
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerComponentFragment;
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerComponentFragment_MembersInjector;
import com.dalnenia.nunchee.jwplayer.di.JWPlayerBindingModule_ProvideJWPlayerComponentFragment;
import com.dalnenia.nunchee.jwplayer.di.JWPlayerBindingModule_ProvideJWPlayerFragment;
import com.dalnenia.nunchee.jwplayer.di.JWPlayerBindingModule_ProvideYouboraJWPlayerFragment;
import com.dalnenia.nunchee.jwplayer.provider.DefaultPublicIPProvider_Factory;
import com.dalnenia.nunchee.jwplayer.view.JWPlayerFragment;
import com.dalnenia.nunchee.fx.core.di.modules.APIModule_ProvideAssetsAPIFactory;
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase;
import com.fx.exoplayer.Fragments.ExoPlayerFragment;
import com.fx.exoplayer.Fragments.ExoPlayerFragment_MembersInjector;
import com.fx.exoplayer.di.DIExoplayerModule;
import com.fx.exoplayer.di.DIExoplayerModule_ProvidesExoplayerPresenterFactory;
import com.fx.exoplayer.di.ExoplayerBindingModule_ProvideExoplayerFragment;
import com.dalnenia.nunchee.jwplayer.view.YouboraJWPlayerViewModel;
import com.dalnenia.nunchee.jwplayer.view.YouboraJWPlayerViewModel_Factory;
import com.dalnenia.nunchee.jwplayer.view.YouboraJwPlayerFragment;
import com.dalnenia.nunchee.jwplayer.view.YouboraJwPlayerFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;

/**
 * Implements the application component interface. Instances come only from factory(), because the
 * constructor is private. Root state is fixed once the constructor returns, so the inner
 * subcomponent classes read these fields directly and need no setup of their own.
 */
public final class DaggerbritishbasketballleagueApplicationComponent implements britishbasketballleagueApplicationComponent {

    /**
     * The Context given to the factory, kept as a plain field for direct constructor calls such as
     * GlideImageLoader and CarrierBillingPresenter; contextProvider wraps the same object for
     * factory-based bindings.
     */
    private final Context context;

    private Provider<Context> contextProvider;

    /**
     * Memoized set of extra interceptors, chosen by HttpModule from the AppConfiguration. It
     * reaches the HTTP client only through setOfInterceptorProvider.
     */
    private Provider<Set<Interceptor>> provideInterceptorsProvider;

    /**
     * Unscoped: each get builds a new RefreshTokenManager around a new UpdateUserDataUseCase. The
     * security interceptor factory receives this provider rather than an instance.
     */
    private Provider<RefreshTokenManager> refreshTokenManagerProvider;

    /**
     * One UserData repository per component. Login, profile update, token refresh and app-state
     * bindings all capture this provider, so they all see the same repository object.
     */
    private Provider<FxRepository<UserData>> provideUserDataRepositoryProvider;

    /**
     * Aggregate of the four repository singletons, built once and handed to RepositoryManager.
     */
    private Provider<Set<FxRepository<?>>> provideRepositoriesProvider;

    /**
     * Provider view of the AppConfiguration passed to the factory; the appConfiguration field
     * keeps the same object for direct constructor calls.
     */
    private Provider<AppConfiguration> appConfigurationProvider;

    /**
     * A single SecurityProperties instance, shared by the security interceptor and by every login,
     * referrer, download and carrier billing use case.
     */
    private Provider<SecurityProperties> securityPropertiesProvider;

    /**
     * Set-multibinding view over provideInterceptorsProvider; this is the form the HTTP client
     * factory consumes.
     */
    private Provider<Set<Interceptor>> setOfInterceptorProvider;

    private Provider<FxRepository<UserProfile>> provideUserProfileRepositoryProvider;

    /**
     * Unscoped, so each get calls the LocalSourceModule method again with the application Context.
     * Here only the payment profile repository factory reads it.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * Unscoped; each get builds a new use case over the shared user data and user profile
     * repositories.
     */
    private Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider;

    private Provider<FxRepository<PaymentProfile>> providePaymentProfileRepositoryProvider;

    /**
     * Interceptor that combines stored user data, configuration, security properties and token
     * refresh. It is memoized with SingleCheck and is read when the HTTP client is first built.
     */
    private Provider<SecurityInterceptor> provideSecurityInterceptorProvider;

    private Provider<FxRepository<FXUserOptions>> provideFxUserOptionsRepositoryProvider;

    /**
     * One HTTP client per component, created lazily on its first get. Every API binding, in the
     * root and in the subcomponents, is built on it.
     */
    private Provider<HttpClient> provideHttpClientProvider;

    /**
     * One RepositoryManager per component, built over the repository aggregate.
     */
    private Provider<RepositoryManager> repositoryManagerProvider;

    /**
     * One logger per component, configured from AppConfiguration. The app state manager and every
     * GlideImageLoader reuse it.
     */
    private Provider<Logger> provideLoggerProvider;

    private Provider<ObserveUserDataUseCase> observeUserDataUseCaseProvider;

    /**
     * One AppStateManager per component; the application receives it at injection.
     */
    private Provider<AppStateManager> appStateManagerProvider;

    /**
     * One connectivity callback per component; it has no dependencies.
     */
    private Provider<NuncheeConnectivityCallback> nuncheeConnectivityCallbackProvider;

    /**
     * Root AuthAPI, memoized with SingleCheck. Several subcomponents declare a field of the same
     * name with their own provider, and those get their own AuthAPI instead of this one.
     */
    private Provider<AuthAPI> provideAuthAPIProvider;

    private Provider<LoginUseCase> loginUseCaseProvider;

    private Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider;

    /**
     * Root UserAPI, memoized the same way as the AuthAPI. Login subcomponents shadow it with their
     * own provider.
     */
    private Provider<UserAPI> provideUserAPIProvider;

    private Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider;

    /**
     * Unscoped: every get calls the DICoreModule scheduler method again. Whether that returns a
     * shared scheduler is decided by the module.
     */
    private Provider<RxScheduler> provideSchedulerProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<CinematicsAPI> provideCinematicsAPIProvider;

    private Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider;

    private Provider<CheckTokenUseCase> checkTokenUseCaseProvider;

    private Provider<GetUserUseCase> getUserUseCaseProvider;

    private Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider;

    private Provider<DynamicNuncheeSplashViewModel> dynamicNuncheeSplashViewModelProvider;

    private Provider<ForgotPasswordUseCase> forgotPasswordUseCaseProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    /**
     * Unlike the other API providers, this one is not memoized. Every get, including the one made
     * for each new GetOrdersUseCase, calls the module again on the shared HTTP client.
     */
    private Provider<CommerceAPI> provideCommerceAPIProvider;

    private Provider<GetOrdersUseCase> getOrdersUseCaseProvider;

    private Provider<OrdersRecordViewModel> ordersRecordViewModelProvider;

    private Provider<YouboraJWPlayerViewModel> youboraJWPlayerViewModelProvider;

    /**
     * Maps five ViewModel classes to their unscoped providers. Because the values are providers,
     * not instances, each get on an entry builds a fresh view model with fresh use cases.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * One GlobalViewModelFactory per component, holding the view model map. Every fragment that
     * takes a view model factory receives this same instance.
     */
    private Provider<GlobalViewModelFactory> globalViewModelFactoryProvider;

    private Provider<CinematicsBindingModule_ContributeDirector.DirectorSubcomponent.Factory> directorSubcomponentFactoryProvider;

    /**
     * One handler per component, so every injected Director shares it.
     */
    private Provider<CutTransitionHandler> cutTransitionHandlerProvider;

    /**
     * This and the other subcomponent factory provider fields each hold an anonymous provider that
     * returns a new, stateless factory. Together they fill the class-keyed table used by the
     * application's AndroidInjector.
     */
    private Provider<LocalBindings_ProvideSplashActivity.britishbasketballleagueSplashActivitySubcomponent.Factory> britishbasketballleagueSplashActivitySubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideSplashActivity.FXNuncheeSplashActivitySubcomponent.Factory> fXNuncheeSplashActivitySubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideLoginFirstFragment.LoginFirstFragmentSubcomponent.Factory> loginFirstFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideLoginSecondFragment.LoginSecondFragmentSubcomponent.Factory> loginSecondFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideLoginReferrerFragment.LoginReferrerFragmentSubcomponent.Factory> loginReferrerFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideLoginViewFragment.LoginViewFragmentSubcomponent.Factory> loginViewFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideWhatsnewComponent.WhatsNewFragmentSubcomponent.Factory> whatsNewFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideOnboardingFragment.OnboardingFragmentSubcomponent.Factory> onboardingFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideOnboardingActionsFragment.OnboardingActionsFragmentSubcomponent.Factory> onboardingActionsFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideStandardLoginFragment.StandardLoginFragmentSubcomponent.Factory> standardLoginFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideStandardForgotPasswordFragment.StandardForgotPasswordFragmentSubcomponent.Factory> standardForgotPasswordFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideRecoverPasswordFragment.ResetPasswordConfirmationFragmentSubcomponent.Factory> resetPasswordConfirmationFragmentSubcomponentFactoryProvider;

    private Provider<CoreBindingModule_ProvideRegisterFragment.RegisterComponentFragmentSubcomponent.Factory> registerComponentFragmentSubcomponentFactoryProvider;

    private Provider<CommerceBindingModule_ProvideSecondFragment$fxcommerce_release.SecondFragmentSubcomponent.Factory> secondFragmentSubcomponentFactoryProvider;

    private Provider<CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release.OrdersRecordFragmentSubcomponent.Factory> ordersRecordFragmentSubcomponentFactoryProvider;

    private Provider<JWPlayerBindingModule_ProvideJWPlayerComponentFragment.JWPlayerComponentFragmentSubcomponent.Factory> jWPlayerComponentFragmentSubcomponentFactoryProvider;

    private Provider<JWPlayerBindingModule_ProvideYouboraJWPlayerFragment.YouboraJwPlayerFragmentSubcomponent.Factory> youboraJwPlayerFragmentSubcomponentFactoryProvider;

    private Provider<JWPlayerBindingModule_ProvideJWPlayerFragment.JWPlayerFragmentSubcomponent.Factory> jWPlayerFragmentSubcomponentFactoryProvider;

    private Provider<ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent.Factory> exoPlayerFragmentSubcomponentFactoryProvider;

    /**
     * Created by its field initializer before the constructor body runs. Every ExoPlayerFragment
     * injection passes this same module instance to the presenter factory method.
     */
    private final DIExoplayerModule dIExoplayerModule = new DIExoplayerModule();

    private Provider<CarrierBillingBindingModule_ContributeCarrierBillingFragment.CarrierBillingFragmentSubcomponent.Factory> carrierBillingFragmentSubcomponentFactoryProvider;

    private Provider<CinematicsBindingModule_ProvideSceneCompatActivity.SceneCompatActivitySubcomponent.Factory> sceneCompatActivitySubcomponentFactoryProvider;

    private Provider<OttBindingModule_ProvideOttHomeViewFragment.OttHomeViewFragmentSubcomponent.Factory> ottHomeViewFragmentSubcomponentFactoryProvider;

    private Provider<EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent.Factory> eventsFragmentSubcomponentFactoryProvider;

    /**
     * Kept for direct constructor calls such as the outer getLoginUseCase and the login
     * subcomponents, which pass it without going through appConfigurationProvider.
     */
    private final AppConfiguration appConfiguration;

    /**
     * Kept so the application and every subcomponent can call the scheduler method on this one
     * module instance.
     */
    private final DICoreModule dICoreModule;

    /**
     * Kept so subcomponents can build their own API providers, or call API methods directly, on
     * the same module the root uses.
     */
    private final APIModule aPIModule;

    /**
     * Stores the modules and inputs that inner subcomponents read later, then links all providers.
     * HttpModule, LocalSourceModule, RepositoryModule, CoreUtilsModule and DICommerceModule are
     * captured only inside providers and are not kept as fields.
     */
    private DaggerbritishbasketballleagueApplicationComponent(
            DICoreModule dICoreModuleParam,
            HttpModule httpModuleParam,
            APIModule aPIModuleParam,
            LocalSourceModule localSourceModuleParam,
            RepositoryModule repositoryModuleParam,
            CoreUtilsModule coreUtilsModuleParam,
            DICommerceModule dICommerceModuleParam,
            Context contextParam,
            AppConfiguration appConfigurationParam) {

        this.dICoreModule = dICoreModuleParam;
        this.aPIModule = aPIModuleParam;
        this.appConfiguration = appConfigurationParam;
        this.context = contextParam;
        // Runs after the fields are set. The providers built there are lazy, so apart from the two
        // inputs no graph object exists until the first get.
        initialize(
                dICoreModuleParam,
                httpModuleParam,
                aPIModuleParam,
                localSourceModuleParam,
                repositoryModuleParam,
                coreUtilsModuleParam,
                dICommerceModuleParam,
                contextParam,
                appConfigurationParam);
    }

    /**
     * Entry point for building the component. Each component(...) call on the returned Factory
     * yields an independent graph with its own singletons.
     */
    public static britishbasketballleagueApplicationComponent.Factory factory() {
        return new Factory();
    }

    /**
     * Assigns each provider field once. Order matters for the factory-based bindings: every
     * X_Factory.create call captures the current value of the provider fields passed to it. A
     * dependency assigned after its consumer would therefore be captured as null. The anonymous
     * subcomponent factory providers come first because they read no fields when they are created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
            final DICoreModule dICoreModuleParam,
            final HttpModule httpModuleParam,
            final APIModule aPIModuleParam,
            final LocalSourceModule localSourceModuleParam,
            final RepositoryModule repositoryModuleParam,
            final CoreUtilsModule coreUtilsModuleParam,
            final DICommerceModule dICommerceModuleParam,
            final Context contextParam,
            final AppConfiguration appConfigurationParam) {

        // Anonymous provider whose get returns a new factory with no state of its own; the factory
        // reads everything it needs from this outer component when it builds a subcomponent.
        this.britishbasketballleagueSplashActivitySubcomponentFactoryProvider =
                new javax.inject.Provider<
                        LocalBindings_ProvideSplashActivity.britishbasketballleagueSplashActivitySubcomponent.Factory>() {
                    @Override
                    public LocalBindings_ProvideSplashActivity.britishbasketballleagueSplashActivitySubcomponent.Factory get() {
                        return new britishbasketballleagueSplashActivitySubcomponentFactory();
                    }
                };
        // Keyed to FXNuncheeSplashActivity. britishbasketballleagueSplashActivity has a separate
        // entry, so the two splash types are filled by different subcomponents with different
        // members.
        this.fXNuncheeSplashActivitySubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideSplashActivity.FXNuncheeSplashActivitySubcomponent
                                .Factory>() {
                    @Override
                    public CoreBindingModule_ProvideSplashActivity
                    .FXNuncheeSplashActivitySubcomponent.Factory get() {
                        return new FXNuncheeSplashActivitySubcomponentFactory();
                    }
                };
        this.loginFirstFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideLoginFirstFragment.LoginFirstFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public CoreBindingModule_ProvideLoginFirstFragment
                    .LoginFirstFragmentSubcomponent.Factory get() {
                        return new LoginFirstFragmentSubcomponentFactory();
                    }
                };
        this.loginSecondFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideLoginSecondFragment.LoginSecondFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public CoreBindingModule_ProvideLoginSecondFragment
                    .LoginSecondFragmentSubcomponent.Factory get() {
                        return new LoginSecondFragmentSubcomponentFactory();
                    }
                };
        this.loginReferrerFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideLoginReferrerFragment
                                .LoginReferrerFragmentSubcomponent.Factory>() {
                    @Override
                    public CoreBindingModule_ProvideLoginReferrerFragment
                    .LoginReferrerFragmentSubcomponent.Factory get() {
                        return new LoginReferrerFragmentSubcomponentFactory();
                    }
                };
        this.loginViewFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideLoginViewFragment.LoginViewFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public CoreBindingModule_ProvideLoginViewFragment
                    .LoginViewFragmentSubcomponent.Factory get() {
                        return new LoginViewFragmentSubcomponentFactory();
                    }
                };
        this.whatsNewFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideWhatsnewComponent.WhatsNewFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public CoreBindingModule_ProvideWhatsnewComponent
                    .WhatsNewFragmentSubcomponent.Factory get() {
                        return new WhatsNewFragmentSubcomponentFactory();
                    }
                };
        this.onboardingFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideOnboardingFragment.OnboardingFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public CoreBindingModule_ProvideOnboardingFragment
                    .OnboardingFragmentSubcomponent.Factory get() {
                        return new OnboardingFragmentSubcomponentFactory();
                    }
                };
        this.onboardingActionsFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideOnboardingActionsFragment
                                .OnboardingActionsFragmentSubcomponent.Factory>() {
                    @Override
                    public CoreBindingModule_ProvideOnboardingActionsFragment
                    .OnboardingActionsFragmentSubcomponent.Factory get() {
                        return new OnboardingActionsFragmentSubcomponentFactory();
                    }
                };
        this.standardLoginFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideStandardLoginFragment
                                .StandardLoginFragmentSubcomponent.Factory>() {
                    @Override
                    public CoreBindingModule_ProvideStandardLoginFragment
                    .StandardLoginFragmentSubcomponent.Factory get() {
                        return new StandardLoginFragmentSubcomponentFactory();
                    }
                };
        this.standardForgotPasswordFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideStandardForgotPasswordFragment
                                .StandardForgotPasswordFragmentSubcomponent.Factory>() {
                    @Override
                    public CoreBindingModule_ProvideStandardForgotPasswordFragment
                    .StandardForgotPasswordFragmentSubcomponent.Factory get() {
                        return new StandardForgotPasswordFragmentSubcomponentFactory();
                    }
                };
        this.resetPasswordConfirmationFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CoreBindingModule_ProvideRecoverPasswordFragment
                                .ResetPasswordConfirmationFragmentSubcomponent.Factory>() {
                    @Override
                    public CoreBindingModule_ProvideRecoverPasswordFragment
                    .ResetPasswordConfirmationFragmentSubcomponent.Factory get() {
                        return new ResetPasswordConfirmationFragmentSubcomponentFactory();
                    }
                };
        this.registerComponentFragmentSubcomponentFactoryProvider =
                new Provider<
                        CoreBindingModule_ProvideRegisterFragment
                                .RegisterComponentFragmentSubcomponent.Factory>() {
                    @Override
                    public CoreBindingModule_ProvideRegisterFragment
                    .RegisterComponentFragmentSubcomponent.Factory get() {
                        return new RegisterComponentFragmentSubcomponentFactory();
                    }
                };
        this.secondFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CommerceBindingModule_ProvideSecondFragment$fxcommerce_release
                                .SecondFragmentSubcomponent.Factory>() {
                    @Override
                    public CommerceBindingModule_ProvideSecondFragment$fxcommerce_release
                    .SecondFragmentSubcomponent.Factory get() {
                        return new SecondFragmentSubcomponentFactory();
                    }
                };
        this.ordersRecordFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release
                                .OrdersRecordFragmentSubcomponent.Factory>() {
                    @Override
                    public CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release
                    .OrdersRecordFragmentSubcomponent.Factory get() {
                        return new OrdersRecordFragmentSubcomponentFactory();
                    }
                };
        this.jWPlayerComponentFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        JWPlayerBindingModule_ProvideJWPlayerComponentFragment
                                .JWPlayerComponentFragmentSubcomponent.Factory>() {
                    @Override
                    public JWPlayerBindingModule_ProvideJWPlayerComponentFragment
                    .JWPlayerComponentFragmentSubcomponent.Factory get() {
                        return new JWPlayerComponentFragmentSubcomponentFactory();
                    }
                };
        this.youboraJwPlayerFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        JWPlayerBindingModule_ProvideYouboraJWPlayerFragment
                                .YouboraJwPlayerFragmentSubcomponent.Factory>() {
                    @Override
                    public JWPlayerBindingModule_ProvideYouboraJWPlayerFragment
                    .YouboraJwPlayerFragmentSubcomponent.Factory get() {
                        return new YouboraJwPlayerFragmentSubcomponentFactory();
                    }
                };
        this.jWPlayerFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        JWPlayerBindingModule_ProvideJWPlayerFragment.JWPlayerFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public JWPlayerBindingModule_ProvideJWPlayerFragment
                    .JWPlayerFragmentSubcomponent.Factory get() {
                        return new JWPlayerFragmentSubcomponentFactory();
                    }
                };
        this.exoPlayerFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent.Factory>() {
                    @Override
                    public ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent.Factory get() {
                        return new ExoPlayerFragmentSubcomponentFactory();
                    }
                };
        this.carrierBillingFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CarrierBillingBindingModule_ContributeCarrierBillingFragment
                                .CarrierBillingFragmentSubcomponent.Factory>() {
                    @Override
                    public CarrierBillingBindingModule_ContributeCarrierBillingFragment
                    .CarrierBillingFragmentSubcomponent.Factory get() {
                        return new CarrierBillingFragmentSubcomponentFactory();
                    }
                };
        // Director is registered in the same table as the Android types, so passing a Director to
        // the application's AndroidInjector reaches this factory.
        this.directorSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CinematicsBindingModule_ContributeDirector.DirectorSubcomponent.Factory>() {
                    @Override
                    public CinematicsBindingModule_ContributeDirector.DirectorSubcomponent.Factory
                    get() {
                        return new DirectorSubcomponentFactory();
                    }
                };
        this.sceneCompatActivitySubcomponentFactoryProvider =
                new javax.inject.Provider<
                        CinematicsBindingModule_ProvideSceneCompatActivity
                                .SceneCompatActivitySubcomponent.Factory>() {
                    @Override
                    public CinematicsBindingModule_ProvideSceneCompatActivity
                    .SceneCompatActivitySubcomponent.Factory get() {
                        return new SceneCompatActivitySubcomponentFactory();
                    }
                };
        this.ottHomeViewFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        OttBindingModule_ProvideOttHomeViewFragment.OttHomeViewFragmentSubcomponent
                                .Factory>() {
                    @Override
                    public OttBindingModule_ProvideOttHomeViewFragment
                    .OttHomeViewFragmentSubcomponent.Factory get() {
                        return new OttHomeViewFragmentSubcomponentFactory();
                    }
                };
        this.eventsFragmentSubcomponentFactoryProvider =
                new javax.inject.Provider<
                        EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent.Factory>() {
                    @Override
                    public EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent.Factory get() {
                        return new EventsFragmentSubcomponentFactory();
                    }
                };
        // The repository singletons come first because the security interceptor, the user data use
        // cases and the repository aggregate all capture these providers.
        this.provideUserDataRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideUserDataRepositoryFactory.create(
                                repositoryModuleParam));
        // InstanceFactory wraps the configuration already checked by the Factory; get returns that
        // same object every time.
        this.appConfigurationProvider = InstanceFactory.create(appConfigurationParam);
        // SecurityProperties has no dependencies and is DoubleCheck-scoped, so exactly one
        // instance exists per component.
        this.securityPropertiesProvider = DoubleCheck.provider(SecurityProperties_Factory.create());
        this.provideUserProfileRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideUserProfileRepositoryFactory.create(
                                repositoryModuleParam));
        // Unscoped: both repository providers are captured, so each get pairs the same two
        // repository singletons in a new use case object.
        this.updateUserDataUseCaseProvider =
                UpdateUserDataUseCase_Factory.create(
                        provideUserDataRepositoryProvider, provideUserProfileRepositoryProvider);
        // Must follow updateUserDataUseCaseProvider, which it captures. Each RefreshTokenManager
        // gets its own UpdateUserDataUseCase.
        this.refreshTokenManagerProvider =
                RefreshTokenManager_Factory.create(updateUserDataUseCaseProvider);
        // The raw Provider cast passes the RefreshTokenManager provider where the factory's
        // parameter has a different generic type. SingleCheck caches the first interceptor without
        // locking, so two racing first calls may each build one.
        this.provideSecurityInterceptorProvider =
                SingleCheck.provider(
                        HttpModule_ProvideSecurityInterceptorFactory.create(
                                httpModuleParam,
                                provideUserDataRepositoryProvider,
                                appConfigurationProvider,
                                securityPropertiesProvider,
                                (Provider) refreshTokenManagerProvider));
        // The interceptor set depends only on HttpModule and the configuration.
        this.provideInterceptorsProvider =
                SingleCheck.provider(
                        HttpModule_ProvideInterceptorsFactory.create(
                                httpModuleParam, appConfigurationProvider));
        // Sized for zero single-element contributions and one collection contribution. Each get
        // builds a new set holding the elements of the memoized interceptor set.
        this.setOfInterceptorProvider =
                SetFactory.<Interceptor>builder(0, 1)
                        .addCollectionProvider(provideInterceptorsProvider)
                        .build();
        // Links the security interceptor, the extra interceptors and the configuration. Every API
        // provider below captures this field, so it must be assigned before them.
        this.provideHttpClientProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideHttpClientFactory.create(
                                httpModuleParam,
                                provideSecurityInterceptorProvider,
                                setOfInterceptorProvider,
                                appConfigurationProvider));
        // One user options repository per component, shared by the login use cases and the
        // SecondFragment and JWPlayerComponentFragment injections.
        this.provideFxUserOptionsRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideFxUserOptionsRepositoryFactory.create(
                                repositoryModuleParam));
        // Wraps the factory's Context so module factories can take it as a provider.
        this.contextProvider = InstanceFactory.create(contextParam);
        // Unscoped, so a new call to the module method happens on every get.
        this.provideSharedPreferencesProvider =
                LocalSourceModule_ProvideSharedPreferencesFactory.create(
                        localSourceModuleParam, contextProvider);
        // The repository is DoubleCheck-scoped and built once, so its factory asks the
        // SharedPreferences provider only on that first build.
        this.providePaymentProfileRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidePaymentProfileRepositoryFactory.create(
                                repositoryModuleParam, provideSharedPreferencesProvider));
        // Aggregates four repository singletons. All four providers must be assigned above,
        // because this factory captures them.
        this.provideRepositoriesProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideRepositoriesFactory.create(
                                repositoryModuleParam,
                                provideFxUserOptionsRepositoryProvider,
                                provideUserDataRepositoryProvider,
                                provideUserProfileRepositoryProvider,
                                providePaymentProfileRepositoryProvider));
        // The repository manager is built over the single repository aggregate, so it sees the
        // same repository objects as the use cases.
        this.repositoryManagerProvider =
                DoubleCheck.provider(RepositoryManager_Factory.create(provideRepositoriesProvider));
        // Configured from the AppConfiguration provider; the first get fixes the logger for the
        // component's lifetime.
        this.provideLoggerProvider =
                DoubleCheck.provider(
                        CoreUtilsModule_ProvideLoggerFactory.create(
                                coreUtilsModuleParam, appConfigurationProvider));
        // Unscoped; a new observer use case is built over the user data repository singleton each
        // time.
        this.observeUserDataUseCaseProvider =
                ObserveUserDataUseCase_Factory.create(provideUserDataRepositoryProvider);
        // Built from the repository manager, the logger and a new ObserveUserDataUseCase. It must
        // follow all three providers.
        this.appStateManagerProvider =
                DoubleCheck.provider(
                        AppStateManager_Factory.create(
                                repositoryManagerProvider,
                                provideLoggerProvider,
                                observeUserDataUseCaseProvider));
        this.nuncheeConnectivityCallbackProvider =
                DoubleCheck.provider(NuncheeConnectivityCallback_Factory.create());
        // SingleCheck over the shared HTTP client. The login, referrer, token and forgot-password
        // bindings below capture it, so it is assigned before them.
        this.provideAuthAPIProvider =
                SingleCheck.provider(
                        APIModule_ProvideAuthAPIFactory.create(
                                aPIModuleParam, provideHttpClientProvider));
        // Unscoped: each get assembles a new LoginUseCase from a new UpdateUserDataUseCase and the
        // shared AuthAPI, repositories and SecurityProperties.
        this.loginUseCaseProvider =
                LoginUseCase_Factory.create(
                        updateUserDataUseCaseProvider,
                        appConfigurationProvider,
                        provideAuthAPIProvider,
                        provideFxUserOptionsRepositoryProvider,
                        providePaymentProfileRepositoryProvider,
                        securityPropertiesProvider);
        // Pairs the root AuthAPI with the shared SecurityProperties; a new instance is built on
        // each get.
        this.loginReferrerUseCaseProvider =
                LoginReferrerUseCase_Factory.create(
                        provideAuthAPIProvider, securityPropertiesProvider);
        // SingleCheck over the shared HTTP client; the accept-policy binding captures it.
        this.provideUserAPIProvider =
                SingleCheck.provider(
                        APIModule_ProvideUserAPIFactory.create(
                                aPIModuleParam, provideHttpClientProvider));
        // Sends policy acceptance through the root UserAPI and uses the profile repository
        // singleton.
        this.acceptPolicyUseCaseProvider =
                AcceptPolicyUseCase_Factory.create(
                        provideUserAPIProvider, provideUserProfileRepositoryProvider);
        // Wraps the module method; every get calls it anew.
        this.provideSchedulerProvider =
                DICoreModule_ProvideSchedulerFactory.create(dICoreModuleParam);
        // CoreAnalytics_Factory.create() supplies a new CoreAnalytics for each view model. The raw
        // cast adapts that provider's generic type to the factory parameter.
        this.loginViewModelProvider =
                LoginViewModel_Factory.create(
                        loginUseCaseProvider,
                        loginReferrerUseCaseProvider,
                        acceptPolicyUseCaseProvider,
                        (Provider) CoreAnalytics_Factory.create(),
                        provideSchedulerProvider);
        // SingleCheck over the shared HTTP client; the root download use case reads it.
        this.provideCinematicsAPIProvider =
                SingleCheck.provider(
                        APIModule_ProvideCinematicsAPIFactory.create(
                                aPIModuleParam, provideHttpClientProvider));
        // The root film download binding over the root CinematicsAPI and the shared
        // SecurityProperties.
        this.downloadFilmUseCaseProvider =
                DownloadFilmUseCase_Factory.create(
                        provideCinematicsAPIProvider, securityPropertiesProvider);
        // Token check through the root AuthAPI; a new instance is built on each get.
        this.checkTokenUseCaseProvider = CheckTokenUseCase_Factory.create(provideAuthAPIProvider);
        this.getUserUseCaseProvider =
                GetUserUseCase_Factory.create(
                        provideUserDataRepositoryProvider, provideUserProfileRepositoryProvider);
        // Combines a token check over the AuthAPI with a user fetch from the two repositories.
        // Both inner use cases are rebuilt on each get.
        this.checkUserTokenValidityUseCaseProvider =
                CheckUserTokenValidityUseCase_Factory.create(
                        checkTokenUseCaseProvider, getUserUseCaseProvider);
        // The film-version and film-save use cases come from dependency-free factories, so each
        // view model gets new instances of both.
        this.dynamicNuncheeSplashViewModelProvider =
                DynamicNuncheeSplashViewModel_Factory.create(
                        downloadFilmUseCaseProvider,
                        GetCinematicsFilmVersionUseCase_Factory.create(),
                        checkUserTokenValidityUseCaseProvider,
                        SaveCinematicsFilmUseCase_Factory.create(),
                        provideSchedulerProvider);
        // Sends the forgot-password request through the root AuthAPI.
        this.forgotPasswordUseCaseProvider =
                ForgotPasswordUseCase_Factory.create(provideAuthAPIProvider);
        // Each view model gets a new use case, a new CoreAnalytics and a scheduler from the
        // module.
        this.forgotPasswordViewModelProvider =
                ForgotPasswordViewModel_Factory.create(
                        forgotPasswordUseCaseProvider,
                        (Provider) CoreAnalytics_Factory.create(),
                        provideSchedulerProvider);
        // Captures the HTTP client provider, so the commerce API runs on the same client as the
        // other APIs.
        this.provideCommerceAPIProvider =
                DICommerceModule_ProvideCommerceAPIFactory.create(
                        dICommerceModuleParam, provideHttpClientProvider);
        this.getOrdersUseCaseProvider =
                GetOrdersUseCase_Factory.create(provideCommerceAPIProvider);
        // Order history view model over a new GetOrdersUseCase, the profile repository singleton
        // and a scheduler.
        this.ordersRecordViewModelProvider =
                OrdersRecordViewModel_Factory.create(
                        getOrdersUseCaseProvider,
                        provideUserProfileRepositoryProvider,
                        provideSchedulerProvider);
        // DefaultPublicIPProvider_Factory.create() supplies the IP provider; the raw cast adapts
        // its generic type.
        this.youboraJWPlayerViewModelProvider =
                YouboraJWPlayerViewModel_Factory.create(
                        (Provider) DefaultPublicIPProvider_Factory.create(), provideSchedulerProvider);
        // Five entries keyed by ViewModel class. Example: looking up ForgotPasswordViewModel.class
        // yields forgotPasswordViewModelProvider, whose get builds a new view model around a new
        // ForgotPasswordUseCase, a new CoreAnalytics and a scheduler from DICoreModule.
        this.mapOfClassOfAndProviderOfViewModelProvider =
                MapProviderFactory
                        .<Class<? extends ViewModel>, ViewModel>builder(5)
                        .put(LoginViewModel.class, (Provider) loginViewModelProvider)
                        .put(DynamicNuncheeSplashViewModel.class, (Provider) dynamicNuncheeSplashViewModelProvider)
                        .put(ForgotPasswordViewModel.class, (Provider) forgotPasswordViewModelProvider)
                        .put(OrdersRecordViewModel.class, (Provider) ordersRecordViewModelProvider)
                        .put(YouboraJWPlayerViewModel.class, (Provider) youboraJWPlayerViewModelProvider)
                        .build();
        // Must follow the map provider, which it captures. The factory is built once, holding that
        // map for the component's lifetime.
        this.globalViewModelFactoryProvider =
                DoubleCheck.provider(
                        GlobalViewModelFactory_Factory.create(
                                mapOfClassOfAndProviderOfViewModelProvider));
        // No dependencies; DoubleCheck yields the single handler shared by all Directors.
        this.cutTransitionHandlerProvider =
                DoubleCheck.provider(CutTransitionHandler_Factory.create());
    }

    /**
     * Called once the application exists. It hands off to the members injector, which fills the
     * DaggerApplication members and then the FXCoreApplication members.
     */
    @Override
    public void inject(britishbasketballleagueApplication application) {
        injectbritishbasketballleagueApplication(application);
    }

    /**
     * Sets the DaggerApplication AndroidInjector first, then the FXCoreApplication members.
     * Calling get on the HTTP client here builds the client, its security interceptor and the
     * interceptor set at application injection rather than at first network use. The app state
     * manager likewise pulls in the repository manager, the logger and all four repositories.
     */
    private britishbasketballleagueApplication injectbritishbasketballleagueApplication(
            britishbasketballleagueApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(
                instance, getDispatchingAndroidInjectorOfObject());
        FXCoreApplication_MembersInjector.injectHttpClient(
                instance, provideHttpClientProvider.get());
        FXCoreApplication_MembersInjector.injectAppStateManager(
                instance, appStateManagerProvider.get());
        // A new GetUserUseCase built by direct constructor call, not through
        // getUserUseCaseProvider; either way it uses the same repository singletons.
        FXCoreApplication_MembersInjector.injectGetUserUseCase(
                instance, getGetUserUseCase());
        // The scheduler comes straight from the module method, the same path every subcomponent
        // uses.
        FXCoreApplication_MembersInjector.injectScheduler(
                instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
        FXCoreApplication_MembersInjector.injectConnectivityCallback(
                instance, nuncheeConnectivityCallbackProvider.get());
        return instance;
    }

    /**
     * Builds a new injector over a newly built class-keyed table on each call. The second,
     * string-keyed map is empty, so only the class keys are used for lookups. Here only the
     * application injection calls this, so the application holds the one injector.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Table of 24 class keys, each mapped to the provider of that class's subcomponent factory.
     * The injector looks up the exact runtime class of the object passed in, so a subclass of a
     * listed type needs its own entry. Example: injecting an EventsFragment looks up
     * EventsFragment.class, gets a new EventsFragmentSubcomponentFactory, creates a subcomponent
     * for that fragment and runs its inject.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>
    getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return MapBuilder
                .<Class<?>,
                        javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(23)
                .put(FXNuncheeSplashActivity.class, (Provider) fXNuncheeSplashActivitySubcomponentFactoryProvider)
                .put(LoginFirstFragment.class, (Provider) loginFirstFragmentSubcomponentFactoryProvider)
                .put(LoginSecondFragment.class, (Provider) loginSecondFragmentSubcomponentFactoryProvider)
                .put(LoginReferrerFragment.class, (Provider) loginReferrerFragmentSubcomponentFactoryProvider)
                .put(LoginViewFragment.class, (Provider) loginViewFragmentSubcomponentFactoryProvider)
                .put(WhatsNewFragment.class, (Provider) whatsNewFragmentSubcomponentFactoryProvider)
                .put(OnboardingFragment.class, (Provider) onboardingFragmentSubcomponentFactoryProvider)
                .put(OnboardingActionsFragment.class,
                        (Provider) onboardingActionsFragmentSubcomponentFactoryProvider)
                .put(StandardLoginFragment.class, (Provider) standardLoginFragmentSubcomponentFactoryProvider)
                .put(StandardForgotPasswordFragment.class,
                        (Provider) standardForgotPasswordFragmentSubcomponentFactoryProvider)
                .put(ResetPasswordConfirmationFragment.class,
                        (Provider) resetPasswordConfirmationFragmentSubcomponentFactoryProvider)
                .put(RegisterComponentFragment.class,
                        (Provider) registerComponentFragmentSubcomponentFactoryProvider)
                .put(SecondFragment.class, (Provider) secondFragmentSubcomponentFactoryProvider)
                .put(OrdersRecordFragment.class, (Provider) ordersRecordFragmentSubcomponentFactoryProvider)
                .put(JWPlayerComponentFragment.class,
                        (Provider) jWPlayerComponentFragmentSubcomponentFactoryProvider)
                .put(YouboraJwPlayerFragment.class, (Provider) youboraJwPlayerFragmentSubcomponentFactoryProvider)
                .put(JWPlayerFragment.class, (Provider) jWPlayerFragmentSubcomponentFactoryProvider)
                .put(ExoPlayerFragment.class, (Provider) exoPlayerFragmentSubcomponentFactoryProvider)
                .put(CarrierBillingFragment.class, (Provider) carrierBillingFragmentSubcomponentFactoryProvider)
                .put(Director.class, (Provider) directorSubcomponentFactoryProvider)
                .put(SceneCompatActivity.class, (Provider) sceneCompatActivitySubcomponentFactoryProvider)
                .put(OttHomeViewFragment.class, (Provider) ottHomeViewFragmentSubcomponentFactoryProvider)
                .put(EventsFragment.class, (Provider) eventsFragmentSubcomponentFactoryProvider)
                .put(britishbasketballleagueSplashActivity.class,
                        (Provider) britishbasketballleagueSplashActivitySubcomponentFactoryProvider)
                .build();
    }

    /**
     * A direct constructor call, so each call yields a new use case over the shared user data and
     * profile repositories. Application injection and getCheckUserTokenValidityUseCase use it.
     */
    private GetUserUseCase getGetUserUseCase() {
        return new GetUserUseCase(
                provideUserDataRepositoryProvider.get(), provideUserProfileRepositoryProvider.get());
    }

    /**
     * Each call builds a new loader over the component Context and the single logger, so every
     * fragment or activity that takes an image loader gets its own.
     */
    private GlideImageLoader getGlideImageLoader() {
        return new GlideImageLoader(context, provideLoggerProvider.get());
    }

    /**
     * New on every call. Subcomponents call this outer method, so every login, provider-login and
     * register use case gets its own instance over the shared repositories.
     */
    private UpdateUserDataUseCase getUpdateUserDataUseCase() {
        return new UpdateUserDataUseCase(
                provideUserDataRepositoryProvider.get(), provideUserProfileRepositoryProvider.get());
    }

    /**
     * Uses the root AuthAPI and the appConfiguration field. Only the carrier billing subcomponent
     * calls this one, because the login fragment subcomponents define their own getLoginUseCase.
     */
    private LoginUseCase getLoginUseCase() {
        return new LoginUseCase(
                getUpdateUserDataUseCase(),
                appConfiguration,
                provideAuthAPIProvider.get(),
                provideFxUserOptionsRepositoryProvider.get(),
                providePaymentProfileRepositoryProvider.get(),
                securityPropertiesProvider.get());
    }

    /**
     * Reads the root CinematicsAPI. Director and britishbasketballleagueSplashActivity injections
     * use this method, while the FXNuncheeSplashActivity subcomponent has its own version.
     */
    private DownloadFilmUseCase getDownloadFilmUseCase() {
        return new DownloadFilmUseCase(provideCinematicsAPIProvider.get(), securityPropertiesProvider.get());
    }

    private CheckTokenUseCase getCheckTokenUseCase() {
        return new CheckTokenUseCase(provideAuthAPIProvider.get());
    }

    /**
     * Composes a new CheckTokenUseCase over the root AuthAPI with a new GetUserUseCase; only the
     * britishbasketballleagueSplashActivity injection calls it.
     */
    private CheckUserTokenValidityUseCase getCheckUserTokenValidityUseCase() {
        return new CheckUserTokenValidityUseCase(getCheckTokenUseCase(), getGetUserUseCase());
    }

    /**
     * Static nested, so it works before any component exists. It creates a new instance of each of
     * the seven modules, so module state is never shared between two components.
     */
    private static final class Factory implements britishbasketballleagueApplicationComponent.Factory {

        @Override
        public britishbasketballleagueApplicationComponent component(
                Context context, AppConfiguration appConfiguration) {
            // Both inputs are null-checked here, so InstanceFactory, the stored fields and later
            // constructor calls all receive non-null values.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(appConfiguration);
            return new DaggerbritishbasketballleagueApplicationComponent(
                    new DICoreModule(),
                    new HttpModule(),
                    new APIModule(),
                    new LocalSourceModule(),
                    new RepositoryModule(),
                    new CoreUtilsModule(),
                    new DICommerceModule(),
                    context,
                    appConfiguration);
        }
    }

    /**
     * Inner rather than static, so the subcomponent it creates can read the root providers and
     * fields. create rejects a null activity before building anything.
     */
    private final class FXNuncheeSplashActivitySubcomponentFactory
            implements CoreBindingModule_ProvideSplashActivity.FXNuncheeSplashActivitySubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideSplashActivity.FXNuncheeSplashActivitySubcomponent create(
                FXNuncheeSplashActivity activity) {
            Preconditions.checkNotNull(activity);
            return new FXNuncheeSplashActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Lives for one activity injection. Its own SingleCheck CinematicsAPI provider is built on the
     * root HTTP client, so this activity's DownloadFilmUseCase uses a CinematicsAPI separate from
     * the root one.
     */
    private final class FXNuncheeSplashActivitySubcomponentImpl
            implements CoreBindingModule_ProvideSplashActivity.FXNuncheeSplashActivitySubcomponent {

        private Provider<CinematicsAPI> provideCinematicsAPIProvider;

        private FXNuncheeSplashActivitySubcomponentImpl(FXNuncheeSplashActivity activity) {
            initialize(activity);
        }

        /**
         * Shadows the outer getDownloadFilmUseCase so the subcomponent's CinematicsAPI is used;
         * SecurityProperties still comes from the root.
         */
        private DownloadFilmUseCase getDownloadFilmUseCase() {
            return new DownloadFilmUseCase(
                    provideCinematicsAPIProvider.get(), securityPropertiesProvider.get());
        }

        /**
         * Captures the root aPIModule and HTTP client provider, which are set before any
         * subcomponent can exist.
         */
        @SuppressWarnings("unchecked")
        private void initialize(FXNuncheeSplashActivity activity) {
            this.provideCinematicsAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideCinematicsAPIFactory.create(
                                    aPIModule, provideHttpClientProvider));
        }

        @Override
        public void inject(FXNuncheeSplashActivity activity) {
            injectFXNuncheeSplashActivity(activity);
        }

        /**
         * Sets a new DownloadFilmUseCase and a scheduler from the module.
         */
        private FXNuncheeSplashActivity injectFXNuncheeSplashActivity(FXNuncheeSplashActivity instance) {
            FXNuncheeSplashActivity_MembersInjector.injectDownloadFilmUseCase(
                    instance, getDownloadFilmUseCase());
            FXNuncheeSplashActivity_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            return instance;
        }
    }

    /**
     * Null-checks the fragment, then builds a subcomponent for it.
     */
    private final class LoginFirstFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideLoginFirstFragment.LoginFirstFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideLoginFirstFragment.LoginFirstFragmentSubcomponent create(
                LoginFirstFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginFirstFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Its own AuthAPI and UserAPI providers shadow the root fields. Within one LoginFirstFragment
     * injection, every use case therefore shares one AuthAPI that is distinct from the root's;
     * both still run on the root HTTP client.
     */
    private final class LoginFirstFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideLoginFirstFragment.LoginFirstFragmentSubcomponent {

        private Provider<AuthAPI> provideAuthAPIProvider;

        private Provider<UserAPI> provideUserAPIProvider;

        private LoginFirstFragmentSubcomponentImpl(LoginFirstFragment fragment) {
            initialize(fragment);
        }

        /**
         * Same assembly as the outer getLoginUseCase, except that the AuthAPI comes from this
         * subcomponent's provider.
         */
        private LoginUseCase getLoginUseCase() {
            return new LoginUseCase(
                    getUpdateUserDataUseCase(),
                    appConfiguration,
                    provideAuthAPIProvider.get(),
                    provideFxUserOptionsRepositoryProvider.get(),
                    providePaymentProfileRepositoryProvider.get(),
                    securityPropertiesProvider.get());
        }

        /**
         * Pairs the subcomponent AuthAPI with the root SecurityProperties.
         */
        private LoginReferrerUseCase getLoginReferrerUseCase() {
            return new LoginReferrerUseCase(provideAuthAPIProvider.get(), securityPropertiesProvider.get());
        }

        /**
         * The UserAPI comes from this subcomponent and the profile repository from the root.
         */
        private AcceptPolicyUseCase getAcceptPolicyUseCase() {
            return new AcceptPolicyUseCase(
                    provideUserAPIProvider.get(), provideUserProfileRepositoryProvider.get());
        }

        /**
         * Example: one injection calls getUpdateUserDataUseCase twice, once here and once in
         * getLoginUseCase. That gives two use case objects over the same two repository
         * singletons.
         */
        private ProviderLoginUseCase getProviderLoginUseCase() {
            return new ProviderLoginUseCase(
                    provideAuthAPIProvider.get(), getUpdateUserDataUseCase());
        }

        /**
         * SingleCheck providers cache per subcomponent, so the first get in an injection fixes the
         * API object for the rest of that injection.
         */
        @SuppressWarnings("unchecked")
        private void initialize(LoginFirstFragment fragment) {
            this.provideAuthAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideAuthAPIFactory.create(aPIModule, provideHttpClientProvider));
            this.provideUserAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideUserAPIFactory.create(aPIModule, provideHttpClientProvider));
        }

        @Override
        public void inject(LoginFirstFragment fragment) {
            injectLoginFirstFragment(fragment);
        }

        /**
         * Sets the LoginFragment members first, then the ProviderLoginUseCase member from
         * LoginFirstFragment. Each injection builds new use cases and a new CoreAnalytics.
         */
        private LoginFirstFragment injectLoginFirstFragment(LoginFirstFragment instance) {
            LoginFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            LoginFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
            LoginFragment_MembersInjector.injectLoginReferrerUseCase(instance, getLoginReferrerUseCase());
            LoginFragment_MembersInjector.injectAcceptPolicyUseCase(instance, getAcceptPolicyUseCase());
            LoginFragment_MembersInjector.injectFxAnalytics(instance, new CoreAnalytics());
            LoginFirstFragment_MembersInjector.injectProviderLoginUseCase(
                    instance, getProviderLoginUseCase());
            return instance;
        }
    }

    /**
     * Null-checks the fragment, then builds its subcomponent.
     */
    private final class LoginSecondFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideLoginSecondFragment.LoginSecondFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideLoginSecondFragment.LoginSecondFragmentSubcomponent create(
                LoginSecondFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginSecondFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Uses the same per-injection AuthAPI and UserAPI providers as the LoginFirstFragment
     * subcomponent, but it has no provider-login use case.
     */
    private final class LoginSecondFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideLoginSecondFragment.LoginSecondFragmentSubcomponent {

        private Provider<AuthAPI> provideAuthAPIProvider;

        private Provider<UserAPI> provideUserAPIProvider;

        private LoginSecondFragmentSubcomponentImpl(LoginSecondFragment fragment) {
            initialize(fragment);
        }

        /**
         * Login use case bound to this subcomponent's AuthAPI, with the root repositories and
         * SecurityProperties.
         */
        private LoginUseCase getLoginUseCase() {
            return new LoginUseCase(
                    getUpdateUserDataUseCase(),
                    appConfiguration,
                    provideAuthAPIProvider.get(),
                    provideFxUserOptionsRepositoryProvider.get(),
                    providePaymentProfileRepositoryProvider.get(),
                    securityPropertiesProvider.get());
        }

        private LoginReferrerUseCase getLoginReferrerUseCase() {
            return new LoginReferrerUseCase(provideAuthAPIProvider.get(), securityPropertiesProvider.get());
        }

        private AcceptPolicyUseCase getAcceptPolicyUseCase() {
            return new AcceptPolicyUseCase(
                    provideUserAPIProvider.get(), provideUserProfileRepositoryProvider.get());
        }

        @SuppressWarnings("unchecked")
        private void initialize(LoginSecondFragment fragment) {
            this.provideAuthAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideAuthAPIFactory.create(aPIModule, provideHttpClientProvider));
            this.provideUserAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideUserAPIFactory.create(aPIModule, provideHttpClientProvider));
        }

        @Override
        public void inject(LoginSecondFragment fragment) {
            injectLoginSecondFragment(fragment);
        }

        /**
         * Fills only the shared LoginFragment members: the scheduler, the three login-related use
         * cases and a new CoreAnalytics.
         */
        private LoginSecondFragment injectLoginSecondFragment(LoginSecondFragment instance) {
            LoginFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            LoginFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
            LoginFragment_MembersInjector.injectLoginReferrerUseCase(instance, getLoginReferrerUseCase());
            LoginFragment_MembersInjector.injectAcceptPolicyUseCase(instance, getAcceptPolicyUseCase());
            LoginFragment_MembersInjector.injectFxAnalytics(instance, new CoreAnalytics());
            return instance;
        }
    }

    /**
     * Null-checks the fragment before building its subcomponent.
     */
    private final class LoginReferrerFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideLoginReferrerFragment
            .LoginReferrerFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideLoginReferrerFragment.LoginReferrerFragmentSubcomponent create(
                LoginReferrerFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginReferrerFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Wired like the LoginFirstFragment subcomponent: its own AuthAPI and UserAPI providers serve
     * every use case in one injection.
     */
    private final class LoginReferrerFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideLoginReferrerFragment
            .LoginReferrerFragmentSubcomponent {

        private Provider<AuthAPI> provideAuthAPIProvider;

        private Provider<UserAPI> provideUserAPIProvider;

        private LoginReferrerFragmentSubcomponentImpl(LoginReferrerFragment fragment) {
            initialize(fragment);
        }

        private LoginUseCase getLoginUseCase() {
            return new LoginUseCase(
                    getUpdateUserDataUseCase(),
                    appConfiguration,
                    provideAuthAPIProvider.get(),
                    provideFxUserOptionsRepositoryProvider.get(),
                    providePaymentProfileRepositoryProvider.get(),
                    securityPropertiesProvider.get());
        }

        private LoginReferrerUseCase getLoginReferrerUseCase() {
            return new LoginReferrerUseCase(provideAuthAPIProvider.get(), securityPropertiesProvider.get());
        }

        private AcceptPolicyUseCase getAcceptPolicyUseCase() {
            return new AcceptPolicyUseCase(
                    provideUserAPIProvider.get(), provideUserProfileRepositoryProvider.get());
        }

        private ProviderLoginUseCase getProviderLoginUseCase() {
            return new ProviderLoginUseCase(
                    provideAuthAPIProvider.get(), getUpdateUserDataUseCase());
        }

        @SuppressWarnings("unchecked")
        private void initialize(LoginReferrerFragment fragment) {
            this.provideAuthAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideAuthAPIFactory.create(aPIModule, provideHttpClientProvider));
            this.provideUserAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideUserAPIFactory.create(aPIModule, provideHttpClientProvider));
        }

        @Override
        public void inject(LoginReferrerFragment fragment) {
            injectLoginReferrerFragment(fragment);
        }

        /**
         * Besides the LoginFragment members, this calls LoginFirstFragment_MembersInjector on the
         * referrer fragment, so it also receives the ProviderLoginUseCase member through that
         * injector.
         */
        private LoginReferrerFragment injectLoginReferrerFragment(LoginReferrerFragment instance) {
            LoginFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            LoginFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
            LoginFragment_MembersInjector.injectLoginReferrerUseCase(instance, getLoginReferrerUseCase());
            LoginFragment_MembersInjector.injectAcceptPolicyUseCase(instance, getAcceptPolicyUseCase());
            LoginFragment_MembersInjector.injectFxAnalytics(instance, new CoreAnalytics());
            LoginFirstFragment_MembersInjector.injectProviderLoginUseCase(
                    instance, getProviderLoginUseCase());
            return instance;
        }
    }

    /**
     * Null-checks the fragment; the subcomponent it builds holds no state.
     */
    private final class LoginViewFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideLoginViewFragment.LoginViewFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideLoginViewFragment.LoginViewFragmentSubcomponent create(
                LoginViewFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginViewFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Holds no providers; the injection only sets a new GlideImageLoader built by the outer
     * method.
     */
    private final class LoginViewFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideLoginViewFragment.LoginViewFragmentSubcomponent {

        private LoginViewFragmentSubcomponentImpl(LoginViewFragment fragment) {}

        @Override
        public void inject(LoginViewFragment fragment) {
            injectLoginViewFragment(fragment);
        }

        private LoginViewFragment injectLoginViewFragment(LoginViewFragment instance) {
            LoginViewFragment_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class WhatsNewFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideWhatsnewComponent.WhatsNewFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideWhatsnewComponent.WhatsNewFragmentSubcomponent create(
                WhatsNewFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new WhatsNewFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; each injection sets a fresh image loader and nothing else.
     */
    private final class WhatsNewFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideWhatsnewComponent.WhatsNewFragmentSubcomponent {

        private WhatsNewFragmentSubcomponentImpl(WhatsNewFragment fragment) {}

        @Override
        public void inject(WhatsNewFragment fragment) {
            injectWhatsNewFragment(fragment);
        }

        private WhatsNewFragment injectWhatsNewFragment(WhatsNewFragment instance) {
            WhatsNewFragment_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class OnboardingFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideOnboardingFragment.OnboardingFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideOnboardingFragment.OnboardingFragmentSubcomponent create(
                OnboardingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OnboardingFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless like the other image-loader-only subcomponents; the loader shares the component
     * logger.
     */
    private final class OnboardingFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideOnboardingFragment.OnboardingFragmentSubcomponent {

        private OnboardingFragmentSubcomponentImpl(OnboardingFragment fragment) {}

        @Override
        public void inject(OnboardingFragment fragment) {
            injectOnboardingFragment(fragment);
        }

        private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
            OnboardingFragment_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class OnboardingActionsFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideOnboardingActionsFragment
            .OnboardingActionsFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideOnboardingActionsFragment.OnboardingActionsFragmentSubcomponent
        create(OnboardingActionsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OnboardingActionsFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Same per-injection AuthAPI and UserAPI providers as the login subcomponents. The provider
     * login use case is set through OnboardingActionsFragment's own injector rather than
     * LoginFirstFragment's.
     */
    private final class OnboardingActionsFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideOnboardingActionsFragment
            .OnboardingActionsFragmentSubcomponent {

        private Provider<AuthAPI> provideAuthAPIProvider;

        private Provider<UserAPI> provideUserAPIProvider;

        private OnboardingActionsFragmentSubcomponentImpl(OnboardingActionsFragment fragment) {
            initialize(fragment);
        }

        private LoginUseCase getLoginUseCase() {
            return new LoginUseCase(
                    getUpdateUserDataUseCase(),
                    appConfiguration,
                    provideAuthAPIProvider.get(),
                    provideFxUserOptionsRepositoryProvider.get(),
                    providePaymentProfileRepositoryProvider.get(),
                    securityPropertiesProvider.get());
        }

        private LoginReferrerUseCase getLoginReferrerUseCase() {
            return new LoginReferrerUseCase(provideAuthAPIProvider.get(), securityPropertiesProvider.get());
        }

        private AcceptPolicyUseCase getAcceptPolicyUseCase() {
            return new AcceptPolicyUseCase(
                    provideUserAPIProvider.get(), provideUserProfileRepositoryProvider.get());
        }

        private ProviderLoginUseCase getProviderLoginUseCase() {
            return new ProviderLoginUseCase(
                    provideAuthAPIProvider.get(), getUpdateUserDataUseCase());
        }

        @SuppressWarnings("unchecked")
        private void initialize(OnboardingActionsFragment fragment) {
            this.provideAuthAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideAuthAPIFactory.create(aPIModule, provideHttpClientProvider));
            this.provideUserAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideUserAPIFactory.create(aPIModule, provideHttpClientProvider));
        }

        @Override
        public void inject(OnboardingActionsFragment fragment) {
            injectOnboardingActionsFragment(fragment);
        }

        /**
         * Order: the LoginFragment members first, then the provider-login use case built on this
         * subcomponent's AuthAPI.
         */
        private OnboardingActionsFragment injectOnboardingActionsFragment(
                OnboardingActionsFragment instance) {
            LoginFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            LoginFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
            LoginFragment_MembersInjector.injectLoginReferrerUseCase(instance, getLoginReferrerUseCase());
            LoginFragment_MembersInjector.injectAcceptPolicyUseCase(instance, getAcceptPolicyUseCase());
            LoginFragment_MembersInjector.injectFxAnalytics(instance, new CoreAnalytics());
            OnboardingActionsFragment_MembersInjector.injectProviderLoginUseCase(
                    instance, getProviderLoginUseCase());
            return instance;
        }
    }

    private final class StandardLoginFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideStandardLoginFragment
            .StandardLoginFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideStandardLoginFragment.StandardLoginFragmentSubcomponent create(
                StandardLoginFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new StandardLoginFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Per-injection AuthAPI and UserAPI providers, as in the other login subcomponents; it has no
     * provider-login use case.
     */
    private final class StandardLoginFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideStandardLoginFragment
            .StandardLoginFragmentSubcomponent {

        private Provider<AuthAPI> provideAuthAPIProvider;

        private Provider<UserAPI> provideUserAPIProvider;

        private StandardLoginFragmentSubcomponentImpl(StandardLoginFragment fragment) {
            initialize(fragment);
        }

        private LoginUseCase getLoginUseCase() {
            return new LoginUseCase(
                    getUpdateUserDataUseCase(),
                    appConfiguration,
                    provideAuthAPIProvider.get(),
                    provideFxUserOptionsRepositoryProvider.get(),
                    providePaymentProfileRepositoryProvider.get(),
                    securityPropertiesProvider.get());
        }

        private LoginReferrerUseCase getLoginReferrerUseCase() {
            return new LoginReferrerUseCase(provideAuthAPIProvider.get(), securityPropertiesProvider.get());
        }

        private AcceptPolicyUseCase getAcceptPolicyUseCase() {
            return new AcceptPolicyUseCase(
                    provideUserAPIProvider.get(), provideUserProfileRepositoryProvider.get());
        }

        @SuppressWarnings("unchecked")
        private void initialize(StandardLoginFragment fragment) {
            this.provideAuthAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideAuthAPIFactory.create(aPIModule, provideHttpClientProvider));
            this.provideUserAPIProvider =
                    SingleCheck.provider(
                            APIModule_ProvideUserAPIFactory.create(aPIModule, provideHttpClientProvider));
        }

        @Override
        public void inject(StandardLoginFragment fragment) {
            injectStandardLoginFragment(fragment);
        }

        /**
         * Sets the LoginFragment members plus a new image loader.
         */
        private StandardLoginFragment injectStandardLoginFragment(StandardLoginFragment instance) {
            LoginFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            LoginFragment_MembersInjector.injectLoginUseCase(instance, getLoginUseCase());
            LoginFragment_MembersInjector.injectLoginReferrerUseCase(instance, getLoginReferrerUseCase());
            LoginFragment_MembersInjector.injectAcceptPolicyUseCase(instance, getAcceptPolicyUseCase());
            LoginFragment_MembersInjector.injectFxAnalytics(instance, new CoreAnalytics());
            StandardLoginFragment_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class StandardForgotPasswordFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideStandardForgotPasswordFragment
            .StandardForgotPasswordFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideStandardForgotPasswordFragment
        .StandardForgotPasswordFragmentSubcomponent
        create(StandardForgotPasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new StandardForgotPasswordFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Holds no providers. The fragment takes the component-wide GlobalViewModelFactory instead of
     * use cases, and its view model comes later through that factory's map.
     */
    private final class StandardForgotPasswordFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideStandardForgotPasswordFragment
            .StandardForgotPasswordFragmentSubcomponent {

        private StandardForgotPasswordFragmentSubcomponentImpl(StandardForgotPasswordFragment fragment) {}

        @Override
        public void inject(StandardForgotPasswordFragment fragment) {
            injectStandardForgotPasswordFragment(fragment);
        }

        /**
         * The view model factory is the component singleton, while the image loader is new for
         * each injection.
         */
        private StandardForgotPasswordFragment injectStandardForgotPasswordFragment(
                StandardForgotPasswordFragment instance) {
            StandardForgotPasswordFragment_MembersInjector.injectGlobalViewModelFactory(
                    instance, globalViewModelFactoryProvider.get());
            StandardForgotPasswordFragment_MembersInjector.injectImageLoader(
                    instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class ResetPasswordConfirmationFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideRecoverPasswordFragment
            .ResetPasswordConfirmationFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideRecoverPasswordFragment
        .ResetPasswordConfirmationFragmentSubcomponent
        create(ResetPasswordConfirmationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ResetPasswordConfirmationFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; only an image loader is injected.
     */
    private final class ResetPasswordConfirmationFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideRecoverPasswordFragment
            .ResetPasswordConfirmationFragmentSubcomponent {

        private ResetPasswordConfirmationFragmentSubcomponentImpl(
                ResetPasswordConfirmationFragment fragment) {}

        @Override
        public void inject(ResetPasswordConfirmationFragment fragment) {
            injectResetPasswordConfirmationFragment(fragment);
        }

        private ResetPasswordConfirmationFragment injectResetPasswordConfirmationFragment(
                ResetPasswordConfirmationFragment instance) {
            ResetPasswordConfirmationFragment_MembersInjector.injectImageLoader(
                    instance, getGlideImageLoader());
            return instance;
        }
    }

    /**
     * Creates a new RegisterModule per subcomponent, so the module and the FacebookGraph it
     * provides are not shared across injections.
     */
    private final class RegisterComponentFragmentSubcomponentFactory
            implements CoreBindingModule_ProvideRegisterFragment
            .RegisterComponentFragmentSubcomponent.Factory {

        @Override
        public CoreBindingModule_ProvideRegisterFragment.RegisterComponentFragmentSubcomponent create(
                RegisterComponentFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RegisterComponentFragmentSubcomponentImpl(new RegisterModule(), fragment);
        }
    }

    /**
     * Does not shadow the AuthAPI provider, so ProviderRegisterUseCase uses the root AuthAPI. Its
     * DoubleCheck providers last only as long as this subcomponent, which the Android injector
     * builds anew for each injection.
     */
    private final class RegisterComponentFragmentSubcomponentImpl
            implements CoreBindingModule_ProvideRegisterFragment
            .RegisterComponentFragmentSubcomponent {

        private Provider<FacebookGraph> provideFacebookGraphProvider;

        private Provider<GetFacebookRegisterDataUseCase> getFacebookRegisterDataUseCaseProvider;

        private RegisterComponentFragmentSubcomponentImpl(
                RegisterModule registerModuleParam, RegisterComponentFragment fragment) {
            initialize(registerModuleParam, fragment);
        }

        /**
         * Combines the root AuthAPI with a new UpdateUserDataUseCase from the outer method.
         */
        private ProviderRegisterUseCase getProviderRegisterUseCase() {
            return new ProviderRegisterUseCase(
                    provideAuthAPIProvider.get(), getUpdateUserDataUseCase());
        }

        /**
         * The GetFacebookRegisterDataUseCase factory captures provideFacebookGraphProvider, so the
         * graph provider must be assigned first.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final RegisterModule registerModuleParam, RegisterComponentFragment fragment) {
            this.provideFacebookGraphProvider =
                    DoubleCheck.provider(
                            RegisterModule_ProvideFacebookGraphFactory.create(registerModuleParam));
            this.getFacebookRegisterDataUseCaseProvider =
                    DoubleCheck.provider(
                            GetFacebookRegisterDataUseCase_Factory.create(provideFacebookGraphProvider));
        }

        @Override
        public void inject(RegisterComponentFragment fragment) {
            injectRegisterComponentFragment(fragment);
        }

        /**
         * The Facebook register data use case comes from this subcomponent's DoubleCheck provider,
         * so it is built on the first get here.
         */
        private RegisterComponentFragment injectRegisterComponentFragment(
                RegisterComponentFragment instance) {
            RegisterComponentFragment_MembersInjector.injectProviderRegisterUseCase(
                    instance, getProviderRegisterUseCase());
            RegisterComponentFragment_MembersInjector.injectGetFacebookRegisterDataUseCase(
                    instance, getFacebookRegisterDataUseCaseProvider.get());
            return instance;
        }
    }

    private final class SecondFragmentSubcomponentFactory
            implements CommerceBindingModule_ProvideSecondFragment$fxcommerce_release
            .SecondFragmentSubcomponent.Factory {

        @Override
        public CommerceBindingModule_ProvideSecondFragment$fxcommerce_release
        .SecondFragmentSubcomponent
        create(SecondFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SecondFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; every member comes from root singletons or new objects.
     */
    private final class SecondFragmentSubcomponentImpl
            implements CommerceBindingModule_ProvideSecondFragment$fxcommerce_release
            .SecondFragmentSubcomponent {

        private SecondFragmentSubcomponentImpl(SecondFragment fragment) {}

        @Override
        public void inject(SecondFragment fragment) {
            injectSecondFragment(fragment);
        }

        /**
         * The user options repository is the component singleton, shared with the login use cases
         * and the JWPlayerComponentFragment injection.
         */
        private SecondFragment injectSecondFragment(SecondFragment instance) {
            SecondFragment_MembersInjector.injectFxUserOptionsRepository(
                    instance, provideFxUserOptionsRepositoryProvider.get());
            SecondFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            SecondFragment_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class OrdersRecordFragmentSubcomponentFactory
            implements CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release
            .OrdersRecordFragmentSubcomponent.Factory {

        @Override
        public CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release
        .OrdersRecordFragmentSubcomponent
        create(OrdersRecordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OrdersRecordFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; only the shared view model factory is injected.
     */
    private final class OrdersRecordFragmentSubcomponentImpl
            implements CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release
            .OrdersRecordFragmentSubcomponent {

        private OrdersRecordFragmentSubcomponentImpl(OrdersRecordFragment fragment) {}

        @Override
        public void inject(OrdersRecordFragment fragment) {
            injectOrdersRecordFragment(fragment);
        }

        private OrdersRecordFragment injectOrdersRecordFragment(OrdersRecordFragment instance) {
            OrdersRecordFragment_MembersInjector.injectGlobalViewModelFactory(
                    instance, globalViewModelFactoryProvider.get());
            return instance;
        }
    }

    private final class JWPlayerComponentFragmentSubcomponentFactory
            implements JWPlayerBindingModule_ProvideJWPlayerComponentFragment
            .JWPlayerComponentFragmentSubcomponent.Factory {

        @Override
        public JWPlayerBindingModule_ProvideJWPlayerComponentFragment
        .JWPlayerComponentFragmentSubcomponent
        create(JWPlayerComponentFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new JWPlayerComponentFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; it passes the root user options repository and a scheduler.
     */
    private final class JWPlayerComponentFragmentSubcomponentImpl
            implements JWPlayerBindingModule_ProvideJWPlayerComponentFragment
            .JWPlayerComponentFragmentSubcomponent {

        private JWPlayerComponentFragmentSubcomponentImpl(JWPlayerComponentFragment fragment) {}

        @Override
        public void inject(JWPlayerComponentFragment fragment) {
            injectJWPlayerComponentFragment(fragment);
        }

        private JWPlayerComponentFragment injectJWPlayerComponentFragment(
                JWPlayerComponentFragment instance) {
            JWPlayerComponentFragment_MembersInjector.injectUserOptionsRepository(
                    instance, provideFxUserOptionsRepositoryProvider.get());
            JWPlayerComponentFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            return instance;
        }
    }

    private final class YouboraJwPlayerFragmentSubcomponentFactory
            implements JWPlayerBindingModule_ProvideYouboraJWPlayerFragment
            .YouboraJwPlayerFragmentSubcomponent.Factory {

        @Override
        public JWPlayerBindingModule_ProvideYouboraJWPlayerFragment
        .YouboraJwPlayerFragmentSubcomponent
        create(YouboraJwPlayerFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new YouboraJwPlayerFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; the fragment obtains its YouboraJWPlayerViewModel through the shared view model
     * factory, whose map has an entry for that class.
     */
    private final class YouboraJwPlayerFragmentSubcomponentImpl
            implements JWPlayerBindingModule_ProvideYouboraJWPlayerFragment
            .YouboraJwPlayerFragmentSubcomponent {

        private YouboraJwPlayerFragmentSubcomponentImpl(YouboraJwPlayerFragment fragment) {}

        @Override
        public void inject(YouboraJwPlayerFragment fragment) {
            injectYouboraJwPlayerFragment(fragment);
        }

        private YouboraJwPlayerFragment injectYouboraJwPlayerFragment(
                YouboraJwPlayerFragment instance) {
            YouboraJwPlayerFragment_MembersInjector.injectGlobalViewModelFactory(
                    instance, globalViewModelFactoryProvider.get());
            return instance;
        }
    }

    private final class JWPlayerFragmentSubcomponentFactory
            implements JWPlayerBindingModule_ProvideJWPlayerFragment.JWPlayerFragmentSubcomponent.Factory {

        @Override
        public JWPlayerBindingModule_ProvideJWPlayerFragment.JWPlayerFragmentSubcomponent create(
                JWPlayerFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new JWPlayerFragmentSubcomponentImpl(fragment);
        }
    }

    private final class JWPlayerFragmentSubcomponentImpl
            implements JWPlayerBindingModule_ProvideJWPlayerFragment.JWPlayerFragmentSubcomponent {

        private JWPlayerFragmentSubcomponentImpl(JWPlayerFragment fragment) {}

        @Override
        public void inject(JWPlayerFragment fragment) {}
    }

    private final class ExoPlayerFragmentSubcomponentFactory
            implements ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent.Factory {

        @Override
        public ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent create(
                ExoPlayerFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ExoPlayerFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless apart from reading the root's module fields and HTTP client provider.
     */
    private final class ExoPlayerFragmentSubcomponentImpl
            implements ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent {

        private ExoPlayerFragmentSubcomponentImpl(ExoPlayerFragment fragment) {}

        /**
         * Builds the presenter inline at every injection: the module method yields an AssetsAPI on
         * the shared HTTP client, a new GetVideoUseCase wraps it, and the presenter comes from the
         * component's single DIExoplayerModule together with a scheduler. No AssetsAPI provider
         * exists, so each injection gets its own AssetsAPI.
         */
        @Override
        public void inject(ExoPlayerFragment fragment) {
            ExoPlayerFragment_MembersInjector.injectMPresenter(
                    fragment,
                    DIExoplayerModule_ProvidesExoplayerPresenterFactory.providesExoplayerPresenter(
                            dIExoplayerModule,
                            new GetVideoUseCase(APIModule_ProvideAssetsAPIFactory.provideAssetsAPI(
                                    aPIModule, provideHttpClientProvider.get())),
                            DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule)));
        }
    }

    private final class CarrierBillingFragmentSubcomponentFactory
            implements CarrierBillingBindingModule_ContributeCarrierBillingFragment
            .CarrierBillingFragmentSubcomponent.Factory {

        @Override
        public CarrierBillingBindingModule_ContributeCarrierBillingFragment
        .CarrierBillingFragmentSubcomponent
        create(CarrierBillingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CarrierBillingFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * No providers of its own; every part comes from the root.
     */
    private final class CarrierBillingFragmentSubcomponentImpl
            implements CarrierBillingBindingModule_ContributeCarrierBillingFragment
            .CarrierBillingFragmentSubcomponent {

        private CarrierBillingFragmentSubcomponentImpl(CarrierBillingFragment fragment) {}

        /**
         * Uses the outer getLoginUseCase, so the carrier billing login runs on the root AuthAPI.
         * The PaymentProfile repository and SecurityProperties are component singletons.
         */
        private CarrierBillingLoginUseCase getCarrierBillingLoginUseCase() {
            return new CarrierBillingLoginUseCase(
                    getLoginUseCase(),
                    securityPropertiesProvider.get(),
                    providePaymentProfileRepositoryProvider.get());
        }

        /**
         * The presenter takes the component Context directly, plus a new CoreAnalytics and a
         * scheduler from the module.
         */
        private CarrierBillingPresenter getCarrierBillingPresenter() {
            return new CarrierBillingPresenter(
                    context,
                    getCarrierBillingLoginUseCase(),
                    new CoreAnalytics(),
                    DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
        }

        @Override
        public void inject(CarrierBillingFragment fragment) {
            injectCarrierBillingFragment(fragment);
        }

        private CarrierBillingFragment injectCarrierBillingFragment(CarrierBillingFragment instance) {
            CarrierBillingFragment_MembersInjector.injectMPresenter(
                    instance, getCarrierBillingPresenter());
            return instance;
        }
    }

    private final class DirectorSubcomponentFactory
            implements CinematicsBindingModule_ContributeDirector.DirectorSubcomponent.Factory {

        @Override
        public CinematicsBindingModule_ContributeDirector.DirectorSubcomponent create(Director director) {
            Preconditions.checkNotNull(director);
            return new DirectorSubcomponentImpl(director);
        }
    }

    /**
     * Stateless; the Director's members come from outer methods and root singletons.
     */
    private final class DirectorSubcomponentImpl
            implements CinematicsBindingModule_ContributeDirector.DirectorSubcomponent {

        private DirectorSubcomponentImpl(Director director) {}

        @Override
        public void inject(Director director) {
            injectDirector(director);
        }

        /**
         * DownloadFilmUseCase comes from the outer method over the root CinematicsAPI. The
         * CutTransitionHandler is the component singleton, so all Directors share one handler.
         */
        private Director injectDirector(Director instance) {
            Director_MembersInjector.injectDownloadFilmUseCase(
                    instance, getDownloadFilmUseCase());
            Director_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            Director_MembersInjector.injectCutTransitionHandler(
                    instance, cutTransitionHandlerProvider.get());
            return instance;
        }
    }

    private final class SceneCompatActivitySubcomponentFactory
            implements CinematicsBindingModule_ProvideSceneCompatActivity
            .SceneCompatActivitySubcomponent.Factory {

        @Override
        public CinematicsBindingModule_ProvideSceneCompatActivity.SceneCompatActivitySubcomponent
        create(SceneCompatActivity activity) {
            Preconditions.checkNotNull(activity);
            return new SceneCompatActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Stateless; the activity gets only a new image loader.
     */
    private final class SceneCompatActivitySubcomponentImpl
            implements CinematicsBindingModule_ProvideSceneCompatActivity
            .SceneCompatActivitySubcomponent {

        private SceneCompatActivitySubcomponentImpl(SceneCompatActivity activity) {}

        @Override
        public void inject(SceneCompatActivity activity) {
            injectSceneCompatActivity(activity);
        }

        private SceneCompatActivity injectSceneCompatActivity(SceneCompatActivity instance) {
            SceneCompatActivity_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class OttHomeViewFragmentSubcomponentFactory
            implements OttBindingModule_ProvideOttHomeViewFragment.OttHomeViewFragmentSubcomponent.Factory {

        @Override
        public OttBindingModule_ProvideOttHomeViewFragment.OttHomeViewFragmentSubcomponent create(
                OttHomeViewFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OttHomeViewFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; one new image loader per injection.
     */
    private final class OttHomeViewFragmentSubcomponentImpl
            implements OttBindingModule_ProvideOttHomeViewFragment.OttHomeViewFragmentSubcomponent {

        private OttHomeViewFragmentSubcomponentImpl(OttHomeViewFragment fragment) {}

        @Override
        public void inject(OttHomeViewFragment fragment) {
            injectOttHomeViewFragment(fragment);
        }

        private OttHomeViewFragment injectOttHomeViewFragment(OttHomeViewFragment instance) {
            OttHomeViewFragment_MembersInjector.injectImageLoader(instance, getGlideImageLoader());
            return instance;
        }
    }

    private final class EventsFragmentSubcomponentFactory
            implements EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent.Factory {

        @Override
        public EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent create(
                EventsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EventsFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Stateless; it calls API methods directly on the root module.
     */
    private final class EventsFragmentSubcomponentImpl
            implements EventsBindingModule_ProvideEventsFragment.EventsFragmentSubcomponent {

        private EventsFragmentSubcomponentImpl(EventsFragment fragment) {}

        @Override
        public void inject(EventsFragment fragment) {
            injectEventsFragment(fragment);
        }

        /**
         * SportsAPI is obtained by calling the module method directly on the shared HTTP client,
         * so each injection gets a new SportsAPI and a new TournamentsUseCase.
         */
        private EventsFragment injectEventsFragment(EventsFragment instance) {
            EventsFragment_MembersInjector.injectTournamentsUseCase(instance,
                    new TournamentsUseCase(APIModule_SportsAPIFactory.sportsAPI(aPIModule, provideHttpClientProvider.get())));
            EventsFragment_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            return instance;
        }
    }

    /**
     * Null-checks the activity before building its subcomponent.
     */
    private final class britishbasketballleagueSplashActivitySubcomponentFactory
            implements LocalBindings_ProvideSplashActivity
            .britishbasketballleagueSplashActivitySubcomponent.Factory {

        @Override
        public LocalBindings_ProvideSplashActivity
        .britishbasketballleagueSplashActivitySubcomponent
        create(britishbasketballleagueSplashActivity activity) {
            Preconditions.checkNotNull(activity);
            return new britishbasketballleagueSplashActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Stateless; it relies on the outer use case methods.
     */
    private final class britishbasketballleagueSplashActivitySubcomponentImpl
            implements LocalBindings_ProvideSplashActivity
            .britishbasketballleagueSplashActivitySubcomponent {

        private britishbasketballleagueSplashActivitySubcomponentImpl(
                britishbasketballleagueSplashActivity activity) {}

        @Override
        public void inject(britishbasketballleagueSplashActivity activity) {
            injectbritishbasketballleagueSplashActivity(activity);
        }

        /**
         * Fills the FXNuncheeSplashCompatActivity members: the token validity check, the download
         * use case and a scheduler. The download use case uses the root CinematicsAPI, unlike the
         * FXNuncheeSplashActivity subcomponent, which builds its own.
         */
        private britishbasketballleagueSplashActivity injectbritishbasketballleagueSplashActivity(
                britishbasketballleagueSplashActivity instance) {
            FXNuncheeSplashCompatActivity_MembersInjector.injectCheckUserTokenValidityUseCase(
                    instance, getCheckUserTokenValidityUseCase());
            FXNuncheeSplashCompatActivity_MembersInjector.injectDownloadFilmUseCase(
                    instance, getDownloadFilmUseCase());
            FXNuncheeSplashCompatActivity_MembersInjector.injectScheduler(
                    instance, DICoreModule_ProvideSchedulerFactory.provideScheduler(dICoreModule));
            return instance;
        }
    }
}
