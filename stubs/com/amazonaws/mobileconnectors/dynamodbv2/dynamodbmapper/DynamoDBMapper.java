// Stand-in for the AWS Mobile SDK for Android (com.amazonaws: mobile client, DynamoDB mapper), a cloud backend
// that is not rebuilt: the client starts from local settings only and no request reaches the network.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

public class DynamoDBMapper {
    private DynamoDBMapper() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder dynamoDBClient(AmazonDynamoDBClient client) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        public DynamoDBMapper build() {
            return new DynamoDBMapper();
        }
    }

    /** There is no network to DynamoDB here: every load fails as an unreachable service does. */
    public <T> T load(Class<T> clazz, Object hashKey) {
        throw new AmazonClientException("Unable to execute HTTP request: DynamoDB is not reachable");
    }

    public void save(Object object) {
        throw new AmazonClientException("Unable to execute HTTP request: DynamoDB is not reachable");
    }
}
