package base

import androidx.appcompat.app.AppCompatActivity

/** The activity that the app's click listeners act on: MainActivity, TriggerRamModal, MitevikActivity. */
open class ClickTarget : AppCompatActivity()
