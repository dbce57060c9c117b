package app.util

import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import f1.i_2
import k3.t0_2
import app.core.hs
import app.core.m90
import app.core.n90
import app.core.np0
import app.core.wr0
import s4.ia_2
import wb.a_2
import wb.b_2
import wb.c_2
import x4.c1_2

class AppUtils : wr0, c1_2 {
	companion object {
		val fallbackInstance: AppUtils = AppUtils()

		val instance: AppUtils = AppUtils()

		fun log(msg: a_2, queue: b_2, str: String) {
			c_2.i.fine("${queue.f} ${String.format("%-22s", str)}: ${msg.c}")
		}

		suspend fun delay(j: Long) {
			// Zero or negative waits return without suspending.
			if (j <= 0L) {
				return
			}

			kotlinx.coroutines.delay(j)
			return
		}

		fun findNavController(fragment: Fragment): i_2 {
			val navHostTag = NavHostFragment.a0
			var current: Fragment? = fragment
			// Climb the parent chain, checking each fragment and the child held by o().w for a
			// NavHostFragment.
			while (true) {
				if (current == null) {
					break
				}
				if (current is NavHostFragment) {
					return current.V!!
				}
				val primaryFragment = current.o().w
				if (primaryFragment is NavHostFragment) {
					return primaryFragment.V!!
				}
				current = current.v
			}
			var view: View? = fragment.F
			if (view != null) {
				return d8.a_2.a(view)
			}
			// With no view, a dialog fragment falls back to the decor view of its dialog window.
			val dialogFragment = fragment as? DialogFragment
			if (dialogFragment != null) {
				val dialog = dialogFragment.B0
				if (dialog != null) {
					view = dialog.window?.decorView
				}
			}
			if (view != null) {
				return d8.a_2.a(view)
			}
			throw java.lang.IllegalStateException("Fragment $fragment does not have a NavController set")
		}

		fun checkArgument(b: Boolean) {
			if (!b) {
				throw java.lang.IllegalArgumentException()
			}
		}

		fun updateAdDebugLogging(context0: Context) {
			var b: Boolean
			val context = context0

			// The update only runs when hs.a.d() is true and developer options are enabled. A
			// failed settings read counts as disabled.
			if (hs.a.d() as Boolean) {
				try {
					if (Settings.Global.getInt(
							context.contentResolver,
							"development_settings_enabled",
							0
						) != 0
					) {
						b = java.lang.Boolean.TRUE
					} else {
						b = java.lang.Boolean.FALSE
					}
				} catch (e: java.lang.Exception) {
					n90.h("Fail to determine debug setting.", e)
                    b = java.lang.Boolean.FALSE

                }
			} else {
                b = java.lang.Boolean.FALSE

            }
			if (!b) {
				return
			}
			// This is read under m90.b. If it is already enabled, nothing is scheduled.
			val debugLoggingEnabled = synchronized(m90.b) { m90.c }
			if (debugLoggingEnabled) {
				return
			}
			val f = t0_2(context).b()
			n90.f("Updating ad debug logging enablement.")
			FutureUtils.logFailures(f, "AdDebugLogUpdater.updateEnablement")
			return
		}

		fun equalsNullSafe(str: String?, obj: Any?): Boolean {
			// Two nulls are equal, and a null string never equals a non-null object.
			return str === obj || (str != null && str.equals(obj))
		}

		/**
		 * Input is in nanoseconds, rounded half away from zero to µs, ms or s. For example,
		 * 1_499_999 gives 1 ms and 1_500_000 gives 2 ms. The 999_500 thresholds move values that
		 * would round to 1000 up to the larger unit.
		 */
		fun formatDuration(j: Long): String {
			val sb = StringBuilder()
			if (j <= -999500000) {
				sb.append((j - 500000000) / 1000000000)
				sb.append(" s ")
			} else if (j <= -999500) {
				sb.append((j - 500000) / 1000000)
				sb.append(" ms")
			} else if (j <= 0) {
				sb.append((j - 500) / 1000)
				sb.append(" \u00b5s")
			} else if (j >= 999500) {
				if (j < 999500000) {
					sb.append((j + 500000) / 1000000)
					sb.append(" ms")
				} else {
					sb.append((j + 500000000) / 1000000000)
					sb.append(" s ")
				}
			} else {
				sb.append((j + 500) / 1000)
				sb.append(" \u00b5s")
			}
			// Right-aligned to six characters, so "2 ms" becomes "  2 ms".
			return String.format("%6s", *arrayOf(sb.toString()))
		}
	}

	override fun a(obj: Any) {
		(obj as np0).o()
	}

	override fun zza_3(): Any {
		return ia_2.b.zza().m()
	}
}
