// Stand-in for the AWS Mobile SDK for Android (com.amazonaws: mobile client, DynamoDB mapper), a cloud backend
// that is not rebuilt: the client starts from local settings only and no request reaches the network.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    public AWSConfiguration(Context context) {
    }
}
