// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.NeonSubFileInfo;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

/** Key file events: a file changed, or a reader read or wrote a file or sub file. */
public interface TagListener extends BaseListener {

    void onFileChanged(NeonFileInfo file);

    void onReaderReadFile(NeonFileInfo file, RfInterface rfInterface);

    void onReaderWriteFile(NeonFileInfo file, RfInterface rfInterface);

    void onReaderReadSubFile(NeonSubFileInfo subFile, NeonFileInfo file, RfInterface rfInterface);

    void onReaderWriteSubFile(NeonSubFileInfo subFile, NeonFileInfo file, RfInterface rfInterface);
}
