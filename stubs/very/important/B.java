// Stand-in for the ad SDK's start call: no ad service is reached here, so it does nothing.
package very.important;

import android.content.Context;

public class B {
    public static void a(Context context, int mode) {
    }
}
