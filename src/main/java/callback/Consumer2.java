package callback;

/**
 * The RxJava consumer of functions.Consumer2 under its callback name. Kotlin's ApiResponse
 * subclasses override accept with nullable values only through this second step.
 */
public interface Consumer2<T> extends functions.Consumer2<T> {
}
