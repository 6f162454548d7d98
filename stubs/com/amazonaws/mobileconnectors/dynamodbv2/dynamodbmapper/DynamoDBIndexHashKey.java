// Stand-in for the AWS Mobile SDK for Android (com.amazonaws: mobile client, DynamoDB mapper), a cloud backend
// that is not rebuilt: the client starts from local settings only and no request reaches the network.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface DynamoDBIndexHashKey {
    String attributeName() default "";
    String globalSecondaryIndexName() default "";
}
