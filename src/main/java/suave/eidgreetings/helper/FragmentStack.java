/*
 * A Stack of NavigationController whose overrides hand straight to java.util.Stack. pop and peek
 * throw EmptyStackException on an empty stack, so callers check empty() first.
 */
package suave.eidgreetings.helper;

import java.util.Stack;

public class FragmentStack extends Stack<NavigationController> {

    @Override
    public synchronized NavigationController pop() {
        return super.pop();
    }

    @Override
    public NavigationController push(NavigationController item) {
        return super.push(item);
    }

    @Override
    public boolean empty() {
        return super.empty();
    }

    @Override
    public synchronized NavigationController peek() {
        return super.peek();
    }
}
