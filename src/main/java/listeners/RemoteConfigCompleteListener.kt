/*
 * Runs only when the remote config task succeeded, then copies seven boolean flags, one long, one
 * int and one string from FirebaseRemoteConfig into AppPrefs; a failed task leaves AppPrefs as it
 * was.
 */
package listeners

import app.prefs.AppPrefs
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Copies the remote values (or their defaults, R.xml.config_default_values) into AppPrefs, under
 * the keys that the app reads.
 */
class RemoteConfigCompleteListener(private val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) return
        listOf("add_opt_1", "add_ok_1", "add_home_1", "add_home_2", "add_home_3", "add_home_4", "is_set_vars_remote_config")
            .forEach { AppPrefs.putBoolean(it, remoteConfig.getBoolean(it)) }
        // AppPrefs.putLong and putInt take the value first and the key second, the reverse of
        // putString below.
        AppPrefs.putLong(remoteConfig.getLong("hold_start_triggers"), "hold_start_triggers")
        // toInt keeps only the low 32 bits, so a remote value outside the Int range wraps instead
        // of failing.
        AppPrefs.putInt(remoteConfig.getLong("push_new_test2").toInt(), "push_new_test2")
        AppPrefs.putString("push_mode", remoteConfig.getString("push_mode"))
    }
}
