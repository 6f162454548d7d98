package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A single place to handle interaction with the host object (either an Activity
 * or a Fragment) and EasyPermissions.
 *
 * @param <T> the host, either an Activity or a Fragment
 */
public abstract class e_2<T> {

    /**
     * Assigned only in the constructor, so c() returns the host given there.
     */
    private T a;

    public e_2(@NonNull T host) {
        a = host;
    }

    /**
     * A factory method for building the correct implementation of the helper
     * for the host object.
     *
     * @param host the host Activity
     * @return the correct implementation
     */
    @NonNull
    public static PermissionHelper<? extends Activity> d(Activity host) {
        // The library's own factory picks the low-API, AppCompat or plain Activity helper.
        return PermissionHelper.newInstance(host);
    }

    /**
     * A factory method for building the correct implementation of the helper
     * for the host object.
     *
     * @param host the host Fragment
     * @return the correct implementation
     */
    @NonNull
    public static PermissionHelper<Fragment> e(Fragment host) {
        return PermissionHelper.newInstance(host);
    }

    /**
     * Return true if any of the provided perms should display the rationale.
     *
     * @param perms one or more permissions
     * @return if any of them should display the rationale
     */
    private boolean h(@NonNull String... perms) {
        // An empty perms array returns false, so g() then requests directly without a rationale.
        for (String perm : perms) {
            if (i(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the host object.
     * @return the host object as set in the constructor
     */
    @NonNull
    public T c() {
        return a;
    }

    /**
     * Get the context from the host.
     * @return the context
     */
    public abstract Context b();


    /**
     * Request permissions immediately, not counting any rationale.
     * @param requestCode the request code for the requester to use
     * @param perms the list of permissions to request
     */
    public abstract void a(int requestCode, @NonNull String... perms);

    /**
     * True if the user should be shown a reason they should allow the permissions.
     * @param perm the permission to check
     * @return True if the user should be shown a reason they should allow the permissions.
     */
    public abstract boolean i(@NonNull String perm);

    /**
     * Build and show a rationale dialog to the user.
     * @param positiveButton the text for the positive button
     * @param negativeButton the text for the negative button
     * @param rationaleMsg the message to display in the dialog
     * @param theme the theme to use for the dialog
     * @param targetRequestCode the request code to use when responding to the rationale
     * @param perms the permissions that are related to this rationale
     */
    public abstract void j(@NonNull String positiveButton, @NonNull String negativeButton,
                                              @NonNull String rationaleMsg, @StyleRes int theme,
                                              int targetRequestCode, @NonNull String... perms);

    /**
     * Check whether no rationale should be shown for the permission.
     *
     * @param perm the permission to check
     * @return true if no rationale should be shown
     */
    public boolean f(@NonNull String perm) {
        return !i(perm);
    }

    /**
     * Either show the rationale or immediately request the permissions, depending on whether
     * any of them needs a rationale.
     *
     * @param positiveButton the text for the positive button
     * @param negativeButton the text for the negative button
     * @param rationaleMsg the message to display in the dialog
     * @param theme the theme to use for the dialog
     * @param requestCode the request code for the permission request
     * @param perms the permissions to request
     */
    public void g(@NonNull String positiveButton, @NonNull String negativeButton,
                                                         @NonNull String rationaleMsg, @StyleRes int theme, int requestCode,
                                                         @NonNull String... perms) {
        // One permission needing a rationale is enough to show the dialog, and the dialog then
        // carries all of perms, e.g. of two permissions with only the first flagged, both are
        // passed to j().
        if (h(perms)) {
            j(positiveButton, negativeButton, rationaleMsg, theme, requestCode, perms);
        } else {
            a(requestCode, perms);
        }
    }

    /**
     * True if any of the permissions need a rationale.
     *
     * @param perms the perms to check
     * @return true if any need a rationale
     */
    public boolean k(@NonNull String... perms) {
        return h(perms);
    }

    /**
     * True if any of the permissions should not be shown a rationale (see {@link #f(String)}).
     *
     * @param perms the permissions to check
     * @return true if any permissions shouldn't be shown a rationale
     */
    public boolean l(@NonNull List<String> perms) {
        // An empty list returns false; the first permission whose rationale is not to be shown
        // returns true.
        for (String deniedPermission : perms) {
            if (f(deniedPermission)) {
                return true;
            }
        }
        return false;
    }
}
