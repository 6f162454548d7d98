package animator

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns off the list's item animations, so items are swapped without fading.
 */
fun RecyclerView.disableAllAnimations() {
    itemAnimator = null
}
