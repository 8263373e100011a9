package permission

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.subscription.UserRepository

/** Gives the main screen the signed-in user it routes on. */
class ViewModelWithPermissionRepository(val repository: UserRepository, application: Application) :
    AndroidViewModel(application)
