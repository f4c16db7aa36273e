/*
 * Abstract Dagger module with three kinds of entries. @Binds aliases satisfy interfaces with
 * concrete classes. @ContributesAndroidInjector methods generate subcomponents so the splash
 * activity and the login, password, onboarding and register fragments can be injected. @IntoMap
 * bindings add view models to a multibound map keyed by class through ViewModelKey. Nothing here
 * builds objects itself, so each bound concrete class must be one Dagger can construct.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginFirstFragment
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginReferrerFragment
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginSecondFragment
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginViewFragment
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View.RegisterComponentFragment
import com.dalnenia.nunchee.fx.core.analytics.CoreAnalytics
import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics
import com.dalnenia.nunchee.fx.core.components.forgot.ForgotPasswordViewModel
import com.dalnenia.nunchee.fx.core.components.forgot.ResetPasswordConfirmationFragment
import com.dalnenia.nunchee.fx.core.components.forgot.StandardForgotPasswordFragment
import com.dalnenia.nunchee.fx.core.components.login.LoginViewModel
import com.dalnenia.nunchee.fx.core.components.login.StandardLoginFragment
import com.dalnenia.nunchee.fx.core.components.login.actions.OnboardingActionsFragment
import com.dalnenia.nunchee.fx.core.components.login.onboarding.OnboardingFragment
import com.dalnenia.nunchee.fx.core.components.login.onboarding.WhatsNewFragment
import com.dalnenia.nunchee.fx.core.di.modules.register.RegisterModule
import com.dalnenia.nunchee.fx.core.di.scopes.PerActivity
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import com.dalnenia.nunchee.fx.core.provider.DateProvider
import com.dalnenia.nunchee.fx.core.provider.DefaultDateProvider
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.AuthorizationInterceptor
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.RefreshTokenManager
import com.dalnenia.nunchee.fx.core.remote.websocket.client.OkHttpWSClient
import com.dalnenia.nunchee.fx.core.remote.websocket.client.WSClient
import com.dalnenia.nunchee.fx.core.views.DynamicNuncheeSplashViewModel
import com.dalnenia.nunchee.fx.core.views.FXNuncheeSplashActivity
import com.dalnenia.nunchee.fx.core.views.image.GlideImageLoader
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class CoreBindingModule {

    @Binds
    abstract fun bindDateProvider(defaultDateProvider: DefaultDateProvider): DateProvider

    @Binds
    abstract fun bindWSClient(okHttpWSClient: OkHttpWSClient): WSClient

    @Binds
    abstract fun bindImageLoader(glideImageLoader: GlideImageLoader): ImageLoader

    /**
     * This is the RefreshTokenHandler that HttpModule passes into AuthorizationInterceptor, so
     * RefreshTokenManager is what the authorization interceptor is given for token refresh.
     */
    @Binds
    abstract fun bindRefreshTokenHandler(refreshTokenManager: RefreshTokenManager): AuthorizationInterceptor.RefreshTokenHandler

    @Binds
    abstract fun bindFxAnalytics(coreAnalytics: CoreAnalytics): FxAnalytics

    @PerActivity
    @ContributesAndroidInjector
    abstract fun provideSplashActivity(): FXNuncheeSplashActivity

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideStandardLoginFragment(): StandardLoginFragment

    /**
     * Adds DynamicNuncheeSplashViewModel to the multibound ViewModel map under its class key. A
     * second binding with the same key fails the Dagger build.
     */
    @ViewModelKey(DynamicNuncheeSplashViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindDynamicNuncheeSplashViewModel(dynamicNuncheeSplashViewModel: DynamicNuncheeSplashViewModel): ViewModel

    @ViewModelKey(LoginViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindLoginViewModel(loginViewModel: LoginViewModel): ViewModel

    @ViewModelKey(ForgotPasswordViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindForgotPasswordViewModel(forgotPasswordViewModel: ForgotPasswordViewModel): ViewModel

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideStandardForgotPasswordFragment(): StandardForgotPasswordFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideRecoverPasswordFragment(): ResetPasswordConfirmationFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideLoginFirstFragment(): LoginFirstFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideLoginSecondFragment(): LoginSecondFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideLoginViewFragment(): LoginViewFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideLoginReferrerFragment(): LoginReferrerFragment



    // For Whats new fragments
    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideWhatsnewComponent(): WhatsNewFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideOnboardingFragment(): OnboardingFragment


    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideOnboardingActionsFragment(): OnboardingActionsFragment

    /**
     * Only this injector installs RegisterModule, so its bindings are visible inside
     * RegisterComponentFragment's subcomponent and not to the other screens.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = [RegisterModule::class])
    abstract fun provideRegisterFragment(): RegisterComponentFragment
}
