/*
 * Holds the parsed account fields, with optional ones left null when the response omits them.
 */
package ge.vtv.tv.data

data class AccountSummary(
    val status: String,
    val packageName: String,
    val startsAt: String?,
    val endsAt: String?,
    val daysRemaining: Int?,
    val maxDevices: Int,
    val isFullPackage: Boolean,
    val upgradeTitle: String?,
    val upgradeDescription: String?,
    val upgradeUrl: String?,
)
