// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.AAIClient): the recognition service is
// not reachable here, so a recognition fails at once (on the calling thread) with ClientException 1003,
// "service not reachable", before any recording starts.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {
    static final int SERVICE_NOT_REACHABLE = 1003;

    public AAIClient(Context context, int appid, int projectId, String secretId, String secretKey, String token) {
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        resultListener.onFailure(request, new ClientException(SERVICE_NOT_REACHABLE, "service not reachable"), null, null);
    }

    /** No recognition runs after a failure, so there is nothing to stop. */
    public void stopAudioRecognize() {
    }

    /** False: there is no running recognition to cancel. */
    public boolean cancelAudioRecognize() {
        return false;
    }

    public void release() {
    }
}
