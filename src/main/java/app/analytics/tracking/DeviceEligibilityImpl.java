/*
 * Decides whether a device can open locks over BLE or NFC by combining what the local hardware
 * supports with a statistics object that lists verified opening types, NFC support and a
 * recommended RSSI sensitivity. create uses built-in default statistics and makes no network call.
 * createFromServer adds device details to the URL path, sends a JSON request and parses the
 * response body into statistics. createDefault calls createFromServer with fixed timeouts and a
 * URL from DeviceIdProvider. Every query method reads only the three final fields, and most of
 * them go through verifiedBleOpeningTypes.
 */
package app.analytics.tracking;

import android.content.Context;
import android.os.Build;

import com.assaabloy.mobilekeys.api.DeviceEligibility;
import com.assaabloy.mobilekeys.api.DeviceEligibilityException;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;
import com.assaabloy.mobilekeys.api.internal.statistics.ThunderhoofStatistics;

import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import util.StringBuilders;

public final class DeviceEligibilityImpl implements DeviceEligibility {

    /**
     * Statistics used by create when nothing is fetched: an empty map and the NORMAL sensitivity
     * name.
     */
    private static final ThunderhoofStatistics DEFAULT_STATISTICS = new ThunderhoofStatistics(Collections.emptyMap(),
            RssiSensitivity.NORMAL.name());
    private static final String encodedKey;

    static {
        encodedKey = StringDecoder.decodeWithTwoKeys("", (char) (CharKeyB.getKey() ^ 0x1006ed96), (char) (CharKeyA.getKey() ^ 0x286f93b4));
    }

    private final ThunderhoofStatistics statistics;
    /**
     * Hardware support flags are read once, in the factories; the query methods never check the
     * device again, so a result does not change over the object's life.
     */
    private final boolean bleEnabled;
    private final boolean nfcEnabled;

    private static final int DEFAULT_LIMIT = 1000;

    // Device description that is appended to the path of the eligibility request
    private static String buildDeviceInfo() {
        // Joins manufacturer, model and OS release, then a decoded suffix; createFromServer adds
        // the result to the URL path, where the multi-argument URI constructor percent-encodes
        // characters such as spaces in model names.
        StringBuilder stringBuilder = new StringBuilder().append(Build.MANUFACTURER).append("").append(Build.MODEL).append("").append(Build.VERSION.RELEASE);
        return stringBuilder.append("").append(StringDecoder.decodeWithThreeKeys("", (char) (CharKeyA.getKey() ^ 0x286f93d0), (char) (CharKeyA.getKey() ^ 0x286f93f4), (char) (CharKeyA.getKey() ^ 0x286f93b6))).append("").toString();
    }

    /**
     * Private, so instances come only from the three static factories.
     */
    private DeviceEligibilityImpl(ThunderhoofStatistics statistics, boolean bleEnabled, boolean nfcEnabled) {
        this.statistics = statistics;
        this.bleEnabled = bleEnabled;
        this.nfcEnabled = nfcEnabled;
    }

    public static DeviceEligibility create(Context context) {
        boolean bleEnabled = BleSupportHelper.supportsBle(context);
        boolean nfcEnabled = NfcSupportHelper.supportsNfc(context);
        return new DeviceEligibilityImpl(DeviceEligibilityImpl.DEFAULT_STATISTICS, bleEnabled, nfcEnabled);
    }

