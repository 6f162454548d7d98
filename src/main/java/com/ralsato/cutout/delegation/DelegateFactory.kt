/*
 * Picks a render delegate for an activity started through CC navigation. It reads the navigate
 * call id and the "LiveEvent" parameter, then chooses the delegate by the event's runtime type and
 * binds it to that call id. The result is null when the id is missing, the parameter is missing,
 * or the event type matches no branch.
 */
package com.ralsato.cutout.delegation

import androidx.appcompat.app.AppCompatActivity
import app.event.BaseEvent
import app.event.CutoutRequestEvent
import app.event.CutoutResultInfo
import app.event.EmptyEvent
import com.billy.cc.core.component.CCUtil

class DelegateFactory {
    companion object{
        fun create(activity: AppCompatActivity): RenderDelegateBase<*>?{
            // The call id is passed into each delegate, so its later result goes back to the
            // caller that opened this activity.
            return CCUtil.getNavigateCallId(activity)?.let { callId: String ->
                CCUtil.getNavigateParam<BaseEvent>(activity, "LiveEvent", null)?.let{ liveEvent: BaseEvent->
                    when(liveEvent){
                        is CutoutResultInfo -> {
                            CutoutRenderDelegate(liveEvent, callId)
                        }
                        is CutoutRequestEvent -> {
                            MaskRenderDelegate(liveEvent, callId)
                        }
                        is EmptyEvent -> {
                            ImageListRenderDelegate(liveEvent, callId)
                        }
                        else -> {
                            // An unrecognised event type yields no delegate, just as a missing
                            // parameter does.
                            null
                        }
                    }
                }
            }
        }
    }

}
