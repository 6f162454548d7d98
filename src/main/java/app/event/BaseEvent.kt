package app.event

/** The events handed to the cutout screens are BaseEvent2s; BaseEvent is its other name. */
typealias BaseEvent = BaseEvent2