    public static DeviceEligibility createFromServer(Context context, RequestOptions requestOptions, String url) throws DeviceEligibilityException {
        boolean bleEnabled = BleSupportHelper.supportsBle(context);
        boolean nfcEnabled = NfcSupportHelper.supportsNfc(context);
        try {
            URL oldUrl = new URL(url);
            // The original URL's user info, query and fragment are passed as null and so are
            // dropped; a URL with no explicit port gives getPort() == -1, which URI treats as no
            // port.
            URI uri = new URI(oldUrl.getProtocol(), null, oldUrl.getHost(), oldUrl.getPort(), oldUrl.getPath() + DeviceEligibilityImpl.buildDeviceInfo(), null, null);
            url = uri.toURL().toExternalForm();
        } catch (Exception e) {
            throw new DeviceEligibilityException(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyD.getKey() ^ 0x10713cd7), (char) (CharKeyA.getKey() ^ 0x286f93b1)), e);
        }
        String requestValue = StringDecoder.decodeWithThreeKeys("", (char) (CharKeyB.getKey() ^ 0x1006ed29), (char) (CharKeyD.getKey() ^ 0x10713c92), (char) (CharKeyB.getKey() ^ 0x1006ed22));
        ServerRequester serverRequester;
        try {
            serverRequester = requestOptions.execute(url, requestValue, null, RequestOptions.ContentType.JSON, null);
        } catch (Exception e) {
            throw new DeviceEligibilityException(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyD.getKey() ^ 0x10713cd7), (char) (CharKeyA.getKey() ^ 0x286f93b1)), e);
        }
        // A failed response is not parsed; the exception message carries the status and the raw
        // body.
        if (!serverRequester.isSuccessful()) {
            StringBuilder message = StringBuilders.of(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyA.getKey() ^ 0x286f93ae), (char) (CharKeyD.getKey() ^ 0x10713c46)));
            message.append(serverRequester.getStatus());
            message.append(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyD.getKey() ^ 0x10713c9f), (char) (CharKeyB.getKey() ^ 0x1006ed2f)));
            message.append(serverRequester.getBody());
            throw new DeviceEligibilityException(message.toString());
        }
        String streamline = serverRequester.getBody();
        // A successful body is parsed as JSON, and the parsed statistics replace the defaults.
        ThunderhoofStatistics streamToItems = ThunderhoofStatistics.fromJson(streamline);
        return new DeviceEligibilityImpl(streamToItems, bleEnabled, nfcEnabled);
    }

    public static DeviceEligibility createDefault(Context context) throws DeviceEligibilityException {
        // All three timeout values are 1000; their units are defined by TimeoutConfig.
        TimeoutConfig timeoutConfig = new TimeoutConfig(DeviceEligibilityImpl.DEFAULT_LIMIT, DeviceEligibilityImpl.DEFAULT_LIMIT, DeviceEligibilityImpl.DEFAULT_LIMIT);
        String getSession = DeviceIdProvider.getServerUrl(context);
        return DeviceEligibilityImpl.createFromServer(context, timeoutConfig, getSession);
    }

    @Override
    public boolean bleVerified() {
        // True only when every OpeningType is verified; for example, with three enum values of
        // which the statistics support two, this returns false.
        return verifiedBleOpeningTypes().size() == OpeningType.values().length;
    }

    @Override
    public boolean nfcVerified() {
        // NFC needs both hardware support and confirmation from the statistics.
        return (this.nfcEnabled) && (this.statistics.supportsNfc());
    }

    @Override
    public RssiSensitivity recommendedRssiSensitivity() {
        // Comes from the statistics alone, with no hardware check.
        return this.statistics.rssiCompensation();
    }

    @Override
    public boolean supportsSeamless() {
        return verifiedBleOpeningTypes().contains(OpeningType.SEAMLESS);
    }

    @Override
    public boolean supportsTap() {
        // Tap counts as supported through NFC or through BLE PROXIMITY, whichever is available.
        return (nfcVerified()) || (verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY));
    }

    @Override
    public boolean supportsTwistAndGo() {
        return verifiedBleOpeningTypes().contains(OpeningType.MOTION);
    }

    @Override
    public Set<OpeningType> verifiedBleOpeningTypes() {
        // Without BLE hardware the set is empty whatever the statistics say, so bleVerified,
        // supportsSeamless and supportsTwistAndGo all return false.
        if (!this.bleEnabled) {
            return Collections.emptySet();
        }
        // A new mutable set is built on each call, so callers can change it without affecting this
        // object.
        Set<OpeningType> verifiedOpeningTypes = new HashSet<>();
        for (OpeningType openingType : OpeningType.values()) {
            if (this.statistics.supportsOpeningType(openingType)) {
                verifiedOpeningTypes.add(openingType);
            }
        }
        return verifiedOpeningTypes;
    }
}
