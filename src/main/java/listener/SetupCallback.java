package listener;

/**
 * Called once the camera and segmentation pipeline is set up.
 */
public interface SetupCallback {
    void onSetup();
}
