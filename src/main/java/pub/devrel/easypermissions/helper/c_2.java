package pub.devrel.easypermissions.helper;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * A base implementation of {@link e_2} for host objects that use an androidx
 * FragmentManager.
 *
 * @param <T> the host, either an Activity or a Fragment
 */
public abstract class c_2<T> extends e_2<T> {
    private static final String b = "BSPermissionsHelper";

    public c_2(@NonNull T host) {
        super(host);
    }

    /**
     * Get the fragment manager from the host object.
     * @return the fragment manager
     */
    public abstract FragmentManager m();

    @Override
    public void j(@NonNull String positiveButton, @NonNull String negativeButton, @NonNull String rationaleMsg,
                                     @StyleRes int theme, int requestCode, @NonNull String... perms) {
        // m() decides which manager holds the dialog; f_2 returns the fragment's child manager, so
        // the duplicate check is per host.
        FragmentManager fm = m();

        // Check if fragment is already showing
        Fragment fragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");
        // Only an androidx dialog under this tag counts; a framework dialog shown by the Activity
        // helper is not seen here.
        if (fragment instanceof RationaleDialogFragmentCompat) {
            // Fragment is showing, do not add another
            Log.d(b, "Found existing fragment, not showing rationale.");
            return;
        }

        // This factory takes the buttons in the same order as this method's parameters.
        RationaleDialogFragmentCompat.newInstance(positiveButton, negativeButton, rationaleMsg, theme, requestCode, perms)
                .showAllowingStateLoss(fm, "RationaleDialogFragmentCompat");
    }
}
