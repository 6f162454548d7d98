package functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava 3's Consumer for the Kotlin callers. Its T has no RxJava @NonNull, so Kotlin lets them
 * take nullable values, which the real Consumer does not.
 */
public interface Consumer2<T> extends Consumer<T> {
}
