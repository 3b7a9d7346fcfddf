// Stand-in for the casting SDK's environment switch (not in the tree): release (0), pre-release (1) or
// development (2) cloud, and a debug mode; the hidden tap on the casting screens cycles the environment.
package com.tencent.wecast;

public class AppEnvironment {
    private static final String[] NAMES = {"release", "pre-release", "development"};
    private static int envType = 0;

    public static int getEnvType() {
        return envType;
    }

    /** The debug mode: 2 when the development environment is on, else 0. */
    public static int getMode() {
        return envType == 2 ? 2 : 0;
    }

    public static void switchEnvironment() {
        envType = (envType + 1) % NAMES.length;
    }

    public static String getResultMessage() {
        return "Environment: " + NAMES[envType];
    }

    public static String getEnvName() {
        return NAMES[envType];
    }
}
