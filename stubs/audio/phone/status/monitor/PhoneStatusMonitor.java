// Stand-in for the audio engine's phone call monitor (audio.phone.status.monitor, not in the tree): tells its
// listener when a phone call starts (ringing or off hook) and when it ends, from the system's call state.
package audio.phone.status.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStatusMonitor {

    public interface PhoneStatusListener {
        void onCallStateChanged(boolean callIn);
    }

    private final TelephonyManager telephony;
    private final PhoneStateListener stateListener;

    public PhoneStatusMonitor(Context context, PhoneStatusListener listener) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        stateListener = new PhoneStateListener() {
            private boolean inCall;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                boolean call = state != TelephonyManager.CALL_STATE_IDLE;
                if (call != inCall) {
                    inCall = call;
                    listener.onCallStateChanged(call);
                }
            }
        };
        try {
            telephony.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without the phone state permission the call state is not reported.
        }
    }

    public void stop() {
        telephony.listen(stateListener, PhoneStateListener.LISTEN_NONE);
    }
}
