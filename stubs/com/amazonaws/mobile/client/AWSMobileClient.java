// Stand-in for the AWS Mobile SDK for Android (com.amazonaws: mobile client, DynamoDB mapper), a cloud backend
// that is not rebuilt: the client starts from local settings only and no request reaches the network.
package com.amazonaws.mobile.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private AWSConfiguration configuration;
    private final AWSCredentialsProvider credentialsProvider = () -> {
    };

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public InitializeBuilder initialize(Context context, AWSStartupHandler startupHandler) {
        return new InitializeBuilder(context, startupHandler);
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }

    public class InitializeBuilder {
        private final Context context;
        private final AWSStartupHandler startupHandler;

        InitializeBuilder(Context context, AWSStartupHandler startupHandler) {
            this.context = context;
            this.startupHandler = startupHandler;
        }

        /** Starts from local settings (no sign-in, no network) and reports completion on the main thread. */
        public void execute() {
            configuration = new AWSConfiguration(context);
            new Handler(Looper.getMainLooper()).post(() -> startupHandler.onComplete(new AWSStartupResult()));
        }
    }
}
