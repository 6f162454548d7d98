/*
 * Holds one in-app purchase or subscription record: 45 private fields, each with exactly one
 * getter and one setter, plus an empty constructor and a 30-argument constructor. Code can fill it
 * field by field through the setters or in one call through the long constructor. Nothing is
 * validated or derived, so every value reads back exactly as stored. toString prints a multi-line
 * summary of the constructor's fields plus kind.
 */
package com.ralsato.account.bean;

public class InAppPurchaseData {
    /**
     * Unset fields keep Java defaults: null for strings, 0 for numbers, false for booleans. This
     * matters because the long constructor leaves 15 fields, such as appInfo, cancelReason and
     * payType, at those defaults.
     */
    private String appInfo;
    private boolean autoRenewing;
    private int applicationId;
    private String packageName;
    private int cancelReason;
    /**
     * cancelTime is an int while cancellationTime below is a long; each is stored as given, with
     * no conversion between them.
     */
    private int cancelTime;
    private int cancelWay;
    private String consumptionState;
    private String country;
    private String currency;
    private String payType;
    /**
     * price and renewPrice are plain ints kept beside the separate currency string; this class
     * does no currency or unit handling.
     */
    private int price;
    private int daysLasted;
    private String developerChallenge;
    private String developerPayload;
    private int kind;
    private int numOfDiscount;
    private int numOfPeriods;
    private String orderId;
    private long expirationDate;
    /**
     * deferFlag, trialFlag, introductoryFlag and retryFlag are ints, not booleans, so nothing here
     * limits them to 0 or 1.
     */
    private int deferFlag;
    private int trialFlag;
    private int introductoryFlag;
    private int purchaseState;
    private int purchaseType;
    private int quantity;
    private int renewPrice;
    private int renewStatus;
    private int retryFlag;
    private int priceConsentStatus;
    /**
     * purchaseTime, oriPurchaseTime, resumeTime and cancellationTime are longs, like
     * expirationDate, so values beyond the int range fit; this class fixes no unit for them.
     */
    private long purchaseTime;
    private long oriPurchaseTime;
    private long resumeTime;
    private long cancellationTime;
    private int expirationIntent;

    /**
     * Of this group, the long constructor sets every field except notifyClosed.
     */
    private String payOrderId;
    private int notifyClosed;
    private String productName;
    private String productId;
    private int cancelledSubKeepDays;
    private String subscriptionId;
    private String productGroup;

    /**
     * purchaseToken, lastOrderId and subIsvalid are also taken by the long constructor and printed
     * by toString.
     */
    private String purchaseToken;
    private String lastOrderId;
    private boolean subIsvalid;


    /**
     * Leaves every field at its default, so the object must then be filled through the setters one
     * value at a time.
     */
    public InAppPurchaseData() {
    }

