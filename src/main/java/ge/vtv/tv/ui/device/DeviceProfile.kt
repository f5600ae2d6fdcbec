/*
 * Decides whether the app runs on a television or a mobile device, so Compose UI can choose a
 * layout through rememberDeviceProfile. A device counts as a television if the current UI mode is
 * television or the system reports the leanback feature.
 */
package ge.vtv.tv.ui.device

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

enum class DeviceProfile {
    Television,
    Mobile,
}

@Composable
fun rememberDeviceProfile(): DeviceProfile {
    val context = LocalContext.current

    // Keyed on context, so the check runs again only when the context instance changes.
    return remember(context) {
        if (context.isTelevisionDevice()) {
            DeviceProfile.Television
        } else {
            DeviceProfile.Mobile
        }
    }
}

private fun Context.isTelevisionDevice(): Boolean {
    // If no UiModeManager is returned, isTvMode is false and the leanback feature alone decides.
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    val isTvMode = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    val hasLeanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    return isTvMode || hasLeanback
}
