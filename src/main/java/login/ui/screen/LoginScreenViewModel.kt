package login.ui.screen

import androidx.lifecycle.ViewModel

/** A screen of the login flow that the login module registers; it holds no state yet. */
class LoginScreenViewModel : ViewModel()
