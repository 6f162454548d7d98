package callback;

/** The RxJava consumer of functions.Consumer2 under its callback name. */
public interface Consumer2<T> extends functions.Consumer2<T> {
}
