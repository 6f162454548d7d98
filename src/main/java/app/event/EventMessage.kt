package app.event

/** The code-event message of event.EventBus under its app.event name. */
typealias EventMessage = event.EventMessage
