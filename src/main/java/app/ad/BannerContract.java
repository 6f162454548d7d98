/*
 * Narrows the ad contract to banners, adding visibility control to the presenter and a banner
 * refresh to the view.
 */
package app.ad;

public interface BannerContract {

   interface BannerPresenter extends AdContract.AdPresenter<BannerView> {
      void setAdVisibility(boolean visibility);
   }

   interface BannerView extends AdContract.AdView2<BannerPresenter> {
      void setVisibility(boolean b);

      void refreshBanner();
   }
}
