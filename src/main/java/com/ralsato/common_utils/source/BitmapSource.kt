package com.ralsato.common_utils.source

/** ImageSource under the name the material beans use; BitmapSource.create is ImageSource.create. */
typealias BitmapSource = ImageSource
