package events

/** An event a native view sends to JS: its event name and the JS prop name that registers for it. */
open class ViewEvent(val eventName: String, val registrationName: String)
