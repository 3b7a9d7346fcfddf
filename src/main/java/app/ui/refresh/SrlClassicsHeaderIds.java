/*
 * Re-exports two R.layout ids as static fields, both set during class initialisation.
 */
package app.ui.refresh;

import com.selvivan.R;

public final class SrlClassicsHeaderIds {

    public static final int srl_classics_footer = R.layout.srl_classics_footer;
    public static final int srl_classics_header;

    static {
        srl_classics_header = R.layout.srl_classics_header;
    }
}