    /**
     * Every getter is a direct field read, with no copying, fallback or formatting.
     */
    public String getAppInfo() {
        return appInfo;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public int getCancelReason() {
        return cancelReason;
    }

    public int getCancelTime() {
        return cancelTime;
    }

    public int getCancelWay() {
        return cancelWay;
    }

    public long getCancellationTime() {
        return cancellationTime;
    }

    public int getCancelledSubKeepDays() {
        return cancelledSubKeepDays;
    }

    public String getConsumptionState() {
        return consumptionState;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDaysLasted() {
        return daysLasted;
    }

    public int getDeferFlag() {
        return deferFlag;
    }

    public String getDeveloperChallenge() {
        return developerChallenge;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Returns the raw stored long; no comparison with the current time happens here, so a past
     * value comes back the same as a future one.
     */
    public long getExpirationDate() {
        return expirationDate;
    }

    public int getExpirationIntent() {
        return expirationIntent;
    }

    public int getIntroductoryFlag() {
        return introductoryFlag;
    }

    /**
     * kind is printed by toString but is not a constructor argument, so it stays 0 unless setKind
     * was called.
     */
    public int getKind() {
        return kind;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public int getNotifyClosed() {
        return notifyClosed;
    }

    public int getNumOfDiscount() {
        return numOfDiscount;
    }

    public int getNumOfPeriods() {
        return numOfPeriods;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getOriPurchaseTime() {
        return oriPurchaseTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * payOrderId, orderId and lastOrderId are three independent fields; none is filled from
     * another.
     */
    public String getPayOrderId() {
        return payOrderId;
    }

    public String getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceConsentStatus() {
        return priceConsentStatus;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Returns null if neither the long constructor nor setPurchaseToken supplied a token.
     */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public int getRenewStatus() {
        return renewStatus;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public int getRetryFlag() {
        return retryFlag;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getTrialFlag() {
        return trialFlag;
    }

    /**
     * The two boolean fields use the is prefix: autoRenewing is read through isAutoRenewing, and
     * subIsvalid through isSubIsvalid.
     */
    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * subIsvalid is returned exactly as set; nothing here derives it from expirationDate or
     * purchaseState.
     */
    public boolean isSubIsvalid() {
        return subIsvalid;
    }

    /**
     * Every setter stores its argument as given, accepting null strings, negative counts and zero
     * times without checks.
     */
    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Takes an int, unlike setCancellationTime, which takes a long.
     */
    public void setCancelTime(int cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCancelWay(int cancelWay) {
        this.cancelWay = cancelWay;
    }

    public void setCancellationTime(long cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    public void setCancelledSubKeepDays(int cancelledSubKeepDays) {
        this.cancelledSubKeepDays = cancelledSubKeepDays;
    }

    public void setConsumptionState(String consumptionState) {
        this.consumptionState = consumptionState;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDaysLasted(int daysLasted) {
        this.daysLasted = daysLasted;
    }

    public void setDeferFlag(int deferFlag) {
        this.deferFlag = deferFlag;
    }

    public void setDeveloperChallenge(String developerChallenge) {
        this.developerChallenge = developerChallenge;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationIntent(int expirationIntent) {
        this.expirationIntent = expirationIntent;
    }

    public void setIntroductoryFlag(int introductoryFlag) {
        this.introductoryFlag = introductoryFlag;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public void setNotifyClosed(int notifyClosed) {
        this.notifyClosed = notifyClosed;
    }

    public void setNumOfDiscount(int numOfDiscount) {
        this.numOfDiscount = numOfDiscount;
    }

    public void setNumOfPeriods(int numOfPeriods) {
        this.numOfPeriods = numOfPeriods;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriPurchaseTime(long oriPurchaseTime) {
        this.oriPurchaseTime = oriPurchaseTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceConsentStatus(int priceConsentStatus) {
        this.priceConsentStatus = priceConsentStatus;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Any int is accepted, since this class defines no allowed set of states.
     */
    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    /**
     * Nothing keeps subIsvalid in step with expirationDate or purchaseState, so code changing one
     * has to update the others itself.
     */
    public void setSubIsvalid(boolean subIsvalid) {
        this.subIsvalid = subIsvalid;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTrialFlag(int trialFlag) {
        this.trialFlag = trialFlag;
    }

    /**
     * Prints 31 fields, the 30 constructor fields plus kind, each on its own line. The other 14,
     * including appInfo, payType, cancelReason and cancellationTime, never appear. String values
     * are wrapped in single quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        // For example, with kind 2 and autoRenewing true, the first three lines read
        // InAppPurchaseData{, then ,kind= 2, then autoRenewing=true.
        return "InAppPurchaseData{" +
                "\n,kind= " + kind +
                "\nautoRenewing=" + autoRenewing +
                "\n, subIsvalid=" + subIsvalid +
                "\n, orderId='" + orderId + '\'' +
                "\n, lastOrderId='" + lastOrderId + '\'' +
                "\n, packageName='" + packageName + '\'' +
                "\n, applicationId=" + applicationId +
                "\n, productId='" + productId + '\'' +
                "\n, productName='" + productName + '\'' +
                "\n, productGroup='" + productGroup + '\'' +
                "\n, purchaseTime=" + purchaseTime +
                "\n, oriPurchaseTime=" + oriPurchaseTime +
                "\n, purchaseState=" + purchaseState +
                "\n, developerPayload='" + developerPayload + '\'' +
                "\n, purchaseToken='" + purchaseToken + '\'' +
                "\n, currency='" + currency + '\'' +
                "\n, price=" + price +
                "\n, country='" + country + '\'' +
                "\n, subscriptionId='" + subscriptionId + '\'' +
                "\n, quantity=" + quantity +
                "\n, daysLasted=" + daysLasted +
                "\n, numOfPeriods=" + numOfPeriods +
                "\n, numOfDiscount=" + numOfDiscount +
                "\n, expirationDate=" + expirationDate +
                "\n, retryFlag=" + retryFlag +
                "\n, introductoryFlag=" + introductoryFlag +
                "\n, trialFlag=" + trialFlag +
                "\n, renewStatus=" + renewStatus +
                "\n, renewPrice=" + renewPrice +
                "\n, cancelledSubKeepDays=" + cancelledSubKeepDays +
                "\n, payOrderId='" + payOrderId + '\'' +
                '}';
    }

    /**
     * The argument order differs from the field declaration order. Neighbouring parameters of the
     * same type, such as the ints quantity, daysLasted, numOfPeriods and numOfDiscount, can be
     * swapped without a compile error, so callers must follow this exact order.
     */
    public InAppPurchaseData(boolean autoRenewing,
                             boolean subIsvalid,
                             String orderId,
                             String lastOrderId,
                             String packageName,
                             int applicationId,
                             String productId,
                             String productName,
                             String productGroup,
                             long purchaseTime,
                             long oriPurchaseTime,
                             int purchaseState,
                             String developerPayload,
                             String purchaseToken,
                             String currency,
                             int price,
                             String country,
                             String subscriptionId,
                             int quantity,
                             int daysLasted,
                             int numOfPeriods,
                             int numOfDiscount,
                             long expirationDate,
                             int retryFlag,
                             int introductoryFlag,
                             int trialFlag,
                             int renewStatus,
                             int renewPrice,
                             int cancelledSubKeepDays,
                             String payOrderId) {
        // The 15 fields not taken here keep their defaults until a setter is called: appInfo,
        // cancelReason, cancelTime, cancelWay, consumptionState, payType, developerChallenge,
        // kind, deferFlag, purchaseType, priceConsentStatus, resumeTime, cancellationTime,
        // expirationIntent and notifyClosed.
        this.autoRenewing = autoRenewing;
        this.subIsvalid = subIsvalid;
        this.orderId = orderId;
        this.lastOrderId = lastOrderId;
        this.packageName = packageName;
        this.applicationId = applicationId;
        this.productId = productId;
        this.productName = productName;
        this.productGroup = productGroup;
        // The two times are stored independently, and nothing checks that oriPurchaseTime comes
        // before purchaseTime.
        this.purchaseTime = purchaseTime;
        this.oriPurchaseTime = oriPurchaseTime;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
        this.purchaseToken = purchaseToken;
        this.currency = currency;
        this.price = price;
        this.country = country;
        this.subscriptionId = subscriptionId;
        this.quantity = quantity;
        this.daysLasted = daysLasted;
        this.numOfPeriods = numOfPeriods;
        this.numOfDiscount = numOfDiscount;
        this.expirationDate = expirationDate;
        this.retryFlag = retryFlag;
        this.introductoryFlag = introductoryFlag;
        this.trialFlag = trialFlag;
        this.renewStatus = renewStatus;
        this.renewPrice = renewPrice;
        this.cancelledSubKeepDays = cancelledSubKeepDays;
        this.payOrderId = payOrderId;
    }
}
