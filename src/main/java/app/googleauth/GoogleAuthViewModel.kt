/*
 * Empty ViewModel holding no state; GoogleAuthButton does not reference it.
 */
package app.googleauth

import androidx.lifecycle.ViewModel

class GoogleAuthViewModel : ViewModel() {

}
