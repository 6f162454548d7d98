package toolkit

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ToastUtils

/**
 * App-wide helpers of the cutout screen: the crash report channel (its value is the error text)
 * and a short toast.
 */
object Toolkit {
    private val crash = MutableLiveData<String>()

    @JvmStatic
    fun crashEvent(): LiveData<String> = crash

    @JvmStatic
    fun toast(@StringRes resId: Int) {
        ToastUtils.showToast(BaseApp.getContext(), resId, Toast.LENGTH_SHORT)
    }
}
