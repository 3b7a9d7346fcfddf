package crypto;

/** Marker for what a cipher is initialised with (a key, or a key with a random source). */
public interface CipherParams {
}
