/*
 * Turns the reported GSM signal strength into zero to four visible bars, and hides every bar when
 * no SIM is present.
 */
package melnerix.notification.center.notify.os10.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;

class SignalStrengthListener extends PhoneStateListener {

    private final StatusBarNotificationService service;

    SignalStrengthListener(StatusBarNotificationService service) {
        this.service = service;
    }

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength){
        super.onSignalStrengthsChanged(signalStrength);
        // The SIM state is read on every callback, so removing the card hides the bars at the next
        // strength update.
        TelephonyManager phoneManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, all four bars hide, whatever the reported strength; so does an unknown one (99).
		if (phoneManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			service.signal1Icon.setVisibility(View.GONE);
			service.signal2Icon.setVisibility(View.GONE);
			service.signal3Icon.setVisibility(View.GONE);
			service.signal4Icon.setVisibility(View.GONE);
		}	else if (signalStrength.getGsmSignalStrength() == 0 || signalStrength.getGsmSignalStrength() == 99) {
			service.signal1Icon.setVisibility(View.GONE);
			service.signal2Icon.setVisibility(View.GONE);
			service.signal3Icon.setVisibility(View.GONE);
			service.signal4Icon.setVisibility(View.GONE);
        } else if (signalStrength.getGsmSignalStrength() > 0 && signalStrength.getGsmSignalStrength() <= 5) {
			// Strengths 1 to 5 show one bar.
			service.signal1Icon.setVisibility(View.VISIBLE);
			service.signal2Icon.setVisibility(View.GONE);
			service.signal3Icon.setVisibility(View.GONE);
			service.signal4Icon.setVisibility(View.GONE);
		} else if (signalStrength.getGsmSignalStrength() > 5 && signalStrength.getGsmSignalStrength() <= 10) {
			// Strengths 6 to 10 show two bars. For example, 8 fails the 1 to 5 test and passes
			// this one.
			service.signal1Icon.setVisibility(View.VISIBLE);
			service.signal2Icon.setVisibility(View.VISIBLE);
			service.signal3Icon.setVisibility(View.GONE);
			service.signal4Icon.setVisibility(View.GONE);
		} else if (signalStrength.getGsmSignalStrength() > 10 && signalStrength.getGsmSignalStrength() <= 15) {
			// Strengths 11 to 15 show three bars.
			service.signal1Icon.setVisibility(View.VISIBLE);
			service.signal2Icon.setVisibility(View.VISIBLE);
			service.signal3Icon.setVisibility(View.VISIBLE);
			service.signal4Icon.setVisibility(View.GONE);
        } else {
			// Any other value shows all four bars: 16 and above other than 99, and any negative
			// value.
			service.signal1Icon.setVisibility(View.VISIBLE);
			service.signal2Icon.setVisibility(View.VISIBLE);
			service.signal3Icon.setVisibility(View.VISIBLE);
			service.signal4Icon.setVisibility(View.VISIBLE);
		}
    }
}
