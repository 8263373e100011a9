package app.provider

import android.net.Uri

object ProviderContracts {

    object PreferencesContract {
        const val AUTHORITY = "com.brarinix.dialer.provider"
        /**
         * All three contracts share this path, so only the authority tells their URIs apart.
         */
        const val PATH = "preferences"
        val URI: Uri = Uri.parse("content://$AUTHORITY/$PATH")
    }

    object FriendsContract {
        const val AUTHORITY = "com.brarinix.user.friends"
        const val PATH = "preferences"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_PHONE = "phone"
        const val COLUMN_MAIL = "mail"

        val uri: Uri = Uri.parse("content://$AUTHORITY/$PATH")
    }

    object MessagingContract {
        const val AUTHORITY = "com.brarinix.messaging.provider"
        const val PATH = "preferences"
        val uri: Uri = Uri.parse("content://$AUTHORITY/$PATH")
    }

    object KeyValueContract {
        /**
         * Holds column names only, with no authority or URI, and "_id" follows Android's row id
         * convention.
         */
        const val COLUMN_ID = "_id"
        const val COLUMN_VALUE = "value"
    }
}
