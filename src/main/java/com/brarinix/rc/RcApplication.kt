/*
 * Builds the app's Koin graph when the process starts and then starts the Appflow SDK. appModule
 * adds the system service, repositories and view models that the screens inject, next to the
 * project's other modules. Repositories are singletons of the graph, while view models are created
 * per owner with their constructor arguments taken from the graph.
 */
package com.brarinix.rc

import android.app.Application
import android.view.accessibility.AccessibilityManager
import account.AccountViewModel
import analytics.AnalyticsTracker
import app.account2.AccountActivityViewModel
import app.account.RequestReceivedViewModel
import app.calls.CallRepository
import app.calls.PemFunctionsRepository
import app.compose.ForgotPasswordViewModel
import app.di2.PemModuleHolder
import app.di3.appDomainModule
import app.friendrequest.ui.FriendRequestSentViewModel
import app.settings.AppBase
import app.subscription.FriendRepository
import app.subscription.LoginRepository
import app.subscription.UserRepository
import app.updatepassword.UpdatePasswordViewModel
import com.selbelia.Appflow
import com.selbelia.AppflowConfig
import di.pemUiModule
import friend.confirmed.FriendConfirmedViewModel
import login.di.loginUiModule
import login.register.SignupViewModel
import notification.NotificationDetailsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ui.rcUiModule

/** What the screens inject that none of the project's modules registers. */
val appModule = module {
    // Resolved from the Application that androidContext registers.
    single { get<Application>().getSystemService(AccessibilityManager::class.java) }
    // singleOf calls the constructor with its parameters taken from the graph, giving one instance
    // per Koin start.
    singleOf(::UserRepository)
    singleOf(::LoginRepository)
    singleOf(::FriendRepository)
    singleOf(::AnalyticsTracker)
    singleOf(::PemFunctionsRepository)
    singleOf(::CallRepository)
    // viewModelOf gives each ViewModelStoreOwner its own instance, kept across configuration
    // changes.
    viewModelOf(::SignupViewModel)
    viewModelOf(::ForgotPasswordViewModel)
    viewModelOf(::UpdatePasswordViewModel)
    viewModelOf(::RequestReceivedViewModel)
    viewModelOf(::FriendRequestSentViewModel)
    viewModelOf(::FriendConfirmedViewModel)
    viewModelOf(::AccountViewModel)
    viewModelOf(::AccountActivityViewModel)
    viewModelOf(::NotificationDetailsViewModel)
}

/** The Application that Android starts: preferences, logging and image loader, then Koin. */
class RcApplication : AppBase() {
    override fun onCreate() {
        // AppBase's own setup runs before the graph is built.
        super.onCreate()
        // Robolectric creates a new Application per test in the same JVM.
        stopKoin()
        startKoin {
            // Registers this Application as the Context and Application in the graph, which
            // get<Application>() in appModule needs.
            androidContext(this@RcApplication)
            // Definitions are resolved when first requested, so a module can depend on one listed
            // after it.
            modules(
                di2.module,
                rcUiModule,
                PemModuleHolder.pemModule,
                appDomainModule,
                loginUiModule,
                pemUiModule,
                appModule,
            )
        }
        // Appflow SDK (events, paywall, purchases): its server is set in res/values/appflow.xml.
        Appflow.init(this, AppflowConfig(getString(R.string.appflow_host), resources.getInteger(R.integer.appflow_port)))
    }
}
