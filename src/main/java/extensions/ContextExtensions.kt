package extensions

import android.content.Context
import android.media.AudioManager

object ContextExtensions {
    /**
     * Plays the system click sound as feedback for a sensor reading; the app holds no vibration
     * permission, so the feedback is audible only.
     */
    fun performFeedback(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }
}
