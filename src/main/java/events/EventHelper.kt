package events

import android.widget.Toast
import androidx.annotation.StringRes
import app.event.TypedEvent
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Billing's messages to the rest of the app: a toast of a result text, and a typed event (1001:
 * a purchase became active, which hides the ad banners).
 */
object EventHelper {

    @JvmStatic
    fun showToast(@StringRes stringId: Int) {
        if (stringId == 0) return
        Toast.makeText(Utils.getApp(), stringId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun postEvent(code: Int) {
        LiveEventBus.get(TypedEvent::class.java).post(TypedEvent(code))
    }
}
