/*
 * Names the screen a Communicator.updateUI call comes from, each tagged with a private int from 0
 * to 6.
 */
package suave.eidgreetings.helper;

public enum  FromFragment {
    HOME_ACTIVITY(0),CARDS_FRAGMENT(1),CATEGORY_FRAGMENT(2),FAVORITE_FRAGMENT(3),PREVIEW_FRAGMENT(4),CUSTOM_CARDS_FRAGMENT(5),CATEGORY_CARDS_FRAGMENT(6);
    private int value;

    private FromFragment(int value) {
        this.value = value;
    }

}
