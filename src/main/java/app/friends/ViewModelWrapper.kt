package app.friends

import androidx.lifecycle.ViewModel
import app.subscription.UserRepository

/** Gives the friends home the signed-in user, whose friends it lists. */
class ViewModelWrapper(val repository: UserRepository) : ViewModel()
