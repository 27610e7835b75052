package b.j.g;

import android.content.Context;

/** Stand-in for leanback's GuidedAction: a is the action's id. */
public class H {

    public long a;
    public CharSequence title;

    /** Builds an action with its id and title. */
    public static class Builder {
        private final H action = new H();

        public Builder(Context context) {
        }

        public Builder id(long id) {
            action.a = id;
            return this;
        }

        public Builder title(CharSequence title) {
            action.title = title;
            return this;
        }

        public H build() {
            return action;
        }
    }
}
