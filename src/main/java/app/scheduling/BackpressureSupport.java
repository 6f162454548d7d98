/*
 * Runtime-retained marker for methods and types, recording through its BackpressureMode value how
 * the annotated operation treats backpressure.
 */
package app.scheduling;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,
        ElementType.TYPE
})
public @interface BackpressureSupport {
    /**
     * 表示操作背压行为的枚举。
     */
    BackpressureMode value();
}
