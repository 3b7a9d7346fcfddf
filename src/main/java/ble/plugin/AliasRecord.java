/*
 * Holds one row of the alias table as filled in by AliasDatabase.findAlias; the filename can also
 * be read as bytes through HexConverter.
 */
package ble.plugin;

public class AliasRecord {

    public String filename;
    public String wcaid;
    public int qualifier;

    public void setQualifier(int qualifier) {
        this.qualifier = qualifier;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public byte[] getFilenameBytes() {
        return HexConverter.toBytes(this.filename);
    }

    public void setWcaid(String wcaid) {
        this.wcaid = wcaid;
    }
}
