/*
 * Checks that the contact form validates the name, the e-mail format and the message in that
 * order. Each failure is shown in an alert whose OK keeps the form open. A complete form shows a
 * thank-you alert whose OK goes to the main screen.
 */
package com.green.clean.smartphone.screens.fragments.other

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.idle
import com.green.clean.smartphone.screens.activities.launchMain
import com.green.clean.smartphone.screens.activities.navigation
import com.green.clean.smartphone.screens.activities.screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {

    @Test
    fun formChecksNameEmailAndMessageInTurnAndSendsHome() {
        val activity = launchMain()
        activity.navigation.navigate(R.id.action_global_contactsFragment)
        val form = activity.screen<ContactsFragment>().binding!!
        // Clicks send and returns the text of the most recently shown dialog, which
        // ShadowDialog.getLatestDialog tracks.
        fun send(): String {
            form.button.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        assertEquals("Please enter your name", send())
        form.nameEditText.setText("Ann")
        assertEquals("Please enter your e-mail", send())
        // "ann@" has no domain, so the e-mail check fails with the invalid message rather than the
        // empty one.
        form.emailEditText.setText("ann@")
        assertEquals("The e-mail is not valid", send())
        form.emailEditText.setText("ann@example.com")
        // With everything but the message filled in, the message check is the one that fails.
        assertEquals("Please enter a message", send())
        // an error dialog's OK leaves the user on the form
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle runs before the check, so anything the OK click posted has had its turn.
        idle()
        assertEquals(R.id.contactsFragment, activity.navigation.currentDestination!!.id)

        form.messageEditText.setText("Hello")
        assertEquals("Thank you! Your message has been sent", send())
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The thank-you OK, unlike the error OK, leaves the form for mainFragment.
        assertEquals(R.id.mainFragment, activity.navigation.currentDestination!!.id)
    }
}
