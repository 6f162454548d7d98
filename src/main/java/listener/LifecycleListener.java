package listener;

/**
 * The lifecycle of the fragment a guide page is attached to, handed on to the guide.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
