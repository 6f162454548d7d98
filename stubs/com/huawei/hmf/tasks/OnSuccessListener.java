// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
