package app.scheduling;

/**
 * 背压行为模式。
 */
public enum BackpressureMode {

    /**
     * 不处理，直接让数据通过。
     */
    PASS_THROUGH,

    /**
     * 缓存所有下游未即时消费的数据到其内部缓存队列。例如，{@code buffer}, {@code onBackpressureBuffer}。
     */
    FULL,

    /**
     * 作用于某个操作符或消费者的内部缓冲区，例如 {@code window}、{@code groupBy}，
     * 或 onBackpressureDrop / Latest 操作之前的缓冲区。
     */
    SPECIAL,

    /**
     * 无视背压，将上游值推入一个无界队列或缓冲区。
     */
    UNBOUNDED_IN,

    /**
     * 下游跟不上时以 MissingBackpressureException 报错。
     */
    ERROR,

    /**
     * 操作符不处理背压请求。
     */
    NONE
}
