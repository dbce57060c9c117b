/*
 * Validates the contact form when the send button is clicked and reports the outcome in an alert
 * dialog. The name, email and message strings are read from the fragment, whose fields the text
 * watchers in this package overwrite after each edit. Checks run in a fixed order, and the first
 * failure picks the message. Only when all checks pass is a success dialog shown and a send event
 * logged to analytics.
 */
package contacts;

import android.util.Patterns;
import android.view.View;

import app.analytics.AnalyticsHolder;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.other.ContactsFragment;

import analytics.EventLogger;

public final class ContactSendClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        String message = "";
        boolean hasError = false;

        // An empty name wins over every later check: with name and email both empty, only the
        // empty-name text is shown.
        if (fragment.name.length() == 0)
        {
            hasError = true;
            message = activity.getString(R.string.name_field_empty);
        }
        else if (fragment.email.length() == 0)
        {
            hasError = true;
            message = fragment.getString(R.string.email_field_empty);
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(fragment.email).matches())
        {
            // Reached only for a non-empty email that the platform email pattern rejects.
            hasError = true;
            message = fragment.getString(R.string.email_field_incorrect);
        }
        else if (fragment.message.length() == 0)
        {
            hasError = true;
            message = fragment.getString(R.string.message_field_empty);
        }

        if (hasError)
        {
            fragment.showAlertDialog(activity, message, true);
        }
        else
        {
            String successMessage = activity.getString(R.string.success_message_send);

            fragment.showAlertDialog(activity, successMessage, false);

            // The analytics instance is also stored in AnalyticsHolder.analytics before the event is reported
            EventLogger.logEvent(
                    AnalyticsHolder.analytics = ApplicationClass.getAnalytics(),
                    "contacts_success_send",
                    "contacts_success_send",
                    "logger_green",
                    "report_event: contacts_success_send"
            );
        }
    }

    public final ContactsFragment fragment;
    public final MainActivity activity;

    public ContactSendClickListener(ContactsFragment fragment, MainActivity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }
}
