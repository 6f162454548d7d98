package com.ralsato.material.utils

/** Where an ImageBean's picture comes from, under the name the editors use. */
typealias ImageType = ImageSource
