package login.ui.signup

import androidx.lifecycle.ViewModel

/** A screen of the login flow that the login module registers; it holds no state yet. */
class SignUpViewModel : ViewModel()
