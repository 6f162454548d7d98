/*
 * Callback with a single no-argument method, called to signal closing.
 */
package ads.tracking;

public interface CloseListener {
    void close();
}
