package app.event

/**
 * 命令事件, 不携带数据
 */
class EmptyEvent : BaseEvent2()
