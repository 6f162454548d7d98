package functions;

import io.reactivex.rxjava3.functions.Consumer;

/** An RxJava consumer under the name the editors subscribe with. */
public interface Consumer2<T> extends Consumer<T> {
}
