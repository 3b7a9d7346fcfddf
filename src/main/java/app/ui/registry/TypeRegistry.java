package app.ui.registry;

import java.util.HashMap;
import java.util.Map;

import ok.EventBus;

import rk.KeyedDigest;
import rk.KeyedLong;
import rk.StrategyFive;
import rk.StrategyFour;
import rk.StrategyOne;
import rk.StrategySix;
import rk.StrategyThree;
import rk.StrategyTwo;

/**
 * Maps each strategy's getName() to its own empty marker object.
 */
public final class TypeRegistry {

    /**
     * Raw, unsynchronized map, filled once in the static initializer.
     */
    public static final Map registry = new HashMap();

    static {
        registry.put(createStrategyOne().getName(), new Object() { });
        registry.put(createStrategyTwo().getName(), new Object() { });
        registry.put(createStrategyThree().getName(), new Object() { });
        registry.put(createStrategyFour().getName(), new Object() { });
        registry.put(createStrategyFive().getName(), new Object() { });
        registry.put(createStrategySix().getName(), new Object() { });
        registry.put(createKeyed224().getName(), new Object() { });
        registry.put(createKeyed256().getName(), new Object() { });
        registry.put(createKeyed384().getName(), new Object() { });
        registry.put(createKeyed512().getName(), new Object() { });
        registry.put(createKeyed128().getName(), new Object() { });
        registry.put(createKeyedLong256().getName(), new Object() { });
    }

    /**
     * Each factory returns a new instance on every call; nothing is cached.
     */
    public static EventBus createStrategyOne() {
        return new StrategyOne();
    }

    public static EventBus createStrategyTwo() {
        return new StrategyTwo();
    }

    public static EventBus createStrategyThree() {
        return new StrategyThree();
    }

    public static EventBus createStrategyFour() {
        return new StrategyFour();
    }

    public static EventBus createStrategyFive() {
        return new StrategyFive();
    }

    public static EventBus createKeyed224() {
        return new KeyedDigest(224);
    }

    public static EventBus createKeyed256() {
        return new KeyedDigest(256);
    }

    public static EventBus createKeyed384() {
        return new KeyedDigest(384);
    }

    public static EventBus createKeyed512() {
        return new KeyedDigest(512);
    }

    public static EventBus createStrategySix() {
        return new StrategySix();
    }

    public static EventBus createKeyed128() {
        return new KeyedLong(128);
    }

    public static EventBus createKeyedLong256() {
        return new KeyedLong(256);
    }
}
