/*
 * Mutable contact holder that maps keys to phone numbers and emails, with optional name, photo,
 * lookup fields and a linked BrarinixContact.
 */
package auth.model

data class ContactModel (
    var phoneNumber: Map<String, PhoneNumberModel> = LinkedHashMap(),
    var name : String? =null,
    var details :String? =null,
    var photoUri : String? =null,
    var id: String? = null,
    var favourite: Boolean = false,
    var email: Map<String, String> = LinkedHashMap(),
    var lookupKey: String? = null,
    var rawContactId: Long? = null,
    val linkedBrarinixContact: BrarinixContact? = null
)
