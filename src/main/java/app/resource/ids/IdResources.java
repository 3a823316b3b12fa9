/*
 * Holds one view identifier constant in a nested holder class that cannot be instantiated.
 */
package app.resource.ids;

/**
 * Resource identifier constants.
 */
public final class IdResources {

    private IdResources() {
    }

    public static final class IdValues {

        public static final int viewId = 2131362951;

        private IdValues() {
        }
    }
}
