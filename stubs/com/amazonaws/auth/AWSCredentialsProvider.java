// Stand-in for the AWS Mobile SDK for Android (com.amazonaws: mobile client, DynamoDB mapper), a cloud backend
// that is not rebuilt: the client starts from local settings only and no request reaches the network.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
    void refresh();
}
