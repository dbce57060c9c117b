/*
 * Mirrors the message input into the fragment's message field after every change, so validation on
 * send reads the current text; the before-change and on-change hooks do nothing.
 */
package contacts;

import android.text.Editable;
import android.text.TextWatcher;

import com.green.clean.smartphone.screens.fragments.other.ContactsFragment;

public final class MessageTextWatcher implements TextWatcher
{

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {

    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // A null editable becomes the string "null".
        fragment.message = String.valueOf(editable);
    }

    public final ContactsFragment fragment;

    public MessageTextWatcher(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

}
