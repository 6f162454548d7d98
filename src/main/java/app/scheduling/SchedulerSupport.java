/*
 * Runtime-retained marker for constructors, methods and types whose value string names the
 * scheduler an operation runs on. The constants give the names to use: two plain words, and five
 * qualified with an io.reactivex: prefix.
 */
package app.scheduling;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指示该方法使用的调度程序。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.CONSTRUCTOR,
        ElementType.METHOD,
        ElementType.TYPE
})
public @interface SchedulerSupport {

    /**
     * 操作符不使用任何调度程序。
     */
    String NONE = "none";

    /**
     * 操作符使用外部提供的自定义调度程序。
     */
    String CUSTOM = "custom";

    /**
     * 操作符使用计算调度程序。
     */
    String COMPUTATION = "io.reactivex:computation";

    /**
     * 操作符使用IO调度程序。
     */
    String IO = "io.reactivex:io";

    /**
     * 操作符使用新线程调度程序。
     */
    String NEW_THREAD = "io.reactivex:new-thread";

    /**
     * 操作符使用蹦床调度程序。
     */
    String TRAMPOLINE = "io.reactivex:trampoline";

    /**
     * 操作符使用单线程调度程序。
     */
    String SINGLE = "io.reactivex:single";

    // Any string compiles here; nothing restricts it to the constants above.
    String value();
}
