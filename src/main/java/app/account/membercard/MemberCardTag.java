/*
 * Immutable holder for one tag string, set at construction.
 */
package app.account.membercard;

public class MemberCardTag {

    public final String tag;

    public MemberCardTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
