// Stand-in for me.jessyan.autosize.internal.CancelAdapt of AndroidAutoSize (me.jessyan:autosize), which Maven
// Central does not serve: a marker for screens that opt out of AutoSize's density scaling. No scaling runs here,
// so the marker has nothing to switch off.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
