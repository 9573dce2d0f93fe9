package suave.eidgreetings.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Callers tag each update with a FromFragment so one method can serve every screen.
 */
public interface Communicator {

    /**
     * From interface to do callbacks from fragments to activity
     *
     * @param data         data
     * @param toFragment   Current fragment
     * @param fromFragment From which fragment
     */


    void updateUI(Bundle data, Fragment toFragment, FromFragment fromFragment);
}
