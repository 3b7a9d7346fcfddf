/*
 * Declares a paired string transform, wrap and unwrap, for implementations to supply.
 */
package app.install;

/**
 * 字符串编解码。
 *
 */
public interface StringCodec {
    String wrap(String data);

    String unwrap(String data);
}
