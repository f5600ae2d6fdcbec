/*
 * Android entry activity that, on creation, hands the whole screen to the VtvApp composable
 * through setContent.
 */
package ge.vtv.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import ge.vtv.tv.ui.VtvApp

class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent { VtvApp() }
  }
}
