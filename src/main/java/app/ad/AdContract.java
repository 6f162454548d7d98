package app.ad;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vungle.warren.error.VungleException;

/**
 * Ties each presenter to its view type and each view to its presenter type.
 */
public interface AdContract {

    /**
     * Presenter for an ad view.
     *
     * @param <T> view that is being controlled by this presenter.
     */
    interface AdPresenter<T extends AdView2> extends adaction.AdActions.ActionListener {
        void setEventListener(@Nullable AdPresenter.AdPresenterListener eventListener);

        void restoreState(@Nullable com.vungle.warren.ui.state.OptionsState presenterState);

        /**
         * presenterState may be null; restoreState and saveState take the same nullable type.
         */
        void bindView(@NonNull T view, @Nullable com.vungle.warren.ui.state.OptionsState presenterState);

        boolean isReady();

        void dismiss();

        void saveState(@Nullable com.vungle.warren.ui.state.OptionsState state);

        /**
         * setLayoutMode and setImmersiveMode both take a ViewFlags value.
         */
        void setLayoutMode(@ViewFlags int STATE);

        void setImmersiveMode(@ViewFlags int STATE);

        void start();

        /**
         * Listener for presenter events.
         */
        interface AdPresenterListener {

            /**
             * event is always given; action and clickUrl may be null.
             */
            void onAdAction(@NonNull String event, @Nullable String action, @Nullable String clickUrl);

            void onAdError(@NonNull VungleException exception, @Nullable String url);
        }
    }

    /**
     * View that shows an ad.
     *
     * @param <T> presenter type used for the View
     */
    interface AdView2<T extends AdContract.AdPresenter> {

        String getWebsiteUrl();

        void showError(@NonNull String message, com.vungle.warren.utility.a.f_2 closeDelay);

        void showDialog(@Nullable String title, @Nullable String message,
                        @NonNull String positiveBtnText, @NonNull String negativeBtnText,
                        @Nullable DialogInterface.OnClickListener clickListener);

        void finishView();

        void showMessage(@NonNull String text);

        void setPresenter(@NonNull T presenter);

        void refresh();

        boolean isVisible();

        void showControls();

        void hideControls();

        void setOrientation(int orientation);

        void close();

        void onPrepared();

        void onResume();

        void seekTo(long offset);
    }

    /** Flags for the layout and immersive mode values */
    @interface ViewFlags {
        /**
         * Each flag is a separate bit: 1, 2 and 4.
         */
        int FLAG_1 = 1;

        int FLAG_2 = 2;

        int FLAG_4 = 4;
    }

    /**
     * Shared string keys; the sender and the receiver must use identical values.
     */
    interface AdBusKeys
    {
        String BUS_NAME = "AdvertisementBus";
        String KEY_PLACEMENT = "placement";
        String KEY_COMMAND = "command";
        String COMMAND_STOP_ALL = "stopAll";
    }
}
