/*
 * Each read of userFlow calls getUpdates again and hands the repository's flow straight to the UI,
 * with no caching.
 */
package app.account2

import androidx.lifecycle.ViewModel
import app.subscription.UserRepository
import app.user.UserModel
import kotlinx.coroutines.flow.Flow

internal class AccountActivityViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    val userFlow: Flow<UserModel?>
        get() = userRepository.getUpdates()
}
