package suave.eidgreetings.helper;

import android.os.Bundle;

/**
 * An entry of Home_Activity.fragmentStack: the screen that Back returns to and its flags.
 */
public class NavigationController {

    private FromFragment from;
    private Bundle bundle;

    public NavigationController(FromFragment from, Bundle bundle) {
        this.from = from;
        this.bundle = bundle;
    }

    public FromFragment getFrom() {
        return from;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
