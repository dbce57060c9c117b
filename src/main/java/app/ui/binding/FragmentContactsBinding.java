/*
 * Inflates the contact form layout and holds its root and its five views, each looked up once by
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.green.clean.smartphone.R;

/**
 * The contact form: the back header, the three fields and the send button.
 */
public final class FragmentContactsBinding {

    public final LinearLayout root;

    public final View backButtonHeader;

    public final EditText nameEditText;

    public final EditText emailEditText;

    public final EditText messageEditText;

    public final Button button;

    private FragmentContactsBinding(LinearLayout root) {
        this.root = root;
        this.backButtonHeader = root.findViewById(R.id.backButtonHeader);
        this.nameEditText = root.findViewById(R.id.nameEditText);
        this.emailEditText = root.findViewById(R.id.emailEditText);
        this.messageEditText = root.findViewById(R.id.messageEditText);
        this.button = root.findViewById(R.id.button);
    }

    /**
     * Inflating with attachToParent false still lets parent supply layout params to the root; when
     * attachToParent is true, parent must not be null, since the root is then added to it by hand.
     */
    public static FragmentContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or this cast throws.
        return new FragmentContactsBinding((LinearLayout) root);
    }
}
