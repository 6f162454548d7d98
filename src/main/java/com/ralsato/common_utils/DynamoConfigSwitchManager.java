/*
 * Lazily created singleton that builds a DynamoDB mapper from AWSMobileClient's credentials and
 * configuration and reads AndroidConfigSwitchDO records as RxJava Observables. fetchConfigSwitch
 * defers the load until subscription and runs it on the io scheduler. The loaded record is emitted
 * with onNext, and onComplete is not called. If construction throws, the exception is only printed
 * and dynamoDBMapper stays null. A later load then throws inside the Observable, and RxJava
 * delivers that to the subscriber as onError.
 */
package com.ralsato.common_utils;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ralsato.account.nosql.AndroidConfigSwitchDO;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class DynamoConfigSwitchManager {

    /**
     * Prefix for the public switch keys, so SHOW_SUB_ANIM_KEY is "knockout_show_sub_anim".
     */
    private static final String KNOCKOUT_KEY = "knockout";
    private AWSConfiguration awsConfiguration;
    private AmazonDynamoDBClient amazonDynamoDBClient = null;
    private DynamoDBMapper dynamoDBMapper = null;
    /**
     * The field is volatile so that double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile DynamoConfigSwitchManager instance;
    public static boolean enabled = false;
    public static final String SHOW_SUB_ANIM_KEY = KNOCKOUT_KEY + "_show_sub_anim";

    public static final String SHOW_GUIDE_SUB_KEY = KNOCKOUT_KEY + "_show_guide_sub";

    public DynamoConfigSwitchManager() {
        // Create an instance of AmazonDynamoDBClient using the same credentials provider.
        try {
            AWSCredentialsProvider credentialsProvider = AWSMobileClient.getInstance().getCredentialsProvider();
            awsConfiguration = AWSMobileClient.getInstance().getConfiguration();
            amazonDynamoDBClient = new AmazonDynamoDBClient(credentialsProvider);
            dynamoDBMapper = DynamoDBMapper.builder()
                    .dynamoDBClient(amazonDynamoDBClient)
                    .awsConfiguration(awsConfiguration)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first null check avoids locking once the instance exists. The second, inside the lock,
     * stops two threads from both constructing it.
     */
    public static DynamoConfigSwitchManager getInstance() {
        if (instance == null) {
            synchronized (DynamoConfigSwitchManager.class) {
                if (instance == null) {
                    instance = new DynamoConfigSwitchManager();
                }
            }
        }
        return instance;
    }

    /**
     * May return null when the constructor caught an exception.
     */
    public DynamoDBMapper getDynamoDBMapper() {
        return dynamoDBMapper;
    }

    public Observable<AndroidConfigSwitchDO> fetchConfigSwitch(String hashKey) {
        // create runs loadConfigSwitch only when subscribed, and each subscription repeats the
        // DynamoDB load.
        return Observable.<AndroidConfigSwitchDO>create(emitter -> loadConfigSwitch(hashKey, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    private void loadConfigSwitch(String hashKey, ObservableEmitter<AndroidConfigSwitchDO> e) throws Throwable {
        // load returns null when no item has this hash key. RxJava rejects a null onNext, so the
        // subscriber receives an error instead of an item.
        AndroidConfigSwitchDO androidConfigSwitchDO = dynamoDBMapper.load(AndroidConfigSwitchDO.class, hashKey);
        e.onNext(androidConfigSwitchDO);
    }
}
