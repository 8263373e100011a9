/*
 * Turns Android phone type codes into French display labels. It also gives a fixed list of five
 * common type and label pairs, built from those same labels.
 */
package contacts

import android.provider.ContactsContract

object PhoneLabels {
    /**
     * Labels are not unique. Both pager types give one label, and any unknown code falls back to
     * the TYPE_OTHER label, so a label can't be mapped back to a single code. TYPE_CUSTOM returns
     * a generic word, not the contact's own custom label, which this method never receives.
     */
    fun getLabel(type: Int): String {
        return when (type) {
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Fixe"
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> "Mobile"
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Travail"
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "Fax Travail"
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "Fax Maison"
            ContactsContract.CommonDataKinds.Phone.TYPE_PAGER, ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> "Bipeur"
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Autre"
            ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK -> "Rappel"
            ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> "Voiture"
            ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> "Accueil Travail"
            ContactsContract.CommonDataKinds.Phone.TYPE_ISDN -> "ISDN"
            ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Principal"
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> "Autre Fax"
            ContactsContract.CommonDataKinds.Phone.TYPE_RADIO -> "Radio"
            ContactsContract.CommonDataKinds.Phone.TYPE_TELEX -> "Telex"
            ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD -> "TTY TDD"
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> "Mobile Travail"
            ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT -> "Assistant"
            ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> "MMS"
            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> "Personnalisé"
            else -> "Autre"
        }
    }
    
    /**
     * Each label comes from getLabel, so this list stays in step with it. The order is fixed:
     * home, mobile, work, work mobile, other. Each call builds a new list.
     */
    fun getCommonLabels(): List<Pair<Int, String>> {
        return listOf(
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME to getLabel(ContactsContract.CommonDataKinds.Phone.TYPE_HOME),
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE to getLabel(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE),
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK to getLabel(ContactsContract.CommonDataKinds.Phone.TYPE_WORK),
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE to getLabel(ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE),
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER to getLabel(ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
        )
    }
}
