/* Stand-in for the Zoom SDK's us.zoom.androidlib.app.ZMActivity (the SDK is not served): a plain AppCompatActivity,
 * as the app only uses it as a FragmentActivity (PasswordInputDialog.show reads its support fragment manager). */
package us.zoom.androidlib.app;

import androidx.appcompat.app.AppCompatActivity;

public class ZMActivity extends AppCompatActivity {
}
