/*
 * Permission helper for an androidx Fragment host: permission requests and rationale checks go
 * through the fragment itself, and the context is its activity.
 */
package pub.devrel.easypermissions.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class f_2 extends c_2<Fragment> {

    public f_2(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @Override
    public Context b() {
        return c().getActivity();
    }

    @Override
    public boolean i(@NonNull String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager m() {
        // Rationale dialogs shown by c_2 are added to this fragment's child manager.
        return c().getChildFragmentManager();
    }
}
