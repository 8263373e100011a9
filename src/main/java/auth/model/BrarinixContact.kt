/*
 * Immutable contact record: a required id plus optional name, phone and email.
 */
package auth.model

data class BrarinixContact(
    val id: String,
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null
)
