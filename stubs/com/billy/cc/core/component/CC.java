// Stand-in for com.billy.cc.core.component.CC of the CC component router (com.billy.android:cc), which Maven
// Central does not serve. The real library fills its component table with a Gradle plugin; here the app's start
// calls CC.registerComponent for each IComponent. A call runs the component's onCall on the calling thread (sync)
// or on the main thread (async); a component that returns true sends its result later with sendCCResult.
package com.billy.cc.core.component;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {
    private static final long DEFAULT_SYNC_TIMEOUT = 1000;
    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String componentName;
    private final String callId;
    private String actionName;
    private final Map<String, Object> params = new HashMap<>();
    private Context context;
    private long timeout;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;
    private CCResult result;
    private final CountDownLatch done = new CountDownLatch(1);

    private CC(String componentName) {
        this.componentName = componentName;
        this.callId = componentName + ":" + NEXT_ID.incrementAndGet();
    }

    /** Adds a component to the table that obtainBuilder(name) calls look up, under its getName(). */
    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    /** Adds a component under the given name, for one whose getName() can't give it. */
    public static void registerComponent(String componentName, IComponent component) {
        COMPONENTS.put(componentName, component);
    }

    public static void unregisterComponent(IComponent component) {
        COMPONENTS.remove(component.getName());
    }

    public static boolean hasComponent(String componentName) {
        return COMPONENTS.containsKey(componentName);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static class Builder {
        private final CC cc;

        private Builder(String componentName) {
            cc = new CC(componentName);
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            cc.context = context;
            return this;
        }

        public Builder setTimeout(long timeout) {
            cc.timeout = timeout;
            return this;
        }

        public Builder addParam(String key, Object value) {
            cc.params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            if (params != null) cc.params.putAll(params);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            cc.params.clear();
            return addParams(params);
        }

        public CC build() {
            return cc;
        }
    }

    /** Runs the call and waits for its result (on the main thread a pending async result times out at once). */
    public CCResult call() {
        process();
        if (result == null && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                done.await(timeout > 0 ? timeout : DEFAULT_SYNC_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        finish(CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout"));
        return result;
    }

    public String callAsync() {
        return callAsync(null);
    }

    public String callAsync(IComponentCallback callback) {
        this.callback = callback;
        runOnMainThread(this::process);
        return callId;
    }

    /** Like callAsync, with the callback run on the main thread. */
    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        this.callbackOnMainThread = true;
        return callAsync(callback);
    }

    private void process() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component named " + componentName));
            return;
        }
        RUNNING.put(callId, this);
        boolean async;
        try {
            async = component.onCall(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            finish(CCResult.defaultExceptionResult(e));
            return;
        }
        if (!async) finish(CCResult.defaultNullResult());
    }

    /** Sends the result of the call with this id; only the first result of a call counts. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : RUNNING.get(callId);
        if (cc != null) cc.finish(result == null ? CCResult.defaultNullResult() : result);
    }

    private void finish(CCResult ccResult) {
        IComponentCallback cb;
        synchronized (this) {
            if (result != null) return;
            result = ccResult;
            cb = callback;
        }
        RUNNING.remove(callId);
        done.countDown();
        if (cb == null) return;
        if (callbackOnMainThread) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, ccResult));
        } else {
            cb.onResult(this, ccResult);
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public long getTimeout() {
        return timeout;
    }

    public CCResult getResult() {
        return result;
    }

    public boolean isFinished() {
        return result != null;
    }

    /** The context set on the builder, else the application. */
    public Context getContext() {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
