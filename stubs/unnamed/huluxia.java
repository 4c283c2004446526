/*
 * Stand-in for unnamed.huluxia, outside code that no registry serves: it does nothing.
 */
package unnamed;

import android.content.Context;

public class huluxia {

    public static void toast(Context context) {
    }
}
