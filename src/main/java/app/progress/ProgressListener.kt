package app.progress

/** Told by ProgressComponent's animator of each new angle, and when the ring is full. */
interface ProgressListener {
    fun onProgress(angle: Float)

    fun onFinish()
}
