package contacts;

import android.content.DialogInterface;

import app.util.AppUtils;

import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.fragments.other.ContactsFragment;

/**
 * Handles any button of the contact form's alert dialog.
 */
public final class ContactDialogClickListener
        implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        boolean stay = stayOnForm;
        ContactsFragment contactsFragment = fragment;
        // The dialog is dismissed on every click, whether or not navigation follows.
        dialog.dismiss();
        // Only a dialog shown without an error leads back to the main screen
        if (!stay)
        {
            // Navigation happens only when stayOnForm is false.
            AppUtils.findNavController(contactsFragment).navigate(R.id.action_global_mainFragment, null);
        }
    }

    public final boolean stayOnForm;
    public final ContactsFragment fragment;

    public ContactDialogClickListener(boolean stayOnForm, ContactsFragment fragment)
    {
        this.stayOnForm = stayOnForm;
        this.fragment = fragment;
    }
}
