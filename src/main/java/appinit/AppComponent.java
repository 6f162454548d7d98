package appinit;

import android.app.Activity;
import android.app.Application;

/** Init hook of the account module (account App); the Application calls attach, then init. */
public interface AppComponent {
    void init(Application application);

    void attach(Application application);

    void onActivityEvent(Activity activity, int flag, Object... params);
}
