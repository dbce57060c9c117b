/*
 * Inflates a two-text item layout into a given LinearLayout and wraps both TextViews, failing fast
 * when either id cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.clean.smartphone.R;

public final class RecyclerItemBinding {

    public final TextView firstText;

    public final TextView secondText;

    public RecyclerItemBinding(TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static RecyclerItemBinding inflate(LayoutInflater inflater, LinearLayout parent) {
        // attachToRoot is false and addView follows, so the view joins parent before the lookups,
        // and a later failure leaves it attached.
        View view = inflater.inflate(R.layout.recycler_item, parent, false);
        parent.addView(view);

        int id;
        // The first absent id is recorded and the block exited; firstText is checked before
        // secondText, so only that first missing id is reported.
        missingId: {
            TextView firstText = (TextView) view.findViewById(R.id.firstText);
            if (firstText == null) {
                id = R.id.firstText;
                break missingId;
            }
            TextView secondText = (TextView) view.findViewById(R.id.secondText);
            if (secondText == null) {
                id = R.id.secondText;
                break missingId;
            }
            LinearLayout rootView = (LinearLayout) view;
            return new RecyclerItemBinding(firstText, secondText);
        }

        // getResourceName returns the full form, such as pkg:id/secondText, which becomes part of
        // the NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
