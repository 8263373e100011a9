package login.di

import app.subscription.LoginRepository
import app.subscription.UserRepository
import app.login.ui.LoginViewModel
import app.googleauth.GoogleAuthViewModel
import login.ui.password.PasswordViewModel
import login.ui.phone.PhoneLoginViewModel
import login.ui.profile.ProfileViewModel
import login.ui.screen.LoginScreenViewModel
import login.ui.signup.SignUpViewModel
import login.ui.username.UsernameViewModel
import login.ui.verify.VerificationViewModel
import login.ui.welcome.WelcomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

// View models of the login UI, each built by constructor injection
val loginUiModule: Module = module {
            // (UserRepository)
            viewModelOf(::ProfileViewModel)

            // (UserRepository, Preferences)
            viewModelOf(::UsernameViewModel)

            // (AccountRepository)
            viewModelOf(::PasswordViewModel)

            // no dependencies
            viewModelOf(::WelcomeViewModel)

            // (Application, Preferences, AccountRepository)
            viewModelOf(::LoginScreenViewModel)

            // (AccountRepository)
            viewModelOf(::VerificationViewModel)

            // (AccountRepository, Preferences)
            viewModelOf(::SignUpViewModel)

            // (ConstraintChecker, LoginRepository, Application, Preferences)
            viewModelOf(::LoginViewModel)

            // (LoginRepository, Preferences)
            viewModelOf(::GoogleAuthViewModel)

            // (LoginRepository, Preferences)
            viewModelOf(::PhoneLoginViewModel)
}
