// Stand-in for GraalVM native-image annotations (com.oracle.svm.core.annotate, org.graalvm.nativeimage:svm), which
// only a native-image build reads: plain annotations, so that the substitution classes compile and do nothing.
package com.oracle.svm.core.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TargetClass {
    Class<?> value() default TargetClass.class;

    String className() default "";
}
