/*
 * Permission helper for a platform Activity host, used through the shared flow in e_2: g() checks
 * i() for each permission and either shows the rationale via j() or requests directly via a().
 * Requests and rationale checks go through ActivityCompat, the context is the activity itself, and
 * the rationale is a dialog fragment added to the activity's platform FragmentManager.
 */
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

class a extends e_2<Activity> {

    private static final String b = "ActPermissionHelper";

    public a(Activity host) {
        super(host);
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(c(), perms, requestCode);
    }

    @Override
    public Context b() {
        return c();
    }

    @Override
    public boolean i(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
    }

    @Override
    public void j(@NonNull String positiveButton, @NonNull String negativeButton,
                                     @NonNull String rationaleMsg,
                                     @StyleRes int theme,
                                     int targetRequestCode,
                                     @NonNull String... permissions) {
        Activity activity = c();
        FragmentManager fm = activity.getFragmentManager();

        // Check if fragment is already showing
        Fragment fragment = fm.findFragmentByTag("RationaleDialogFragment");
        // Looks up the dialog by the same tag used when showing it below, so a second call while
        // the dialog is present adds nothing; changing one tag without the other breaks this.
        if (fragment instanceof pub.devrel.easypermissions.RationaleDialogFragment) {
            // Fragment is showing, do not add another
            Log.d(b, "Found existing fragment, not showing rationale.");
            return;
        }

        pub.devrel.easypermissions.RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationaleMsg, theme, targetRequestCode, permissions)
                .showAllowingStateLoss(fm, "RationaleDialogFragment");
    }
}
