/*
 * Narrows the ad contract to fullscreen video. The presenter receives playback events such as
 * volume changes, timer ticks, completion, skips, mute changes and URL clicks. The view plays a
 * video file, shows or hides controls, and reports position and playback state.
 */
package app.ad;

import java.io.File;

public interface FullscreenContract {

   /**
    * Presenter interface for fullscreen view
    */
   interface FullscreenPresenter extends AdContract.AdPresenter<FullscreenView> {

      void updateVolume(int currentPosition, float volume);

      void onCompleted();

      void updateTimer(int progressMs, float timeLeftMs);

      boolean onUrlClicked(String url);

      void onSkip();

      void setMuted(boolean muted);
   }


   /**
    * View for {@link FullscreenPresenter}
    */
   interface FullscreenView extends AdContract.AdView2<FullscreenPresenter> {

      void hideProgress();

      void playVideo(File file, boolean isAtCurrentPos, int currentPercentage);

      void setControlsVisible(boolean visible, boolean animate);

      boolean isEnded();

      int getCurrentPosition();

      boolean isPrepared();
   }
}
