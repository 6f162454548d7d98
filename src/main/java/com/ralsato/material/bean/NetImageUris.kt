package com.ralsato.material.bean

/** The thumbnail url of a net image, as a property. */
val NetImageBean.smallUri: String
    get() = getSmallUri()
