package app.ads;

/**
 * Banner placement of an ad provider: the ad unit (codeId) and the banner size type (the Google
 * provider maps 19 to 25 to its fixed sizes). AdsConfig holds the default one.
 */
public class AdsBannerConfig {
    public String codeId;
    private int sizeType;

    public AdsBannerConfig(String codeId, int sizeType) {
        this.codeId = codeId;
        this.sizeType = sizeType;
    }

    public int getSizeType() {
        return sizeType;
    }
}
