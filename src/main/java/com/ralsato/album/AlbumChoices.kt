package com.ralsato.album

/**
 * The album choices by code: the same class as AlbumChoiceFactory.
 */
typealias AlbumChoices = AlbumChoiceFactory
