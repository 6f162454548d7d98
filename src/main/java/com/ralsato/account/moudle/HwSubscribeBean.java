/*
 * Plain field holder that, unlike the models beside it, does not extend BaseModel.
 */
package com.ralsato.account.moudle;

public class HwSubscribeBean {

    public int kind;
    public String productId;
    public String purchaseToken;
    public String subscriptionId;
    public String developerPayload;
}
