package gatt;

/** What a reader may do with a GATT characteristic. */
public enum CharacteristicAccess {
    ReadOnly,
    WriteOnly,
    ReadWrite
}
