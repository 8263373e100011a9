/*
 * Holds one string field, and as a data class it compares by that value.
 */
package app.call

data class ReceivedPemInfoModel(
    val test: String
)
