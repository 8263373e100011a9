/*
 * Returns true when any of first name, last name, email or phone number is null.
 */
package app.user

fun UserModel.hasMissingFields(): Boolean {
    return firstName == null || lastName == null || email == null || phoneNumber == null
}
