/*
 * A single-method test; AlbumLoader drops or disables an entry when accept returns true.
 */
package com.ralsato.common_utils.album.entity;

public interface MediaFilter<T> {
    //为true标志要被过滤
    boolean accept(T filterData);
}
