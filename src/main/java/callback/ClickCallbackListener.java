package callback;

/**
 * Adapts a platform click to ClickCallback, adding the fixed sourceId so one callback can serve
 * several views of a binding and tell them apart.
 */
public final class ClickCallbackListener implements android.view.View.OnClickListener {
    public final ClickCallback mListener;
    public final int mSourceId;

    public ClickCallbackListener(ClickCallback listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
