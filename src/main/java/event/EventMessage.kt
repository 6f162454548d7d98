package event

/** A code event of the editor screens: [type] says what happened, [data] carries its value. */
class EventMessage @JvmOverloads constructor(val type: Int, val data: Any? = null)
