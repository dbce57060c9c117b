/*
 * Shows a contact form whose three text fields and send button are wired to listener objects that
 * each receive this fragment, and offers a dialog helper for messages to the user. The view
 * binding exists only between onCreateView and onDestroyView. That lets onViewCreated dereference
 * it with !!, but any code reaching it after the view is torn down finds null. The name, email and
 * message fields are public Java fields, so the listener classes can access them directly.
 */
package com.green.clean.smartphone.screens.fragments.other

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsHolder
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentContactsBinding
import app.ui.listeners.TileTempOrContactsClickListener
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.yandex.metrica.YandexMetrica
import contacts.ContactDialogClickListener
import contacts.ContactSendClickListener
import contacts.EmailTextWatcher
import contacts.MessageTextWatcher
import contacts.NameTextWatcher
import java.util.HashMap

class ContactsFragment : Fragment() {

	var binding : FragmentContactsBinding? = null

	@JvmField var name = ""
	@JvmField var email = ""
	@JvmField var message = ""

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The binding is stored before its root is returned, so it is already set when
		// onViewCreated runs.
		return FragmentContactsBinding.inflate(inflater, container, false).apply { binding = this }.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
		AnalyticsHolder.analytics.logEvent("contacts_screen_show", Bundle())
		// The empty map is cast to the nullable Map<String, Any> type that reportEvent takes, so
		// the event is sent with no attributes.
		YandexMetrica.reportEvent("contacts_screen_show", HashMap<String, String>() as Map<String, Any>?)
		Log.d("logger_green","report_event: contacts_screen_show")
		val activity = this.activity as MainActivity
		// Setting the flags to 0 clears any light-bar or fullscreen flags on the window, matching
		// the black bar colours set next.
		activity.window.decorView.systemUiVisibility = 0
		activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorBlack)
		activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.colorBlack)
		binding!!.backButtonHeader.setOnClickListener(TileTempOrContactsClickListener(1, this))
		binding!!.nameEditText.addTextChangedListener(NameTextWatcher(this@ContactsFragment))
		binding!!.emailEditText.addTextChangedListener(EmailTextWatcher(this@ContactsFragment))
		binding!!.messageEditText.addTextChangedListener(MessageTextWatcher(this@ContactsFragment))
		binding!!.button.setOnClickListener(ContactSendClickListener(this@ContactsFragment, activity))
	}

	fun showAlertDialog(activity: MainActivity, text: String, stayOnForm: Boolean) {
		val builder = AlertDialog.Builder(activity)
		builder.setMessage(text)
		// The OK button listener gets stayOnForm together with this fragment, so what follows the
		// tap depends on that flag.
		builder.setPositiveButton(getString(R.string.ok), ContactDialogClickListener(stayOnForm, this))
		val dialog = builder.create()
		dialog.show()
		// The message TextView exists only after show() has built the dialog, so this lookup must
		// stay after show(). Before it, findViewById returns null and the cast throws.
		val textView = dialog.findViewById<View>(android.R.id.message) as TextView
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
		textView.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen))
    }
}
