package ads.tracking;

import androidx.annotation.Nullable;

import app.ad.AdContract;
import com.vungle.warren.model.l_2;

public class LeaveAppListener implements com.vungle.warren.utility.a.f_2 {

    private final l_2 ad;
    private final AdContract.AdPresenter.AdPresenterListener listener;

    public LeaveAppListener(@Nullable AdContract.AdPresenter.AdPresenterListener listener, @Nullable l_2 ad){
        this.listener = listener;
        this.ad = ad;
    }


    @Override
    public void a() {
        // A null listener makes this a no-op; a null ad sends null as the third argument.
        if(listener != null){
            listener.onAdAction("open", "adLeftApplication", ad == null ? null : ad.d());
        }
    }
}
