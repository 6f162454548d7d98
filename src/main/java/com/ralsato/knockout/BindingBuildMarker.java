/*
 * Empty class that exists only to carry the BindingBuildInfo annotation.
 */
package com.ralsato.knockout;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingBuildMarker {
}
