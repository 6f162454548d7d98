package com.ralsato.account;

/**
 * Type of the platform helper App looks up by class name (com.ralsato.account.huawei.HuaweiHelper,
 * present only in the Huawei build).
 */
public interface DelegateFactory {
}
