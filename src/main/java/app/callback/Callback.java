/*
 * Task hooks where apply maps obtain's type to accept's type and may throw IOException.
 */
package app.callback;

import java.io.IOException;

public interface Callback<T, E> {
    T obtain();

    E apply(T t) throws IOException;

    void accept(E result);

    void onProgress(int progress);

    void onError(Throwable error);
}
