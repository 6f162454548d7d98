package util.graphics;

public class ColorUtils {
    /**
     * Interpolates between two colors, given a percent completion between the two.
     * @param position A value from 0.0 to 1.0 representing *where* between two colors we want to be.
     * @param prevColor The color to start with.
     * @param nextColor The color to end at- what we are lerping to.
     * @return The color lerped between the two at the position given.
     */
    public static int interpolateColor(float position, int prevColor, int nextColor){
        // Masking after the shift drops sign bits, so an alpha of 128 or more reads as 128..255,
        // not negative.
        int prevColorA = (prevColor >> 24) & 0xFF;
        int prevColorR = (prevColor >> 16) & 0xFF;
        int prevColorG = (prevColor >> 8) & 0xFF;
        int prevColorB = prevColor & 0xFF;

        int nextColorA = (nextColor >> 24) & 0xFF;
        int nextColorR = (nextColor >> 16) & 0xFF;
        int nextColorG = (nextColor >> 8) & 0xFF;
        int nextColorB = nextColor & 0xFF;

        // The cast truncates toward zero: halfway from 0 to 255 gives 127, but from 255 to 0 gives
        // 128.
        int newColorA = prevColorA + (int) (position * (nextColorA - prevColorA));
        int newColorR = prevColorR + (int) (position * (nextColorR - prevColorR));
        int newColorG = prevColorG + (int) (position * (nextColorG - prevColorG));
        int newColorB = prevColorB + (int) (position * (nextColorB - prevColorB));

        // Channels stay in 0..255 only while position is within 0..1; otherwise they spill into
        // neighbouring bits here.
        return newColorA << 24 | newColorR << 16 | newColorG << 8 | newColorB;
    }
}
