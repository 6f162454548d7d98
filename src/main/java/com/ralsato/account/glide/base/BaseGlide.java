/*
 * Marks the app-level Glide module; it overrides nothing, so Glide keeps its defaults.
 */
package com.ralsato.account.glide.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class BaseGlide extends AppGlideModule {

}
