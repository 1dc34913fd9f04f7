// Stand-in for the ad SDK's ad listener: no ad service is reached here, so no callback ever fires.
package com.google.android.gms.ads;

public class a {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }
}
