/*
 * Stateless helpers on the companion object for coroutine waits, finding a fragment's
 * NavController, argument checks, string equality and short text for nanosecond durations.
 */
package app.util

import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

class AppUtils {
	companion object {
		val fallbackInstance: AppUtils = AppUtils()

		val instance: AppUtils = AppUtils()

		suspend fun delay(millis: Long) {
			if (millis <= 0L) {
				return
			}

			kotlinx.coroutines.delay(millis)
			return
		}

		@JvmStatic
		fun findNavController(fragment: Fragment): NavController {
			var current: Fragment? = fragment
			// Climb the parent chain, checking each fragment and the primary navigation fragment of its
			// child fragment manager for a NavHostFragment.
			while (true) {
				if (current == null) {
					break
				}
				if (current is NavHostFragment) {
					return current.navController
				}
				val primaryFragment = current.childFragmentManager.primaryNavigationFragment
				if (primaryFragment is NavHostFragment) {
					return primaryFragment.navController
				}
				current = current.parentFragment
			}
			// Without a NavHostFragment in the chain, falls back to the fragment's own view, then
			// to a DialogFragment's window decor view.
			var view: View? = fragment.view
			if (view != null) {
				return Navigation.findNavController(view)
			}
			val dialogFragment = fragment as? DialogFragment
			if (dialogFragment != null) {
				val dialog = dialogFragment.dialog
				if (dialog != null) {
					view = dialog.window?.decorView
				}
			}
			if (view != null) {
				return Navigation.findNavController(view)
			}
			throw java.lang.IllegalStateException("Fragment $fragment does not have a NavController set")
		}

		@JvmStatic
		fun checkArgument(condition: Boolean) {
			if (!condition) {
				throw java.lang.IllegalArgumentException()
			}
		}

		fun equalsNullSafe(str: String?, obj: Any?): Boolean {
			// True for the same reference, including both null; otherwise String.equals, which is
			// false when obj is not a String.
			return str === obj || (str != null && str.equals(obj))
		}

		fun formatDuration(nanos: Long): String {
			val sb = StringBuilder()
			// Negative values subtract half a unit before truncating division, so they round away
			// from zero: -1500 ns gives -2000/1000 = -2 µs.
			if (nanos <= -999500000) {
				sb.append((nanos - 500000000) / 1000000000)
				sb.append(" s ")
			} else if (nanos <= -999500) {
				sb.append((nanos - 500000) / 1000000)
				sb.append(" ms")
			} else if (nanos <= 0) {
				sb.append((nanos - 500) / 1000)
				sb.append(" \u00b5s")
			} else if (nanos >= 999500) {
				if (nanos < 999500000) {
					sb.append((nanos + 500000) / 1000000)
					sb.append(" ms")
				} else {
					sb.append((nanos + 500000000) / 1000000000)
					sb.append(" s ")
				}
			} else {
				sb.append((nanos + 500) / 1000)
				sb.append(" \u00b5s")
			}
			// The trailing space in " s " matches the width of "ms" and "µs"; %6s pads on the
			// left, so "1 ms" becomes "  1 ms".
			return String.format("%6s", *arrayOf(sb.toString()))
		}
	}
}
