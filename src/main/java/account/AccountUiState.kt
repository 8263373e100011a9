package account

import app.user.UserModel

/**
 * The account form: the edited user, the validation message, the version footer, the logout
 * dialog flag, isValid once the fields passed (it opens the confirm dialog) and the save spinner.
 */
data class AccountUiState(
    val user: UserModel = UserModel("", null, null, null, null, null, null, friends = emptyList()),
    val errorMessage: String? = null,
    val infoMessage: String = "",
    val showDialog: Boolean = false,
    val isValid: Boolean = false,
    val isLoading: Boolean = false,
)
