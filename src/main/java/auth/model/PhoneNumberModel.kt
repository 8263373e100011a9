/*
 * One phone number: its value plus an integer type that defaults to zero.
 */
package auth.model

data class PhoneNumberModel(
    var type: Int = 0,
    var value: String
)
