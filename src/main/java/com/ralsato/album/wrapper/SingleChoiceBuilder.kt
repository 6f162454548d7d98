/*
 * Starts the album with multiple choice forced off.
 */
package com.ralsato.album.wrapper

class SingleChoiceBuilder constructor(wrapper: AlbumWrapperBase<*>) : AlbumIntentBuilder<SingleChoiceBuilder>(wrapper) {
    init {
        // Runs after the copying constructor, so it overrides the wrapper's canMultiple.
        canMultiple = false
    }
}
