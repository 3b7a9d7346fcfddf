/*
 * Loads a per-device GPU and codec workaround list from a JSON asset and answers feature queries
 * from it. getOffscreenContext creates and caches one offscreen EGL context and records the
 * EGL/GLES vendor, renderer and extension strings. loadGPUFeatureListImpl then passes each JSON
 * entry through the sMatchers chain. An entry that no matcher rejects is applied to the global
 * sFeatures through the sHolderSetters table, while entries carrying codec_name are stored per
 * codec. The is*Available and getCodec* queries combine the global holder with the per-codec
 * holders, and the GL version and extension helpers probe the driver lazily and cache the result.
 */
package com.tencent.xcast;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EGLUtil {

    private static final String TAG = "EGLUtil";

    /**
     * Packed GL version, (major << 16) | minor; zero or below means not yet probed, so
     * getGLVersion probes again.
     */
    private static int sGLVersion = -1;
    /**
     * First offscreen context that was created with a surface; it stays null after a failure, so
     * the next call retries.
     */
    private static EGLCoreContext sOffscreenContext = null;

    /**
     * Filled only by a successful getOffscreenContext and read under the EGLUtil class lock; null
     * means unknown, and the vendor/renderer matchers then reject every entry.
     */
    private static String sEGLExtensions = null;
    private static String sGLESVendor = null;
    private static String sGLESRender = null;
    private static String sGLESExtensions = null;

    /**
     * Set of feature flags and limits that JSON entries can change; one global instance plus one
     * instance per codec_name entry.
     */
    public static final class FeatureHolder {
        public boolean mUseHardwareBuffer = false;
        /**
         * On by default, so an entry has to name disable_android_pbo to turn it off.
         */
        public boolean mUsePBO = true;

        public boolean mUseSystemDecoder = false;
        public boolean mUseSystemEncoder = false;

        public boolean mDecoderOutputSurfaceTexture = false;
        public boolean mEncoderIntputSurfaceTexture = false;

        /**
         * Defaults used by getCodecMaxPendingFrames/getCodecMinFormatSize when no codec-specific
         * holder matches.
         */
        public int mMaxPendingFrames = 4;
        public int mMinFormatSize = 16;

        /**
         * Private, so holders are made only inside EGLUtil: sFeatures and the per-codec holders
         * built by the codec matcher.
         */
        private FeatureHolder() {

        }

        /**
         * Applies one entry to this holder and returns this, so a new holder can be built and
         * filled in one expression. Entries in "features" are keys whose setter reads any value
         * from the entry itself, for example a features list holding "max_pending_frames" reads
         * entry.max_pending_frames. "default_parameters" is then walked key by key with the nested
         * object as the value source, so it runs second and overrides the same key from
         * "features". Keys with no setter are ignored.
         */
        public FeatureHolder fromJSONObject(JSONObject object) {
            try {
                if (object.has("features")) {
                    JSONArray features = object.getJSONArray("features");
                    for (int i = 0; i < features.length(); ++i) {
                        String key = features.getString(i);
                        // Flag setters ignore the JSON argument, so listing "disable_android_pbo"
                        // is enough to clear mUsePBO.
                        if (sHolderSetters.containsKey(key)) {
                            sHolderSetters.get(key).set(this, object);
                        }
                    }
                }
                if (!object.has("default_parameters")) {
                    return this;
                }
                JSONObject params = object.getJSONObject("default_parameters");
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!sHolderSetters.containsKey(key)) {
                        continue;
                    }
                    sHolderSetters.get(key).set(this, params);
                }
            } catch (JSONException e) {
                // The JSONException is rethrown as-is, unchecked, so loadGPUFeatureListImpl's
                // catch still sees it.
                throw sneakyThrow(e);
            }
            return this;
        }
    }

    /**
     * Group 1 is the major number and group 3 the optional minor; the third part is accepted but
     * never read.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("([0-9]+)(\\.([0-9]+))?(\\.([0-9]+))?");

    /**
     * Maps a release string to an API level so config versions can be compared with
     * Build.VERSION.SDK_INT. The pattern must match the whole string: "7.1.2" gives major 7, minor
     * 1, which is 25. "8.1-beta" does not match and gives 15, and so do null, empty, "4.0" (no
     * case for minor 0) and "10" (no case for major 10).
     */
    private static int androidVersionToApiLevel(String version) {
        Matcher matcher;
        int minor;
        int API_15 = 15;
        if (version == null || version.length() == 0 || !(matcher = VERSION_PATTERN.matcher(version)).matches()) {
            return API_15;
        }
        int major = Integer.parseInt(matcher.group(1));
        String minorGroup = matcher.group(3);
        if (minorGroup != null) {
            minor = Integer.parseInt(minorGroup);
        } else {
            minor = 0;
        }

        // Only releases 4.1 to 9 are mapped; any other major number falls out of the switch to the
        // API 15 default.
        switch (major) {
            case 4:
                switch (minor) {
                    case 1:
                        return 16;
                    case 2:
                        return 17;
                    case 3:
                        return 18;
                    case 4:
                        return 19;
                }
                break;
            case 5:
                if (minor < 1) {
                    return 21;
                }
                return 22;
            case 6:
                return 23;
            case 7:
                if (minor < 1) {
                    return 24;
                }
                return 25;
            case 8:
                if (minor < 1) {
                    return 26;
                }
                return 27;
            case 9:
                return 28;
        }
        return API_15;
    }

    /**
     * Returns true when the device's SDK_INT fails the entry's condition "SDK_INT op version".
     * Example: op "<" with value "8.0" gives target 26, and on SDK 28 the expression 28 >= 26 is
     * true, so the entry is skipped. A null op or value, or an unknown operator, never rejects the
     * entry.
     */
    private static boolean isVersionMismatch(String op, String version) {
        boolean ret = false;
        int sdkVersion = Build.VERSION.SDK_INT;
        int targetVersion = androidVersionToApiLevel(version);
        if (op == null || version == null) {
            return ret;
        }
        // The entry applies only when "SDK_INT op version" holds; otherwise it is a mismatch.
        switch (op) {
            case "<":
                return sdkVersion >= targetVersion;
            case ">":
                return sdkVersion <= targetVersion;
            case "!=":
                return sdkVersion == targetVersion;
            case "<=":
                return sdkVersion > targetVersion;
            case "==":
                return sdkVersion != targetVersion;
            case ">=":
                return sdkVersion < targetVersion;
            default:
                return false;
        }
    }

    /**
     * One rule of the entry filter; returning true drops the entry from the global features.
     */
    public static interface DeviceMatcher {
        boolean isMismatch(JSONObject object);
    }

    /**
     * Applies one config key to a holder; the object is where value-carrying keys read their
     * number.
     */
    public static interface FeatureSetter {
        void set(FeatureHolder featureHolder, JSONObject object);
    }

    /**
     * Returns an empty string when the context reports 12288, which getEglErrorString names as
     * success; otherwise it returns the readable error name.
     */
    @NonNull
    public static String checkEglError(EGLCoreContext context) {
        String message = "";
        int eglError = context.eglGetError();
        if (eglError != 12288) {
            message = getEglErrorString(eglError);
        }
        return message;
    }

    /**
     * Reads and clears one pending GL error; returns "" when there is none, else text like "draw:
     * glError <GLU text>(0x502)" using op as the prefix.
     */
    @NonNull
    public static String checkGlError(String op) {
        String message = "";
        int error = GLES20.glGetError();
        if (error != 0) {
            message = String.format(Locale.CHINA, "%s: glError %s(0x%X)", op, GLU.gluErrorString(error), error);
        }
        return message;
    }

    /**
     * Finds the holder of the last codec_name entry whose regex occurs anywhere in codecName. The
     * search runs backward, so later config entries win over earlier ones. A null or empty name
     * gives null, and so does any length mismatch between the two parallel lists, so callers then
     * fall back to sFeatures.
     */
    @Nullable
    private static FeatureHolder getCodecFeatures(@Nullable String codecName) {
        if (sCodecPatterns.size() != sCodecFeatures.size()) {
            return null;
        }
        if (codecName != null && codecName.length() != 0) {
            for (int i = sCodecPatterns.size() - 1; i >= 0; i--) {
                if (sCodecPatterns.get(i).matcher(codecName).find()) {
                    return sCodecFeatures.get(i);
                }
            }
        }
        return null;
    }

    /**
     * A matching codec-specific holder replaces the global one completely, so a codec entry that
     * does not set max_pending_frames yields the holder default of 4, not the global value.
     */
    public static int getCodecMaxPendingFrames(@Nullable String codecName) {
        FeatureHolder featureHolder = getCodecFeatures(codecName);
        if (featureHolder == null) {
            featureHolder = sFeatures;
        }
        return featureHolder.mMaxPendingFrames;
    }

    public static int getCodecMinFormatSize(@Nullable String codecName) {
        FeatureHolder featureHolder = getCodecFeatures(codecName);
        if (featureHolder == null) {
            featureHolder = sFeatures;
        }
        return featureHolder.mMinFormatSize;
    }

    /**
     * Converts an EGL error code to its symbolic name; codes outside the listed range come back as
     * the decimal number.
     */
    @NonNull
    public static String getEglErrorString(int glintError) {
        String error;
        switch (glintError) {
            case 12288:
                error = "EGL_SUCCESS";
                break;
            case 12289:
                error = "EGL_NOT_INITIALIZED";
                break;
            case 12290:
                error = "EGL_BAD_ACCESS";
                break;
            case 12291:
                error = "EGL_BAD_ALLOC";
                break;
            case 12292:
                error = "EGL_BAD_ATTRIBUTE";
                break;
            case 12293:
                error = "EGL_BAD_CONFIG";
                break;
            case 12294:
                error = "EGL_BAD_CONTEXT";
                break;
            case 12295:
                error = "EGL_BAD_CURRENT_SURFACE";
                break;
            case 12296:
                error = "EGL_BAD_DISPLAY";
                break;
            case 12297:
                error = "EGL_BAD_MATCH";
                break;
            case 12298:
                error = "EGL_BAD_NATIVE_PIXMAP";
                break;
            case 12299:
                error = "EGL_BAD_NATIVE_WINDOW";
                break;
            case 12300:
                error = "EGL_BAD_PARAMETER";
                break;
            case 12301:
                error = "EGL_BAD_SURFACE";
                break;
            case 12302:
                error = "EGL_CONTEXT_LOST";
                break;
            default:
                error = String.format(Locale.CHINA, "%d", glintError);
                break;
        }
        return error;
    }

    public static int getGLMajorVersion() {
        // Example: a packed value of 196610 gives major 3 here and minor 2 in getGLMinorVersion.
        return (getGLVersion() >> 16) & 65535;
    }

    public static int getGLMinorVersion() {
        return getGLVersion() & 65535;
    }

    /**
     * Lazily probes the GL version once by building a throwaway EGLCore(2) with a surface and
     * parsing GL_VERSION. For "OpenGL ES 3.2 build" group 2 is "3" and group 4 is "2", so the
     * value becomes (3 << 16) | 2 = 196610. If context or surface creation fails, or the string
     * does not match, the 2.0 default stays and is cached, because it is above zero.
     */
    public static synchronized int getGLVersion() {
        synchronized (EGLUtil.class) {
            if (sGLVersion <= 0) {
                // version is encoded as (major << 16) | minor; default is 2.0
                sGLVersion = 131072;
                long startTime = System.currentTimeMillis();
                EGLCore dummy = new EGLCore(2);
                // glGetString is only called once both context and surface were created; the dummy
                // core is released on every path afterward.
                if (dummy.createContext(null, false) && dummy.createSurface(null)) {
                    String versionString = GLES10.glGetString(GLES10.GL_VERSION);
                    String.format("glVersion.versionString.%s", versionString);
                    Pattern versionPattern = Pattern.compile("OpenGL\\s?(ES)?\\s?([0-9]+)(\\.([0-9]+))?.*");
                    Matcher matcher = versionPattern.matcher(versionString);
                    if (matcher.matches()) {
                        sGLVersion = Integer.parseInt(matcher.group(2)) << 16;
                        String minor = matcher.group(4);
                        if (minor != null) {
                            sGLVersion |= Integer.parseInt(minor);
                        }
                    }
                }
                dummy.release();
                String.format(Locale.CHINA, "glVersion.version.%d.time.%dms", sGLVersion, System.currentTimeMillis() - startTime);
            }
        }
        return sGLVersion;
    }

    /**
     * Returns the shared offscreen context, creating it on first use. If creation fails, it
     * returns null and leaves the cached strings null, so later callers retry. On success, the GL
     * strings are read right after surface creation, and they come from the driver behind this
     * context.
     */
    public static synchronized EGLCoreContext getOffscreenContext() {
        EGLCoreContext ret;
        synchronized (EGLUtil.class) {
            ret = null;
            if (sOffscreenContext == null) {
                EGLCore eglCore = new EGLCore();
                if (!eglCore.createContext(null, true)) {
                    return null;
                }
                if (eglCore.createSurface(null)) {
                    sOffscreenContext = eglCore;
                    // The result of this query is what hasEGLExtension searches by substring.
                    sEGLExtensions = eglCore.eglQueryString(12373);
                    sGLESVendor = GLES20.glGetString(GLES20.GL_VENDOR);
                    sGLESRender = GLES20.glGetString(GLES20.GL_RENDERER);
                    String versionString = GLES20.glGetString(GLES20.GL_VERSION);
                    sGLESExtensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
                    String.format("EGL_EXTENSIONS.%s", sEGLExtensions);
                    String.format("GL_VENDOR.%s.\nGL_RENDERER.%s.\nGL_VERSION.%s.\nGL_EXTENSIONS.%s", sGLESVendor, sGLESRender, versionString, sGLESExtensions);
                } else {
                    eglCore.release();
                    return null;
                }
            }
            ret = sOffscreenContext;
        }
        return ret;
    }

    /**
     * Rules applied in list order by loadGPUFeatureListImpl, stopping at the first rejection.
     * Because of that order, the codec_name rule records a codec entry only when the GL vendor, GL
     * renderer and OS rules accept it. Its "true" result then also keeps the vendor/device rules
     * after it from running.
     */
    public static final List<DeviceMatcher> sMatchers = new ArrayList<DeviceMatcher>() {
        {
            add(new DeviceMatcher() {
                @Override
                public boolean isMismatch(JSONObject object) {
                    boolean isPropertyMismatch;
                    // Reads the cached GL strings under the same class lock that
                    // getOffscreenContext writes them with.
                    synchronized (EGLUtil.class) {
                        isPropertyMismatch = EGLUtil.isPropertyMismatch(object, "gl_vendor", EGLUtil.sGLESVendor);
                    }
                    return isPropertyMismatch;
                }
            });
            add(new DeviceMatcher() {
                @Override
                public boolean isMismatch(JSONObject object) {
                    boolean isPropertyMismatch;
                    synchronized (EGLUtil.class) {
                        isPropertyMismatch = EGLUtil.isPropertyMismatch(object, "gl_renderer", EGLUtil.sGLESRender);
                    }
                    return isPropertyMismatch;
                }
            });
            // Rejects entries whose os.type is present and is not "android". When the type fits,
            // only os.version with both op and value can reject the entry; a version block with a
            // missing field is accepted.
            add(new DeviceMatcher() {
                @Override
                public boolean isMismatch(JSONObject object) {
                    try {
                        boolean mismatch = false;
                        if (object.has("os")) {
                            JSONObject os = object.getJSONObject("os");
                            if (!os.has("type") || "android".equals(os.getString("type"))) {
                                if (os.has("version")) {
                                    JSONObject version = os.getJSONObject("version");
                                    boolean ret = false;
                                    if (version.has("op") && version.has("value")) {
                                        ret = EGLUtil.isVersionMismatch(version.getString("op"), version.getString("value"));
                                    }
                                    if (ret) {
                                        mismatch = true;
                                    }
                                    return mismatch;
                                }
                                return mismatch;
                            }
                            mismatch = true;
                            return mismatch;
                        }
                        return mismatch;
                    } catch (JSONException e) {
                        throw EGLUtil.sneakyThrow(e);
                    }
                }
            });
            // Every matching entry with codec_name is appended to the codec lists each time it is
            // evaluated, and its features go only into a new per-codec holder. An invalid
            // codec_name regex throws PatternSyntaxException, which ends the load loop.
            add(new DeviceMatcher() {
                @Override
                public boolean isMismatch(JSONObject object) {
                    try {
                        // codec specific entries are kept per codec and never applied to the global features
                        if (object.has("codec_name")) {
                            Pattern codecPattern = Pattern.compile(object.getString("codec_name"));
                            FeatureHolder codecFeatures = new FeatureHolder().fromJSONObject(object);
                            EGLUtil.sCodecPatterns.add(codecPattern);
                            EGLUtil.sCodecFeatures.add(codecFeatures);
                            return true;
                        }
                        return false;
                    } catch (JSONException e) {
                        throw EGLUtil.sneakyThrow(e);
                    }
                }
            });
            add(new DeviceMatcher() {
                @Override
                public boolean isMismatch(JSONObject object) {
                    // Regex searched in the device manufacturer; an entry without vendor_name is
                    // not restricted by it.
                    return EGLUtil.isPropertyMismatch(object, "vendor_name", Build.MANUFACTURER);
                }
            });
            add(new DeviceMatcher() {
                @Override
                public boolean isMismatch(JSONObject object) {
                    return EGLUtil.isPropertyMismatch(object, "device_name", Build.MODEL);
                }
            });
        }
    };

    /**
     * Config key to holder mutation; the keys are looked up both from "features" arrays and
     * "default_parameters" objects.
     */
    public static final Map<String, FeatureSetter> sHolderSetters = new HashMap<String, FeatureSetter>() {
        {
            put("use_android_hardware_buffer", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mUseHardwareBuffer = true;
                }
            });
            put("disable_android_pbo", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mUsePBO = false;
                }
            });
            put("enable_android_system_decoder", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mUseSystemDecoder = true;
                }
            });
            put("enable_android_system_encoder", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mUseSystemEncoder = true;
                }
            });
            // Enable/disable pairs write the same field, so within one entry the key applied last
            // wins, and a later entry can undo an earlier one on sFeatures.
            put("disable_android_system_decoder", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mUseSystemDecoder = false;
                }
            });
            put("disable_android_system_encoder", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mUseSystemEncoder = false;
                }
            });
            put("enable_android_decoder_surfacetexture", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mDecoderOutputSurfaceTexture = true;
                }
            });
            put("disable_android_decoder_surfacetexture", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mDecoderOutputSurfaceTexture = false;
                }
            });
            put("enable_android_encoder_surfacetexture", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mEncoderIntputSurfaceTexture = true;
                }
            });
            put("disable_android_encoder_surfacetexture", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    featureHolder.mEncoderIntputSurfaceTexture = false;
                }
            });
            put("min_format_size", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    try {
                        // getInt throws if the value is missing or not numeric; the exception
                        // reaches the load loop.
                        featureHolder.mMinFormatSize = object.getInt("min_format_size");
                    } catch (JSONException e) {
                        throw EGLUtil.sneakyThrow(e);
                    }
                }
            });
            put("max_pending_frames", new FeatureSetter() {
                @Override
                public void set(FeatureHolder featureHolder, JSONObject object) {
                    try {
                        featureHolder.mMaxPendingFrames = object.getInt("max_pending_frames");
                    } catch (JSONException e) {
                        throw EGLUtil.sneakyThrow(e);
                    }
                }
            });
        }
    };

    /**
     * Global holder that every accepted entry updates in file order, so later entries override
     * earlier ones.
     */
    public static final FeatureHolder sFeatures = new FeatureHolder();

    /**
     * Parallel lists: index i of sCodecPatterns goes with index i of sCodecFeatures, appended
     * together by the codec matcher.
     */
    public static final List<Pattern> sCodecPatterns = new ArrayList<>();
    public static final List<FeatureHolder> sCodecFeatures = new ArrayList<>();

    /**
     * A global enable always wins; a codec-specific holder can only turn the feature on, never
     * off, when the global flag is already set.
     */
    public static boolean isDecoderSurfaceTextureAvailable(@Nullable String codeName) {
        boolean ret = sFeatures.mDecoderOutputSurfaceTexture;
        if (ret) {
            return true;
        }
        FeatureHolder codecFeatures = getCodecFeatures(codeName);
        if (codecFeatures == null || !codecFeatures.mDecoderOutputSurfaceTexture) {
            return false;
        }
        return true;
    }

    public static boolean isEncoderSurfaceTextureAvailable(@Nullable String codecName) {
        boolean ret = sFeatures.mEncoderIntputSurfaceTexture;
        if (ret) {
            return true;
        }
        FeatureHolder codecFeatures = getCodecFeatures(codecName);
        if (codecFeatures == null || !codecFeatures.mEncoderIntputSurfaceTexture) {
            return false;
        }
        return true;
    }

    /**
     * Needs the config flag and EGL_KHR_image_base; EGL_ANDROID_get_native_client_buffer is also
     * needed only from SDK 26 up. Both checks may create the offscreen context.
     */
    public static boolean isHardwareBufferExtensionAvailable() {
        return sFeatures.mUseHardwareBuffer && hasEGLExtension("EGL_KHR_image_base")
                && (Build.VERSION.SDK_INT < 26 || hasEGLExtension("EGL_ANDROID_get_native_client_buffer"));
    }

    public static boolean isPBOAvailable() {
        // Besides mUsePBO, which is on by default, this needs a probed major GL version of at
        // least 3, so a GLES 2 device never reports PBO support.
        return sFeatures.mUsePBO && getGLMajorVersion() >= 3;
    }

    /**
     * A null device value counts as a mismatch even when the entry has no such key, so an unknown
     * GL vendor rejects every entry. A missing key places no limit. Otherwise the entry value is a
     * regex searched anywhere in the device value, so "Adreno" matches "Adreno (TM) 640".
     */
    private static boolean isPropertyMismatch(JSONObject object, String key, String value) {
        try {
            if (value == null) {
                return true;
            }
            if (!object.has(key)) {
                return false;
            }
            return !Pattern.compile(object.getString(key)).matcher(value).find();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean isSystemDecoderAvailable(@Nullable String codecName) {
        boolean ret = sFeatures.mUseSystemDecoder;
        if (ret) {
            return true;
        }
        FeatureHolder codecFeatures = getCodecFeatures(codecName);
        if (codecFeatures == null || !codecFeatures.mUseSystemDecoder) {
            return false;
        }
        return true;
    }

    public static boolean isSystemEncoderAvailable(@Nullable String codecName) {
        boolean ret = sFeatures.mUseSystemEncoder;
        if (ret) {
            return true;
        }
        FeatureHolder codecFeatures = getCodecFeatures(codecName);
        if (codecFeatures == null || !codecFeatures.mUseSystemEncoder) {
            return false;
        }
        return true;
    }

    public static boolean isVAOAvailable() {
        // GLES 3 has VAOs built in; on older contexts the OES extension is checked by substring.
        return getGLMajorVersion() >= 3 || hasGLESExtension("GL_OES_vertex_array_object");
    }

    /**
     * Triggers the offscreen probe on first use. contains is a plain substring test, so an
     * extension name that is a prefix of a longer one also reports true.
     */
    public static synchronized boolean hasEGLExtension(String extension) {
        boolean found = false;
        synchronized (EGLUtil.class) {
            if (sEGLExtensions == null) {
                getOffscreenContext();
            }
            if (sEGLExtensions != null && sEGLExtensions.contains(extension)) {
                found = true;
            }
        }
        return found;
    }

    public static synchronized boolean hasGLESExtension(String extension) {
        boolean found = false;
        synchronized (EGLUtil.class) {
            if (sGLESExtensions == null) {
                getOffscreenContext();
            }
            if (sGLESExtensions != null && sGLESExtensions.contains(extension)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Reads hardware_bug_workaround.json from the app assets in one read and applies it. A short
     * read drops the file without a message. A JSON parse error is logged, and an IO failure is
     * swallowed, so the global features stay at their defaults. The stream is closed on every
     * path, and any other throwable is rethrown after closing.
     */
    public static void loadGPUFeatureListFromAsset(Context context) {
        try {
            InputStream is = null;
            try {
                try {
                    is = context.getAssets().open("hardware_bug_workaround.json");
                    // The buffer is sized from available() and must be filled by a single read;
                    // the bytes are decoded with the platform default charset.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    if (is.read(buffer) != size) {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.toString();
                            }
                        }
                    } else {
                        String jsonString = new String(buffer);
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            loadGPUFeatureListImpl(json);
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e2) {
                                    e2.toString();
                                }
                            }
                        } catch (JSONException e3) {
                            Log.e(TAG, "parse.json.failed." + e3.toString());
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e4) {
                                    e4.toString();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    new StringBuilder().append("load.json.failed.").append(e.toString()).toString();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e5) {
                            e5.toString();
                        }
                    }
                }
            } catch (Throwable t) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e6) {
                        e6.toString();
                    }
                }
                throw t;
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Sets up the offscreen context first so the vendor/renderer matchers see real strings rather
     * than null. Each entry either passes every matcher and is merged into sFeatures, or is
     * stopped by the first matcher that rejects it. A JSONException or PatternSyntaxException
     * stops the remaining entries, but the entries already applied stay in effect.
     */
    private static void loadGPUFeatureListImpl(JSONObject config) {
        boolean bMismatch;
        getOffscreenContext();
        long startTime = System.currentTimeMillis();
        try {
            JSONArray entries = config.getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Loop result: bMismatch is true as soon as one matcher rejects the entry, and
                // false if all of them pass.
                Iterator<DeviceMatcher> iterator = sMatchers.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        bMismatch = false;
                        break;
                    }
                    if (iterator.next().isMismatch(entry)) {
                        bMismatch = true;
                        break;
                    }
                }
                if (!bMismatch) {
                    sFeatures.fromJSONObject(entry);
                }
            }
        } catch (JSONException | PatternSyntaxException ex) {
            Log.e(TAG, ex.toString());
        }
        String.format(Locale.CHINA, "loadGPUFeatureListImpl.json.parser.%dms", System.currentTimeMillis() - startTime);
    }

    // Rethrows a checked exception from methods whose signatures cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
