// Stand-in for com.billy.cc.core.component.IComponent of the CC component router (not served on Maven Central).
package com.billy.cc.core.component;

public interface IComponent {
    /** The name callers pass to CC.obtainBuilder. */
    String getName();

    /**
     * Handles a call. Returns true when the result is sent later with CC.sendCCResult (async),
     * false when it was sent (or none is needed) before returning.
     */
    boolean onCall(CC cc);
}
