/*
 * Turns the activity manager's left-application callback into an ad action report for the
 * presenter listener.
 */
package ads.tracking;

import androidx.annotation.Nullable;

import app.ad.AdContract;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.utility.ActivityManager;

public class LeaveAppListener implements ActivityManager.LeftApplicationCallback {

    private final Advertisement ad;
    private final AdContract.AdPresenter.AdPresenterListener listener;

    public LeaveAppListener(@Nullable AdContract.AdPresenter.AdPresenterListener listener, @Nullable Advertisement ad){
        this.listener = listener;
        this.ad = ad;
    }


    @Override
    public void onLeftApplication() {
        if(listener != null){
            // Reports an open action with the ad's id; a null listener means nothing is reported,
            // and a null ad sends a null id.
            listener.onAdAction("open", "adLeftApplication", ad == null ? null : ad.getId());
        }
    }
}
