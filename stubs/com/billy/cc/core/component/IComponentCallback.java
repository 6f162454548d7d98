// Stand-in for com.billy.cc.core.component.IComponentCallback of the CC component router (not served on Maven Central).
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
