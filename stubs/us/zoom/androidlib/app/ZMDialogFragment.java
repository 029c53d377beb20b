/* Stand-in for the Zoom SDK's us.zoom.androidlib.app.ZMDialogFragment (the SDK is not served): a plain androidx
 * DialogFragment, which is all the app's PasswordInputDialog uses of it (show, dismiss, getDialog, onCreateDialog). */
package us.zoom.androidlib.app;

import androidx.fragment.app.DialogFragment;

public class ZMDialogFragment extends DialogFragment {
}
