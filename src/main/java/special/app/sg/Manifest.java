/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package special.app.sg;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "special.app.sg.permission.C2D_MESSAGE";
    }
}
