package app.core

/** Finished scans and optimizations, up to 4: the more there were, the fewer random pauses. */
object TestCounter {
    @JvmField
    var count: Int = 0
}
